/*
 * Stand-in for android-gif-drawable's GifImageView: the served library's native GIF decoder
 * cannot load on a JVM, so this is a plain ImageView and shows the first frame of a GIF as the
 * platform decodes it.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /**
     * Only ImageView reads the attributes, so a GIF never animates, whereas the real view loads it
     * as an animated GifDrawable.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
