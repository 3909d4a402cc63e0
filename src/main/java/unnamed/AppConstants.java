/*
 * Holds fixed drawable lists for the galleries and the folder names the screens join onto
 * storagePath with "/". savedFolder already contains a slash, so storagePath + "/" + savedFolder
 * gives <storage>/RomanceGIF GIF/Saved.
 */
package unnamed;

import android.os.Environment;

import global.wave.gif.photo.RomanceGIF.R;

/**
 * The pictures the galleries list and the folders the screens save into. Every folder lies in
 * external storage; gimage_Zoom_Activity creates gifFolder before savedFolder and downloadFolder,
 * which lie inside it.
 */
public class AppConstants {
    /**
     * The array order is the gallery order; a cell's position indexes straight into it.
     */
    public static final int[] imageIds = {R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4};
    public static final int[] wallpaperImages = {R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3, R.drawable.wallpaper4};

    // gimage_Zoom_Activity builds the share URI of a file under storagePath from
    // Environment.getExternalStorageDirectory(), so both paths are that folder.
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Both fields are read once, when the class first loads; a later change of external storage
     * does not reach them.
     */
    public static final String storagePath = rootPath;

    public static final String appFolder = "RomanceGIF";
    public static final String shareFolder = "Share";
    public static final String wallpaperFolder = "Wallpaper";
    public static final String gifFolder = "RomanceGIF GIF";
    public static final String savedFolder = gifFolder + "/Saved";
    public static final String downloadFolder = "Download";
}
