package com.docreader.app.core.model;

/**
 * One page of the billing screen's slider: an image and its description.
 */
public class IntroItem {

    private final int image;
    private final String description;

    public IntroItem(int image, String description) {
        this.image = image;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
