/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder (play-services-ads is not served
 * here): an empty request, with only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Returns a request that carries nothing, whereas the real Builder's request carries any
         * keywords or extras set on it.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
