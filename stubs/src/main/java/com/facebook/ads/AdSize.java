package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's AdSize: the width and height in dp that an ad is
 * asked for in, which the stand-in ads don't read.
 */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
