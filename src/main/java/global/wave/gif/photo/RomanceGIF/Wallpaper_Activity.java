/*
 * Shows the wallpaper images from AppConstants in a two-column vertical grid, with a banner ad
 * that is requested only when a network is up and is hidden when there is none. onCreate reads the
 * screen width once and hands it, together with the image array, to WallpaperAdapter. The
 * lifecycle overrides pass pause, resume and destroy on to the banner so that it follows the
 * activity.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AppConstants;
import unnamed.WallpaperAdapter;

public class Wallpaper_Activity extends AppCompatActivity {

    RecyclerView recyclerView;
   AdView adView;
    WallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_);


        adView = findViewById(R.id.adView);

        // The ad view is looked up before this check so that the else branch can hide it. Without
        // a connection no request is made, and GONE means the slot takes no layout space.
        if(isNetworkConnected())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else
        {
            adView.setVisibility(View.GONE);
        }

        // This is the width of the default display in pixels. It goes to the adapter, which
        // decides how to size its cells from it.
        int width=getWindowManager().getDefaultDisplay().getWidth();

        recyclerView = findViewById(R.id.relative_layout);
        // create an Object for Adapter


        adapter = new WallpaperAdapter(this,AppConstants.wallpaperImages,width);


        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        // set the adapter object to the Recyclerview
        recyclerView.setAdapter(adapter);


    }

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
    {if (adView != null)
    {
        adView.destroy();
    }
        super.onDestroy();
    }


    /**
     * Returns true only when there is an active network and it is connected or connecting. A null
     * active network returns false.
     */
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

}
