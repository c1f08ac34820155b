package com.valsania.govinda.dabbu_uncle.utils;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

public class ImageRequest {

    private final DrawableRequestBuilder<String> request;

    ImageRequest(DrawableRequestBuilder<String> request) {
        this.request = request;
    }

    public ImageRequest placeholder(int resourceId) {
        request.placeholder(resourceId);
        return this;
    }

    public ImageRequest thumbnail(float sizeMultiplier) {
        request.thumbnail(sizeMultiplier);
        return this;
    }

    public ImageRequest centerCrop() {
        request.centerCrop();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
