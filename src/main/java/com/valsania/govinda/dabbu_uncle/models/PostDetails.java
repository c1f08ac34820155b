/*
 * Name and image from a post_details row; PostDatabase returns one with both fields null when no
 * row matches.
 */
package com.valsania.govinda.dabbu_uncle.models;

public class PostDetails {

    private String name, image;

    public PostDetails(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
