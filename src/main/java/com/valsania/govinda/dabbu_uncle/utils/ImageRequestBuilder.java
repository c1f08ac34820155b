package com.valsania.govinda.dabbu_uncle.utils;

import com.bumptech.glide.RequestManager;

public class ImageRequestBuilder {

    private final RequestManager requestManager;

    ImageRequestBuilder(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(requestManager.load(url));
    }
}
