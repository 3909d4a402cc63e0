/*
 * Lists the bundled GIF drawables in a two-column grid and opens the zoom screen for the one
 * tapped. onCreate fills items with 28 GifItem entries, each holding a drawable id and a label,
 * and hands that same list to the inner GifAdapter. On a click, GifViewHolder reads its adapter
 * position and stores that item's drawable id in selectedDrawable. It then sends the id as the
 * "Drawable" extra to gimage_Zoom_Activity and finishes this activity. The class also keeps a
 * Handler, a delay and a foreground flag, and onPause removes the pending runnable when one is
 * set.
 */
package global.wave.gif.photo.RomanceGIF;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class gimage_List_Activity extends Activity implements View.OnClickListener {


    /**
     * The drawable id of the last item tapped. Only GifViewHolder.onClick writes it, just before
     * sending it on.
     */
    int selectedDrawable;
    RecyclerView recyclerView;
    ImageView backButton;
    GifAdapter adapter;
    AdView adView;
    private Runnable refreshRunnable;
    /**
     * The delay in milliseconds for the handler post at the end of onCreate.
     */
    private long delayMillis = 3000;
    /**
     * GifAdapter keeps this same list object rather than a copy, so any change made here is also
     * seen by the adapter.
     */
    public ArrayList<GifItem> items= new ArrayList<GifItem>();
    /**
     * Tracks whether the activity is in the foreground: onPause clears it and onResume sets it.
     */
    boolean isResumed = true;
    
    /**
     * Created while the activity's fields are initialised on the main thread, so anything it posts
     * runs on that thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_gif);

        // adView is assigned only inside this branch. Without a network it stays null, the
        // lifecycle null checks skip it, and the view itself stays visible.
        if(isNetworkConnected())
        {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        recyclerView = findViewById(R.id.mRecycleview);
        backButton = findViewById(R.id.ivBack);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        // Each label is the entry's position counting from 1. The adapter binds only drawableId,
        // so the labels are never displayed.
        items.add(new GifItem(R.drawable.gif1, "1"));
        items.add(new GifItem(R.drawable.gif2, "2"));
        items.add(new GifItem(R.drawable.gif3, "3"));
        items.add(new GifItem(R.drawable.gif4, "4"));
        items.add(new GifItem(R.drawable.gif5, "5"));
        items.add(new GifItem(R.drawable.gif6, "6"));
        items.add(new GifItem(R.drawable.gif7, "7"));
        items.add(new GifItem(R.drawable.gif8, "8"));
        items.add(new GifItem(R.drawable.gif9, "9"));
        items.add(new GifItem(R.drawable.gif10, "10"));
        items.add(new GifItem(R.drawable.gif11, "11"));
        items.add(new GifItem(R.drawable.gif12, "12"));
        items.add(new GifItem(R.drawable.gif13, "13"));
        items.add(new GifItem(R.drawable.gif14, "14"));
        items.add(new GifItem(R.drawable.gif15, "15"));
        items.add(new GifItem(R.drawable.gif16, "16"));
        items.add(new GifItem(R.drawable.gif17, "17"));
        items.add(new GifItem(R.drawable.gif18, "18"));
        items.add(new GifItem(R.drawable.gif19, "19"));
        items.add(new GifItem(R.drawable.gif20, "20"));
        items.add(new GifItem(R.drawable.gif21, "21"));
        items.add(new GifItem(R.drawable.gif22, "22"));
        items.add(new GifItem(R.drawable.gif23, "23"));
        items.add(new GifItem(R.drawable.gif24, "24"));
        items.add(new GifItem(R.drawable.gif25, "25"));
        items.add(new GifItem(R.drawable.gif26, "26"));
        items.add(new GifItem(R.drawable.gif27, "27"));
        items.add(new GifItem(R.drawable.gif28, "28"));

        adapter = new GifAdapter(items);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this);
        handler.postDelayed(refreshRunnable, delayMillis);


    }


    /**
     * Binds each position to a GifViewHolder whose GifImageView shows that item's drawable. There
     * is only one view type, so every holder can be cast to GifViewHolder in onBindViewHolder.
     */
    public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public ArrayList<GifItem> items;

        public GifAdapter(ArrayList<GifItem> items)
        {

            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {

            // Passing attachToRoot as false lets the RecyclerView add the row itself while the
            // parent still supplies the layout params.
            return new GifViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gif_colact, viewGroup, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            ((GifViewHolder) viewHolder).gifImageView.setImageResource(this.items.get(position).drawableId);
        }


        @Override
        public int getItemCount()
        {
            return this.items.size();
        }
        /**
         * The holder listens on its own image view, so a click reaches it with that view as the
         * argument, and the id check returns for any other view.
         */
        public class GifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            GifImageView gifImageView;

            public GifViewHolder(View view)
            {
                super(view);
                gifImageView = view.findViewById(R.id.ivImage);
                gifImageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view)
            {
                if (view.getId() != R.id.ivImage) {
                    return;
                }
                // getAdapterPosition gives the holder's current position. Between a data change
                // and the next layout it can be NO_POSITION (-1), which items.get rejects.
                gimage_List_Activity.this.selectedDrawable = GifAdapter.this.items.get(getAdapterPosition()).drawableId;
                Intent intent = new Intent(gimage_List_Activity.this.getApplicationContext(), gimage_Zoom_Activity.class);
                intent.putExtra("Drawable", gimage_List_Activity.this.selectedDrawable);
                gimage_List_Activity.this.startActivity(intent);
                // This activity finishes right after starting the zoom screen, so going back from
                // there does not return to this list.
                gimage_List_Activity.this.finish();
            }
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
    @Override
    protected void onPause()
    {
        super.onPause();
        if (adView != null)
        {
            adView.pause();
        }
        // The flag is cleared after the ad is paused. The pending runnable is removed so it cannot
        // fire while the activity is out of the foreground.
        this.isResumed = false;
        if (this.refreshRunnable != null)
        {
            this.handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
        this.isResumed = true;
    }
    public class GifItem
    {
        int drawableId;
        String label;

        GifItem(int drawableId,String label)
        {
            this.drawableId = drawableId;
            this.label = label;
        }
    }
    /**
     * Only the back image is registered with this listener, and any other view returns without
     * action.
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() != R.id.ivBack) {
            return;
        }
        onBackPressed();
    }
}
