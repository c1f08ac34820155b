// Stand-in for the Facebook ads SDK: it never loads an ad and calls no listener.
package com.facebook.ads;

public class AdError {
}
