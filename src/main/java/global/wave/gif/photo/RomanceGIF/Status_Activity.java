/*
 * Lists StatusConstants.statusList in a single vertical column, built by StatusAdapter, with
 * default item animations and a banner ad. The ad is requested only when online and is hidden
 * otherwise, and it is paused, resumed and destroyed with the activity. The back view in the
 * layout acts like the system back key.
 */
package global.wave.gif.photo.RomanceGIF;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.StatusAdapter;
import unnamed.StatusConstants;

public class Status_Activity extends AppCompatActivity{
    RecyclerView recyclerView;
    ImageView backButton;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_);
        adView=findViewById(R.id.adView);
        if (isNetworkConnected()) {
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }

        else {
            // GONE lets the list take the banner's space when there is no network.
            adView.setVisibility(View.GONE);
        }
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerview);
        // The adapter receives the activity as its context, not the application context used for
        // the layout manager.
        StatusAdapter statusAdapter = new StatusAdapter(Status_Activity.this, StatusConstants.statusList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // DefaultItemAnimator animates items as they are added, removed or changed.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(statusAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through onBackPressed, so it behaves exactly like the hardware back
                // key, including any override.
                onBackPressed();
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
            // The ad is destroyed before super.onDestroy so its resources are released while the
            // activity is still alive.
            adView.destroy();
        }
        super.onDestroy();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
    }
}
