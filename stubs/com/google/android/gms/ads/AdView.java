/*
 * Stand-in for Google Mobile Ads' AdView (play-services-ads is not served here): a plain banner
 * view with only the members the app calls. It makes no network call; once an ad is requested it
 * shows the word "Ad", so a screen can be seen to have asked for one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * The attributes reach only TextView, whereas the real AdView reads its ad size and ad unit id
     * from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }

    /**
     * Empty, as are resume and destroy, whereas the real AdView pauses, resumes and releases its
     * ad's rendering.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
