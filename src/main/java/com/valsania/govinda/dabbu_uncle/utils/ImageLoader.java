package com.valsania.govinda.dabbu_uncle.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(Glide.with(context));
    }
}
