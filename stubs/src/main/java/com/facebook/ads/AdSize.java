package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's AdSize: an ad's width and height in dp.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
