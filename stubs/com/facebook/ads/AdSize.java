// Stand-in for the Facebook ads SDK: it never loads an ad and calls no listener.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
