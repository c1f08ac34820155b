// Stand-in for Google Mobile Ads: it never loads an ad and calls no listener.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
