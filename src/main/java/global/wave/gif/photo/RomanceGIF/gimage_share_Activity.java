/*
 * Shows one GIF chosen by the caller and sends it on. onCreate reads the drawable id into
 * drawableId, loads a banner only when a network is up, and routes every button to onClick. Each
 * share tap runs saveGif first, which writes a fresh file and stores it in gifFile, then wraps
 * that file in a FileProvider content URI for a send intent. Home skips the save and replaces the
 * task with Main_Activity. The three static arrays are read at the same index, so button i maps to
 * package i and to toast name i.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AppConstants;

/**
 * Shares one GIF, picked by its drawable id in the "Drawable" extra. Its bytes are copied unchanged
 * to the saved folder, then sent to one fixed app package or through the system chooser.
 */
public class gimage_share_Activity extends AppCompatActivity implements View.OnClickListener {
    // The app buttons, each with its package and the name its "doesn't installed" toast shows.
    static final int[] appButtons = {R.id.iv_whatsapp, R.id.iv_hike, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_Twitter};
    /**
     * Must match appButtons in order and length; a new app needs an entry at the same index in all
     * three arrays.
     */
    static final String[] appPackages = {"com.whatsapp", "com.bsb.hike", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};
    static final String[] appNames = {"WhatsApp", "Hike", "Instagram", "Facebook", "Twitter"};
    /**
     * Set once in onCreate and read by saveGif; when the intent has no "Drawable" extra it is
     * gif1.
     */
    int drawableId;
    /**
     * Null until the first save succeeds; each share tap replaces it with the new file.
     */
    File gifFile;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        adView = findViewById(R.id.adView);
        // Offline, the banner is hidden instead of left as an empty box.
        if (isNetworkConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        drawableId = getIntent().getIntExtra("Drawable", R.drawable.gif1);
        GifImageView gifImageView = findViewById(R.id.image_data);
        gifImageView.setImageResource(drawableId);

        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.iv_Share_More).setOnClickListener(this);
        for (int id : appButtons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        // The ad view pauses before the activity does and resumes only after it, and it is
        // destroyed before super.onDestroy, so its work stops while the activity is not live.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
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

        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline; a network that is still connecting counts as online.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Copies the GIF resource byte for byte to storagePath/savedFolder as GIF_<yyMMdd_HHmmss>.gif,
     * making gifFolder first, since savedFolder lies inside it, and sets gifFile to it.
     */
    private void saveGif() throws Exception {
        // mkdir makes one level and its result is ignored; if a folder can't be made,
        // FileOutputStream throws and onClick shows "Save Failed".
        new File(AppConstants.storagePath + "/" + AppConstants.gifFolder).mkdir();
        File targetDir = new File(AppConstants.storagePath + "/" + AppConstants.savedFolder);
        targetDir.mkdir();
        // The stamp resolves to the second, so two saves in the same second get the same name and
        // the later one overwrites the earlier, since FileOutputStream truncates.
        gifFile = new File(targetDir, "GIF_" + new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".gif");
        try (InputStream in = getResources().openRawResource(drawableId);
             FileOutputStream out = new FileOutputStream(gifFile)) {
            byte[] buffer = new byte[8192];
            // Only the count returned by each read is written, so the last, partly filled buffer
            // adds no stray bytes; -1 ends the copy.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            Intent intent = new Intent(this, Main_Activity.class);
            // Clearing the task leaves Main_Activity as the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ToHome", true);
            startActivity(intent);
            finish();
            // Returning here means Home never writes a file.
            return;
        }
        try {
            // Every share button saves again, so repeated taps leave one new file per tap, or per
            // second.
            saveGif();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // getUriForFile needs this authority to name a declared provider whose paths cover the
        // saved folder; otherwise it throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "global.wave.gif.photo.RomanceGIF.provider", gifFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "Create by " + getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        if (view.getId() == R.id.iv_Share_More) {
            startActivity(Intent.createChooser(share, "Share Image using"));
            return;
        }
        // Button ids are distinct, so at most one index matches; a view outside appButtons still
        // saves a file but sends nothing.
        for (int i = 0; i < appButtons.length; i++) {
            if (view.getId() == appButtons[i]) {
                try {
                    share.setPackage(appPackages[i]);
                    startActivity(share);
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when the set package has no
                    // activity for this send, and that lands here.
                    Toast.makeText(this, appNames[i] + " doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
