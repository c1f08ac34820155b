// Stand-in for Google Mobile Ads: it never loads an ad and calls no listener.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
