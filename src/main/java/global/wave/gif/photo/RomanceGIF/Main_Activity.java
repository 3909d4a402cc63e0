/*
 * Home screen whose buttons open the GIF list, wallpaper, status and image-grid screens, or go to
 * store pages. onCreate checks storage permission once. The GIF, wallpaper and status buttons
 * check it again and start their screen only when it is already granted; otherwise the tap only
 * triggers a request. onRequestPermissionsResult reacts to a denial with a dialog that either asks
 * again or opens the app settings. Pressing back twice within two seconds exits. The banner ad
 * follows the shared online check and lifecycle.
 */
package global.wave.gif.photo.RomanceGIF;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main_Activity extends Activity {

    /**
     * This one permission is the gate that checkStoragePermission tests.
     */
    public static String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    ImageView statusButton, rateButton, moreAppsButton, imageShareButton, wallpaperButton,
            gifButton;
    /**
     * This is the delay in milliseconds used when delayedTask is posted to handler.
     */
    private long delayMillis = 2000;
    private Handler handler;
    private Runnable delayedTask;
    /**
     * All three are requested together. Camera is included even though only write storage decides
     * the check.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    AdView adView;
    /**
     * Set false in onPause and true in onResume.
     */
    boolean isResumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler = new Handler();
        // This early call may start the permission request when the screen opens; its result is
        // ignored here.
        checkStoragePermission();
        adView = findViewById(R.id.adView);
        if (isNetworkConnected()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {
            adView.setVisibility(View.GONE);
        }
        rateButton = findViewById(R.id.rate);
        moreAppsButton = findViewById(R.id.moreapp);
        gifButton = findViewById(R.id.gif);
        statusButton = findViewById(R.id.status);
        imageShareButton = findViewById(R.id.imagr_share);
        wallpaperButton = findViewById(R.id.wallpaper);
        this.gifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A false result means a request is now pending, so the user has to tap again
                // after granting.
                if (checkStoragePermission()) {
                    startActivity(new Intent(getApplicationContext(), gimage_List_Activity.class));
                }
            }
        });

        this.moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The web page is tried first and the market scheme only if no activity
                    // handles it. The rate button tries them in the opposite order.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio")));
                }
            }
        });
        this.imageShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Image_Activity.class));
            }
        });

        this.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkStoragePermission()) {
                    startActivity(new Intent(getApplicationContext(), Wallpaper_Activity.class));
                }
            }
        });

        this.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStoragePermission()) {
                    Intent intent = new Intent(getApplicationContext(), Status_Activity.class);
                    startActivity(intent);
                }
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        handler.postDelayed(delayedTask, delayMillis);
    }

    /**
     * Returns true only when write storage is granted. Otherwise it requests all of
     * REQUIRED_PERMISSIONS with code 102 (the same code the dialog uses) and returns false
     * at once. The answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        int storagePermission = ContextCompat.checkSelfPermission(this, WRITE_STORAGE_PERMISSION);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 102);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so no dialog is shown.
        if (grantResults.length <= 0) {
            return;
        }
        // Only the first result is read, which is WRITE_EXTERNAL_STORAGE because it is first in
        // REQUIRED_PERMISSIONS. The request code is not checked.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }

    /**
     * Kept as a field so the anonymous dialog listener can pass the activity, since this inside
     * the listener is the listener itself.
     */
    Activity activity=this;
    public void showPermissionDialog() {
        // The rationale flag is true after an earlier denial where asking is still allowed, so the
        // first branch asks again. When it is false, for example after the user chose not to be
        // asked again, the app's settings page is offered instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_STORAGE_PERMISSION)) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Permission denied");
            alertBuilder.setMessage("Storage permission is required to save image to sdcard. Would you like to allow this permission?");
            alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 102);
                }
            });
            alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertBuilder.show();
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Permission denied");
            alertBuilder.setMessage("Storage permission is required to save your card. " +
                    "Please find this permission in the application settings and allow it.");
            alertBuilder.setPositiveButton("Go To Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    // The settings page opens with request code 102, the same code used for the
                    // permission requests.
                    startActivityForResult(intent, 102);
                }
            });
            alertBuilder.setNegativeButton("Cancel", null);
            alertBuilder.show();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        isResumed = false;
        // Any pending delayed task is removed so it cannot run while the screen is paused.
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        isResumed = true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * This is true during the two seconds after a first back press.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast, and a second press at 1.5 s reaches here and
        // exits. A press at 2.5 s finds the flag already reset and shows the toast again.
        if (exitPending) {
            super.onBackPressed();
            return;
        }
        exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // A new Handler on the main thread clears the flag after 2000 ms, ending the double-press
        // window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

}
