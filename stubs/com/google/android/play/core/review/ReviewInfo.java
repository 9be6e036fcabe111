package com.google.android.play.core.review;

/**
 * Stand-in for Play Core review (stubs/): the handle of a granted review flow.
 */
public class ReviewInfo {
}
