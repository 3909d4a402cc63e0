/*
 * Shows one bundled GIF at full width and lets the user save or share it. The drawable id comes
 * from the "Drawable" extra and defaults to gif1. saveGif and saveGifToStorage both copy that raw
 * resource into a timestamped file under AppConstants.storagePath. The save button calls
 * saveGifToStorage(true), which writes to the saved folder and registers the file with MediaStore.
 * The app button calls saveGif(true, package), which writes the same way and then sends an
 * ACTION_SEND intent pinned to that package. The share button instead passes the id on to
 * gimage_share_Activity.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AppConstants;

public class gimage_Zoom_Activity extends AppCompatActivity
{
    int drawableId;
    /**
     * This is set before the bytes are written, so after a failed write it still names the
     * intended file.
     */
    private File downloadedFile;
    AdView adView;
    GifImageView gifImageView;
    ImageView saveButton,shareButton,whatsappButton;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_share_);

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

        whatsappButton = findViewById(R.id.ic_whatsapp);
        gifImageView = findViewById(R.id.Gif_imageview);
        saveButton = findViewById(R.id.ic_save);
        shareButton = findViewById(R.id.ic_share);
        // A missing extra falls back to gif1, so the view always has a resource to show.
        drawableId = getIntent().getIntExtra("Drawable", R.drawable.gif1);

        this.gifImageView.setImageResource(this.drawableId);
        // Makes the view a square as wide as the display in pixels, with a 10-pixel margin on
        // every side.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(10, 10, 10, 10);
        this.gifImageView.setLayoutParams(layoutParams);

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                gimage_Zoom_Activity.this.saveGifToStorage(true);
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                Intent intent = new Intent(gimage_Zoom_Activity.this.getApplicationContext(), gimage_share_Activity.class);
                intent.putExtra("Drawable", gimage_Zoom_Activity.this.drawableId);
                // The new activity still starts after finish is called, because finish only marks
                // this activity for closing.
                gimage_Zoom_Activity.this.finish();
                gimage_Zoom_Activity.this.startActivity(intent);
            }
        });

        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.println(Log.ASSERT,"error","click");
                gimage_Zoom_Activity.this.saveGif(true,"com.whatsapp");
            }
        });

    }

    /**
     * Copies the raw GIF resource to a file named GIF_, then six date digits, an underscore and
     * six time digits, then .gif. Because the name has second resolution, two calls in the same
     * second overwrite one file. With share true the file goes to savedFolder and is then sent;
     * with share false it goes to gifFolder/downloadFolder and only a toast follows. A non-empty
     * packageName pins the intent to that app, while null or empty opens the chooser.
     */
    private void saveGif(boolean share, String packageName) {
        try
        {
            String timeStamp = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
            String fileName = "GIF_" + timeStamp + ".gif";
            // rootDir is created even when the file goes elsewhere. mkdir creates only one level,
            // so storagePath must already exist.
            File rootDir = new File(AppConstants.storagePath + "/" + AppConstants.gifFolder);
            if (!rootDir.exists()) {
                rootDir.mkdir();
            }
            File targetDir;
            if (share) {
                targetDir = new File(AppConstants.storagePath + "/" + AppConstants.savedFolder);
            } else {
                targetDir = new File(AppConstants.storagePath + "/" + AppConstants.gifFolder + "/" + AppConstants.downloadFolder);
            }
            if (!targetDir.exists()) {
                targetDir.mkdir();
            }
            this.downloadedFile = new File(targetDir, fileName);
            InputStream openRawResource = getResources().openRawResource(this.drawableId);
            BufferedInputStream bufferedInputStream =  new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream =  new ByteArrayOutputStream();
            // Reads one byte at a time from the buffered stream, so the whole GIF is held in
            // memory before the output file is opened.
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            openRawResource.close();
            FileOutputStream fileOutputStream = new FileOutputStream(this.downloadedFile);
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            if (!share) {
                // Logs the part of the path from its first "GIF" onward.
                Log.println(Log.ASSERT,"TAG",this.downloadedFile.getPath().substring(this.downloadedFile.getPath().indexOf("GIF")));
                Toast.makeText(this, "Successfully Download..", Toast.LENGTH_SHORT).show();
                return;
            }
            // The URI path is built from the external storage root plus savedFolder and fileName.
            // It names the file just written when storagePath is that same root.
            String imagePath = Environment.getExternalStorageDirectory() + "/" + AppConstants.savedFolder + "/" +fileName;
            Uri uri = FileProvider.getUriForFile(this, "global.wave.gif.photo.RomanceGIF.provider", new File(imagePath));

            Intent intent= new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Create by " + getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (packageName != null && !packageName.equals("")) {
                intent.setPackage(packageName);
                startActivity(intent);
                return;
            }
            startActivity(Intent.createChooser(intent, "Share Image using"));
        }
        catch (Exception e)
        {
            // Every failure is logged and shown, including a missing target app.
            Log.println(Log.ASSERT,"error",""+e);
            Toast.makeText(this, "Share Failed", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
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

    public boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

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
     * Performs the same copy as saveGif. With saveToGallery true it then adds a MediaStore row for
     * the file and shows a success toast. With false the file stays in the download folder and
     * only its name part is logged. Any exception thrown during the copy or the insert ends in the
     * "Save Failed" toast.
     */
    private void saveGifToStorage(boolean saveToGallery) {

        try
        {
            String timeStamp = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
            String fileName = "GIF_" + timeStamp + ".gif";



                File rootDir = new File(AppConstants.storagePath+"/"+AppConstants.gifFolder);
                if (!rootDir.exists())
                {
                    rootDir.mkdir();
                }

            File targetDir;

            if (saveToGallery) {
                targetDir = new File(AppConstants.storagePath + "/" + AppConstants.savedFolder);
            } else {
                targetDir = new File(AppConstants.storagePath + "/" + AppConstants.gifFolder + "/" + AppConstants.downloadFolder);
            }
            if (!targetDir.exists()) {
                targetDir.mkdir();
            }
            this.downloadedFile = new File(targetDir, fileName);
            InputStream openRawResource = getResources().openRawResource(this.drawableId);
            BufferedInputStream bufferedInputStream =  new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream =  new ByteArrayOutputStream();
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            openRawResource.close();
            FileOutputStream fileOutputStream = new FileOutputStream(this.downloadedFile);
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            if (!saveToGallery) {
                Log.e("TAG", downloadedFile.getPath().substring(downloadedFile.getPath().indexOf("GIF")));
                Toast.makeText(this, "Successfully Download..", Toast.LENGTH_SHORT).show();
            } else {
                // This runs only after the output stream is closed, so the file is complete when
                // the media row points at it.
                addToGallery(downloadedFile,this);
                Toast.makeText(this, "Save Sucessfully", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Inserts a row into the external images table with the current time as date taken, the GIF
     * MIME type and the file's path in the DATA column. The Uri that insert returns is not kept.
     */
    public static void addToGallery(File file, Context context)
    {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
        values.put(MediaStore.MediaColumns.DATA, String.valueOf(file));
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


}
