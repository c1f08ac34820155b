// Stand-in for the Facebook ads SDK: it never loads an ad and calls no listener.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
