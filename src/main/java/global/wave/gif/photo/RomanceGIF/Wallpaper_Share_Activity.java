/*
 * Shows one wallpaper chosen by index and shares it. The index arrives in the "int_data" extra and
 * picks an entry of AppConstants.wallpaperImages, which is used both for display and for decoding
 * later. On any button click, onClick decodes that resource, writes it as a JPEG through
 * saveBitmap and wraps the file in a FileProvider content URI. It then sends an ACTION_SEND intent
 * aimed at one app package, or shows a chooser, or goes back to the main screen. imageFile is the
 * state shared by saveBitmap and onClick, and a save must set it before the URI is built.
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

public class Wallpaper_Share_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView imageView;
    private TextView homeButton;
    private ImageView whatsappButton,hikeButton,instagramButton,facebookButton,shareMoreButton,twitterButton;
    /**
     * Every saveBitmap call sets this, including one that fails, and onClick reads it to build the
     * content URI. It always holds the most recent target path.
     */
    File imageFile;
    AdView adView;
    /**
     * A position in AppConstants.wallpaperImages. It must be a valid position, or the array access
     * in onCreate and onClick throws.
     */
    int imageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);

        adView = findViewById(R.id.adView);
        if(isNetworkConnected())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else
        {
            adView.setVisibility(View.GONE);
        }

        // getExtras() is used directly, so this screen must be started with extras. If the
        // "int_data" key is absent, getInt returns 0 and the first image is shown.
        imageIndex = getIntent().getExtras().getInt("int_data");
        imageView = findViewById(R.id.image_data);
        imageView.setImageResource(AppConstants.wallpaperImages[imageIndex]);

        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(this);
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


     public boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null)
        {
            // connected to the internet
            if (ni.isConnectedOrConnecting())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            // not connected to the internet
            return false;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the wallpaper folder and keeps the target in
     * imageFile for the share URI. The name is Image plus a number from 0 to 9999, so a repeated
     * number overwrites the earlier file. Returns false when the file could not be written.
     */
    private boolean saveBitmap(Bitmap bitmap) {

        // The folder is storagePath/appFolder/wallpaperFolder. mkdirs creates any missing parents,
        // and its result is ignored, so a failure first shows up when the stream is opened.
        File file = new File(AppConstants.storagePath + "/" + AppConstants.appFolder + "/" + AppConstants.wallpaperFolder);
        file.mkdirs();
        String filename = "Image" + new Random().nextInt(10000) +".jpg";
        imageFile = new File(file, filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // The method returns compress's own result, so a stream that opened but could not
            // encode still returns false after it is closed.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return written;
        } catch (Exception e)
        {
            // imageFile still points at the target path.
            e.printStackTrace();
            return false;
        }
    }
    @Override
    public void onClick(View view) {

        // The image is decoded and saved before the switch because the content URI below needs the
        // file on disk. This runs for every button; a failed save shares nothing, but home still
        // goes home.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // The full-size resource is decoded on every click, so tapping home also decodes the image
        // and writes a file.
        Bitmap bm = BitmapFactory.decodeResource(getResources(),AppConstants.wallpaperImages[imageIndex]);
        // For the home button the save result is ignored and control reaches the switch even when
        // imageFile names a file that was never written.
        if (!saveBitmap(bm) && view.getId() != R.id.home) {
            Toast.makeText(Wallpaper_Share_Activity.this,"Save Failed",Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match the provider registered for this app, and imageFile must lie
        // under a path that provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this,"global.wave.gif.photo.RomanceGIF.provider", new File(String.valueOf(imageFile)));
        // The text sent with the image is the app name and a store listing link built from
        // getPackageName().
        share.putExtra(Intent.EXTRA_TEXT, "Create by "+getString(R.string.app_name)+"  https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, uri);

        // Each app case pins the intent to one package. startActivity throws when no activity in
        // that package can handle it, and the catch turns that into a long toast.
        switch(view.getId())
        {
            case R.id.iv_facebook:
                try
                {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                }
                catch (Exception e)
                {
                    Toast.makeText(Wallpaper_Share_Activity.this,"Facebook doesn't installed",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_whatsapp :
                try
                {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                }
                catch (Exception e)
                {
                    Toast.makeText(Wallpaper_Share_Activity.this,"WhatsApp doesn't installed",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try
                {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                }
                catch (Exception e)
                {
                    Toast.makeText(Wallpaper_Share_Activity.this,"Instagram doesn't installed",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_hike:
                try
                {
                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                }
                catch (Exception e)
                {
                    Toast.makeText(Wallpaper_Share_Activity.this,"Hike doesn't installed",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Twitter:
                try
                {
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                }
                catch (Exception e)
                {
                    Toast.makeText(Wallpaper_Share_Activity.this,"Twitter doesn't installed",Toast.LENGTH_LONG).show();
                }
                break;
            // Builds a second intent like share but with no package, so the system chooser lists
            // every app that can handle it. The URI is rebuilt from the same imageFile.
            case R.id.iv_Share_More:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                Uri uri1 = FileProvider.getUriForFile(this,"global.wave.gif.photo.RomanceGIF.provider", new File(String.valueOf(imageFile)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Create by "+getString(R.string.app_name)+"  https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            case R.id.home:
                Intent intent = new Intent(Wallpaper_Share_Activity.this,Main_Activity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // Main_Activity becomes the only one. finish then ends this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome",true);
                startActivity(intent);
                finish();
                break;

        }


    }

    /**
     * The banner is paused before the activity pauses, resumed after it resumes, and destroyed
     * before super.onDestroy.
     */
    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
    }


    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

}
