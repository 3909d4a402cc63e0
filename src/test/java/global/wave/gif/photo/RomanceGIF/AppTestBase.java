/*
 * Shared helpers for the screen tests: each test walks from launch() through taps, reads each
 * started intent with sent() and builds the next screen from it with follow(). Started intents
 * queue in order and sent() takes one at a time, so each start must be read once before the next
 * one is checked. Files land under STORAGE, which pinExternalStorage empties before every test, so
 * onlyFile can expect exactly one file per folder.
 */
package global.wave.gif.photo.RomanceGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/** Starts the app as Android does and follows the intents its screens send. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The action under which a permission request shows up among started activities.
     */
    static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Resolved against the working directory, so the tests expect to run from the module folder.
     */
    static final Path STORAGE = Paths.get("target", "external-storage").toAbsolutePath();

    /**
     * On a device the external storage folder stays the same while the app runs, and FileProvider
     * and AppConstants keep it; Robolectric would give each test a new one. Each test gets the same
     * folder, emptied.
     */
    @Before
    public void pinExternalStorage() throws IOException {
        if (Files.exists(STORAGE)) {
            try (Stream<Path> paths = Files.walk(STORAGE)) {
                // Reverse path order puts children before their parents, e.g. a/b/c.gif, then a/b,
                // then a, because File.delete removes only empty folders.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(STORAGE);
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent for this app, from the manifest. */
    static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the launcher activity and takes the permission request it sends at start, if any. */
    static Main_Activity launch() {
        // setup() runs create, start and resume and makes the layout visible, so views can be
        // found and clicked right away.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class, launchIntent()).setup().get();
        // Taking the request off the queue means the next sent() sees the first intent a tap
        // sends.
        Intent request = sent(main);
        if (request != null) {
            assertEquals(PERMISSION_REQUEST, request.getAction());
        }
        return main;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as dialogs and toasts, before the test
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home button with write permission held. */
    static Main_Activity tapped(Main_Activity main, int id) {
        // Home buttons that need write permission open their screen only while it is held.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main, id);
        return main;
    }

    static void tapItem(Activity activity, int recyclerId, int position) {
        RecyclerView recyclerView = activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. The
        // looper is not idled because ImageAdapter's click starts its activity directly.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void assertTwoColumnGrid(Activity activity, int recyclerId, int itemCount) {
        RecyclerView grid = activity.findViewById(recyclerId);
        assertEquals(itemCount, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    static Intent sent(Activity from) {
        // Pops the oldest start not yet read, or gives null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that from has just asked for, from the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = sent(from);
        // Fails first if the intent names a different screen, before anything is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static byte[] read(Uri uri) throws IOException {
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The one file in folder, a path under external storage. */
    static File onlyFile(String folder) {
        // Only plain files count, so a subfolder such as Share under appFolder is skipped; a
        // missing folder makes listFiles return null and the test fails.
        File[] files = new File(STORAGE.toFile(), folder).listFiles(File::isFile);
        assertEquals(1, files.length);
        return files[0];
    }

    /** The last media store row the app inserted names file by its path. */
    static void assertRegistered(File file) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app().getContentResolver()).getInsertStatements();
        // Only the last insert is checked, so the save under test must be the latest insert before
        // this call.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(file.getPath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
    }

    /** Taps a share screen's Share More; returns the send intent the chooser offers. */
    static Intent chooserOf(Activity share) {
        tap(share, R.id.iv_Share_More);
        Intent chooser = sent(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent, the one the picked app receives.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** On a share screen, an app that is not installed gives a toast, and Home leaves only Main_Activity. */
    static void assertAbsentAppAndHome(Activity share, int appButton, String appName) {
        // With checks on, startActivity throws when nothing resolves the intent, which is how an
        // app button reaches its toast.
        shadowOf(app()).checkActivities(true);
        tap(share, appButton);
        assertEquals(appName + " doesn't installed", ShadowToast.getTextOfLatestToast());
        tap(share, R.id.home);
        Intent home = sent(share);
        assertEquals(Main_Activity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the home intent fails here.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }
}
