/*
 * Binds drawable ids to square grid cells. onCreateViewHolder sizes each inflated cell from
 * screenWidth, onBindViewHolder sets the picture for its position, and each ViewHolder starts
 * detailActivity with that position. WallpaperAdapter reuses all of it with a different target
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import global.wave.gif.photo.RomanceGIF.Image_zoom_Activity;
import global.wave.gif.photo.RomanceGIF.R;

/**
 * One cell a picture in a two-column grid, each cell half the screen width and square. Tapping
 * cell n opens the detail screen with "int_data" = n.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    Context context;
    int[] imageIds;
    int screenWidth;
    /**
     * The screen a tap starts; only the package-private constructor sets anything other than
     * Image_zoom_Activity.
     */
    Class<?> detailActivity;

    public ImageAdapter(Context context, int[] imageIds, int screenWidth) {
        this(context, imageIds, screenWidth, Image_zoom_Activity.class);
    }

    ImageAdapter(Context context, int[] imageIds, int screenWidth, Class<?> detailActivity) {
        this.context = context;
        this.imageIds = imageIds;
        this.screenWidth = screenWidth;
        this.detailActivity = detailActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        // Inflating with the parent but without attaching gives the view layout params built by
        // the parent, so getLayoutParams is not null here; a 1080-pixel-wide screen gets
        // 540-pixel-high cells.
        view.getLayoutParams().height = screenWidth / 2;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(imageIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    /**
     * Not static, so the click can read the adapter's context and detailActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, detailActivity);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout update is
            // pending, and that value would go into the extra as is.
            intent.putExtra("int_data", getAdapterPosition());
            context.startActivity(intent);
        }
    }
}
