/*
 * Shows one image, picked by the index in the "int_data" extra, and sends it to a chosen app,
 * through a system chooser, or back home. On every click, onClick decodes the resource again and
 * writes it to a new JPEG with saveBitmap, which leaves the path in savedFile. onClick then builds
 * an ACTION_SEND intent that carries a FileProvider content URI for that file and a text with the
 * app name and a store link. Buttons for a single app pin the intent with setPackage and show a
 * toast if starting it throws. The banner ad follows the same online check and lifecycle as the
 * other screens.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import unnamed.AppConstants;

public class Image_Share_Activity extends AppCompatActivity implements View.OnClickListener{
    ImageView imageView;
    private ImageView whatsappButton;
    private ImageView hikeButton;
    private ImageView instagramButton;
    private ImageView facebookButton;
    /**
     * This is an index into AppConstants.imageIds, set once in onCreate and used again on each
     * click.
     */
    int selectedIndex;
    private TextView homeView;
    /**
     * Holds the file from the most recent saveBitmap call. onClick reads it right after saving, so
     * the URI always points at the copy just written.
     */
    File savedFile;
    private ImageView shareMoreButton;
    private ImageView twitterButton;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        adView=findViewById(R.id.adView);
        if (isNetworkConnected()) {
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        else {
            adView.setVisibility(View.GONE);
        }
        Bundle extras = getIntent().getExtras();
        // getInt gives 0 when the key is absent, which shows the first image. The value must lie
        // inside imageIds, or the lookups below throw.
        selectedIndex = extras.getInt("int_data");

        imageView=findViewById(R.id.image_data);
        // The view loads the resource directly; the bitmap for sharing is decoded separately in
        // onClick.
        imageView.setImageResource(AppConstants.imageIds[selectedIndex]);

        homeView=findViewById(R.id.home);
        homeView.setOnClickListener(this);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        hikeButton = findViewById(R.id.iv_hike);
        hikeButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton = findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);
        twitterButton = findViewById(R.id.iv_Twitter);
        twitterButton.setOnClickListener(this);


    }
    @Override
    public void onPause() {
        if (adView!=null){
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView!=null){
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        if (adView!=null){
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
     * Writes bmp as a quality-90 JPEG under rootPath/appFolder/shareFolder and records the file in
     * savedFile. n is in 0..9999, so names run from Image0.jpg to Image9999.jpg. A repeated name
     * overwrites the earlier file. Returns false, after printing any exception, when the file could
     * not be written.
     */
    private boolean saveBitmap(Bitmap bmp) {
        File myDir = new File(AppConstants.rootPath + "/" + AppConstants.appFolder + "/" + AppConstants.shareFolder);
        myDir.mkdirs();

        int n = new Random().nextInt(10000);
        String fname = "Image" + n + ".jpg";
        savedFile = new File(myDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(savedFile);

            // The compress result is kept as the return value. The stream is still flushed and
            // closed when it is false.
            boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return written;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The base intent is built before the clicked view is known, and the home button also goes
        // through this path, including the save.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        // The resource is decoded on every click, so repeated taps write repeated files under new
        // random names.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppConstants.imageIds[selectedIndex]);

        // Save the bitmap to a file so it can be shared through the FileProvider. A failed save
        // shares nothing, but home still goes home.
        if (!saveBitmap(bitmap) && v.getId() != R.id.home) {
            Toast.makeText(Image_Share_Activity.this, "Save Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The authority must match the provider declared in the manifest. Wrapping
        // String.valueOf(savedFile) in a new File keeps the same path.
        Uri uri = FileProvider.getUriForFile(this, "global.wave.gif.photo.RomanceGIF.provider", new File(String.valueOf(savedFile)));

            // The text gives the app name and a store link built from this package's name. Some
            // targets may use only the stream.
            intent.putExtra(Intent.EXTRA_TEXT, "Create by " + getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" + getPackageName());

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The saved path is logged at ASSERT priority under the tag ShareLog.
        Log.println(Log.ASSERT,"ShareLog",savedFile+"");
        switch (v.getId()) {
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits the intent to one app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException, and the catch turns it into
                    // a toast.
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(Image_Share_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;
            case R.id.iv_hike:
                try {
                    intent.setPackage("com.bsb.hike");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(Image_Share_Activity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(Image_Share_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;
            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(Image_Share_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;
            case R.id.home:
                Intent homeIntent = new Intent(this, Main_Activity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // Main_Activity starts as the only screen. The ToHome extra goes with it.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome",true);
                startActivity(homeIntent);

                // finish is kept even though the task is cleared, so this screen ends at once.
                finish();
                break;

            case R.id.iv_Share_More:
                Intent chooser = new Intent(Intent.ACTION_SEND);
                chooser.setType("image/*");

                // This resolves the same savedFile as uri above, so the chooser shares the copy
                // this click just wrote.
                Uri uri1 = FileProvider.getUriForFile(this, "global.wave.gif.photo.RomanceGIF.provider", new File(String.valueOf(savedFile)));

                chooser.putExtra(Intent.EXTRA_TEXT, "Create by " + getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" + getPackageName());

                chooser.putExtra(Intent.EXTRA_STREAM, uri1);
                startActivity(Intent.createChooser(chooser, "Share Image using"));

                break;

            case R.id.iv_Twitter:

                try {
                    // Works the same as the other single-app cases; only the package and the toast
                    // text differ.
                    intent.setPackage("com.twitter.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(Image_Share_Activity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }
}
