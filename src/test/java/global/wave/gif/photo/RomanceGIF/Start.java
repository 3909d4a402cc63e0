/*
 * Resolves the app's launcher activity, runs it through Robolectric's lifecycle, then walks its
 * window's view tree depth first. It prints one line for each visible view, with its class,
 * resource id name and text.
 */
package global.wave.gif.photo.RomanceGIF;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric, as a launcher does: it finds the launcher activity
 * from the manifest, starts it up to visible and prints the views its window shows. Not part of the
 * test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager answers with the activity whose manifest intent filter is MAIN with
        // category LAUNCHER.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate and resume, so the layout is inflated and the views
        // hold their resumed state before printing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // View.NO_ID is -1, so a view without an id prints no name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so a child of the decor view starts with two.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
