package com.android.internal.util;

/**
 * Stand-in for the framework's hidden Predicate, absent from android-all, which Fresco 0.14.1
 * links against.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
