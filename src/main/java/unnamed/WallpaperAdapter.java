/*
 * Gives the wallpaper grid the same square two-column cells, but a tap starts
 * Wallpaper_Share_Activity with the tapped position as "int_data".
 */
package unnamed;

import android.content.Context;

import global.wave.gif.photo.RomanceGIF.Wallpaper_Share_Activity;

/**
 * The wallpaper grid: ImageAdapter's cells, whose taps open Wallpaper_Share_Activity.
 */
public class WallpaperAdapter extends ImageAdapter {

    public WallpaperAdapter(Context context, int[] wallpaperImages, int screenWidth) {
        super(context, wallpaperImages, screenWidth, Wallpaper_Share_Activity.class);
    }
}
