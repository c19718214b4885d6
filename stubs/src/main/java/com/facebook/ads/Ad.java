package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's Ad (no ad service here): the type the listeners
 * get every ad as.
 */
public interface Ad {
}
