/*
 * Checks the home screen's permission flow, navigation, store links, back-to-exit and banner.
 * Permission results are delivered by calling onRequestPermissionsResult directly, while the
 * shadow package manager says whether the system would still show a rationale; that setting
 * decides which dialog appears. Dialog buttons are clicked and the looper idled, so their posted
 * work runs before the next request or intent is read.
 */
package global.wave.gif.photo.RomanceGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTestBase {
    /**
     * One result per entry of REQUIRED_PERMISSIONS, all denied; the two lengths must match.
     */
    static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void startShowsHomeAndRequestsPermissions() {
        // The launcher intent from the manifest must point at Main_Activity.
        assertEquals(Main_Activity.class.getName(), launchIntent().getComponent().getClassName());
        Main_Activity main = launch();
        for (int id : new int[]{R.id.gif, R.id.wallpaper, R.id.status, R.id.imagr_share, R.id.rate, R.id.moreapp}) {
            assertTrue(main.findViewById(id).isShown());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 0x66 is 102, the code the retry below expects.
        assertEquals(0x66, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The second permission is not checked here.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[2]);
    }

    @Test
    public void denialAsksAgainThenLeadsToSettings() {
        Main_Activity main = launch();
        PackageManager packageManager = main.getPackageManager();
        // While a rationale can still be shown, a denial leads to the explanation dialog instead
        // of settings.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(0x66, Main_Activity.REQUIRED_PERMISSIONS, DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission denied", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button asks again with the same request code.
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);

        // "Never ask again": the system shows no rationale any more.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        main.onRequestPermissionsResult(102, Main_Activity.REQUIRED_PERMISSIONS, DENIED);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no rationale left, the dialog offers settings instead.
        assertEquals("Go To Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Settings are opened for a result, so the intent is queued among starts for a result, not
        // plain starts.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: URI opens this app's own details page.
        assertEquals(Uri.parse("package:global.wave.gif.photo.RomanceGIF"), settings.getData());
    }

    @Test
    public void homeButtonsOpenTheirScreensOnlyWithWritePermission() {
        Main_Activity main = launch();
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        tap(main, R.id.gif);
        // Without write permission the GIF button starts nothing and asks for permission again; a
        // new request object shows the second ask.
        assertNull(sent(main));
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        // The pictures button opens its screen without write permission.
        tap(main, R.id.imagr_share);
        assertEquals(Image_Activity.class.getName(), sent(main).getComponent().getClassName());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main, R.id.gif);
        assertEquals(gimage_List_Activity.class.getName(), sent(main).getComponent().getClassName());
        tap(main, R.id.wallpaper);
        assertEquals(Wallpaper_Activity.class.getName(), sent(main).getComponent().getClassName());
        tap(main, R.id.status);
        assertEquals(Status_Activity.class.getName(), sent(main).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreWithWebFallbackAndMoreAppsTheDeveloperPage() {
        Main_Activity main = launch();
        tap(main, R.id.rate);
        // With activity checks off, the store intent counts as started even though nothing
        // resolves it.
        assertEquals(Uri.parse("market://details?id=global.wave.gif.photo.RomanceGIF"), sent(main).getData());
        tap(main, R.id.moreapp);
        Intent moreApps = sent(main);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio", moreApps.getDataString());

        // No store app: only a browser takes the https link.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=global.wave.gif.photo.RomanceGIF");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Now the market intent has no handler and startActivity throws, so the screen falls back
        // to the https page the browser accepts.
        shadowOf(app()).checkActivities(true);
        tap(main, R.id.rate);
        assertEquals(web, sent(main).getData());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        Main_Activity main = launch();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is just past the two-second window, so the first press no longer counts.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        // This press only opens a new window.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second press inside the window finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerIsRequestedOnlineAndGoneOffline() {
        AdView online = launch().findViewById(R.id.adView);
        // Online, the banner is visible and shows "Ad", so a request was made.
        assertEquals("Ad", online.getText().toString());
        assertEquals(View.VISIBLE, online.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkConnected false for the next launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdView offline = launch().findViewById(R.id.adView);
        assertEquals(View.GONE, offline.getVisibility());
        // Offline, no ad is requested and the banner stays empty.
        assertEquals("", offline.getText().toString());
    }
}
