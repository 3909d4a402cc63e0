/*
 * Shows one image full size, picked by the "int_data" extra, with three buttons. Save writes a
 * JPEG into the app folder and registers it with the media store. The single-app button writes a
 * separate copy into the share subfolder through saveBitmap and sends it through the FileProvider.
 * Share opens Image_Share_Activity with the same index. The banner ad follows the shared online
 * check and lifecycle.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import unnamed.AppConstants;

public class Image_zoom_Activity extends AppCompatActivity {
    /**
     * Decoded once in onCreate and reused by the save button. The single-app share decodes the
     * resource again.
     */
    Bitmap bitmap;
    ImageView fullImageView;
    ImageView saveButton, shareButton, whatsappButton;
    int selectedIndex;
    /**
     * Set by saveBitmap and read right away by shareToWhatsApp to build the content URI.
     */
    File savedFile;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_);

        adView = findViewById(R.id.adView);
        if (isNetworkConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        else {
            adView.setVisibility(View.GONE);
        }
        Bundle extras = getIntent().getExtras();
        // A missing key gives index 0. The value must be a valid index into imageIds.
        selectedIndex = extras.getInt("int_data");
        saveButton = findViewById(R.id.ic_save);
        shareButton = findViewById(R.id.ic_share);
        whatsappButton = findViewById(R.id.ic_whatsapp);
        fullImageView = findViewById(R.id.imageview_full);
        fullImageView.setImageResource(AppConstants.imageIds[selectedIndex]);
        bitmap = BitmapFactory.decodeResource(getResources(), AppConstants.imageIds[this.selectedIndex]);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery save uses saveAndScanBitmap, so the file goes into the app folder
                // and not the share subfolder.
                saveAndScanBitmap(bitmap);
            }
        });

        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWhatsApp();
            }

            // Decodes and saves a new copy under the share folder and, if that worked, sends that
            // file through the FileProvider. The authority must match the one declared in the
            // manifest.
            private void shareToWhatsApp() {
                if (!saveBitmap(BitmapFactory.decodeResource(getResources(), AppConstants.imageIds[selectedIndex]))) {
                    Toast.makeText(Image_zoom_Activity.this, "Save Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = FileProvider.getUriForFile(Image_zoom_Activity.this, "global.wave.gif.photo.RomanceGIF.provider", new File(String.valueOf(savedFile)));

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Create by " + getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // If the package is not installed, the start below throws and the catch shows a
                // toast.
                sendIntent.setPackage("com.whatsapp");
                try {
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(Image_zoom_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is passed on unchanged, so the share screen shows the same image.
                Intent intent = new Intent(getApplicationContext(), Image_Share_Activity.class);
                intent.putExtra("int_data", selectedIndex);
                startActivity(intent);
            }
        });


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
     * Writes a quality-90 JPEG to rootPath/appFolder/shareFolder as Image<n>.jpg, with n in
     * 0..9999, and sets savedFile to it. A repeated n overwrites the earlier file. Returns false
     * when the file could not be written.
     */
    private boolean saveBitmap(Bitmap bmp) {
        File myDir = new File(AppConstants.rootPath + "/" + AppConstants.appFolder + "/" + AppConstants.shareFolder);
        myDir.mkdirs();

        int n = new Random().nextInt(10000);
        String fname = "Image" + n + ".jpg";
        savedFile = new File(myDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(savedFile);

            boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return written;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves to rootPath/appFolder itself, outside the share subfolder, as Image-<n>.jpg with n in
     * 0..9999. Once the file is written it also registers the path with the media store.
     */
    private void saveAndScanBitmap(Bitmap bmp) {
        File myDir = new File(AppConstants.rootPath + "/" + AppConstants.appFolder);
        myDir.mkdirs();

        // With 10000 possible names, a repeated number replaces an earlier saved image of the same
        // name.
        int n = new Random().nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // The compress result is ignored here, so a failed encode still leads to a gallery
            // insert for the file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // This runs only after the stream is closed; any exception above skips it and is only
            // printed.
            insertIntoGallery(String.valueOf(file), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Registers the file path with the media store so it shows up in the gallery
    public static void insertIntoGallery(String filePath, Context context) {
        ContentValues values = new ContentValues();
        // DATE_TAKEN is the insert time in milliseconds, not a capture time.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The media row points at the absolute path given by String.valueOf(file) in the caller.
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

}
