/*
 * Shows a two-column vertical grid of the images in AppConstants.imageIds, built by ImageAdapter
 * with the screen width, above a banner ad. The ad is requested only when a network is connected
 * or connecting, and is hidden otherwise. The ad is then paused, resumed and destroyed with the
 * activity's lifecycle.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AppConstants;
import unnamed.ImageAdapter;

public class Image_Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageAdapter imageAdapter;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_);

        adView=findViewById(R.id.adView);
        if (isNetworkConnected()) {
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        else {
            // GONE also removes the banner's space from the layout, so the grid takes the full
            // height when offline.
            adView.setVisibility(View.GONE);
        }

        Display display = getWindowManager().getDefaultDisplay();
        // The full display width in pixels is handed to the adapter; the grid itself always has
        // two columns.
        int width = display.getWidth();
        recyclerView = findViewById(R.id.relative_layout);
        imageAdapter = new ImageAdapter(this,AppConstants.imageIds,width);
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),2,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onPause() {
        // The null check covers the case where onCreate has not assigned adView. The ad is paused
        // before super.onPause.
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
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first. A network that is still connecting counts as online.
        return (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
    }
}
