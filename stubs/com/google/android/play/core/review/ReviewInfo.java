package com.google.android.play.core.review;

/**
 * Stand-in for Play In-App Review's ReviewInfo (com.google.android.play:review, Google Maven
 * only): the token of one review flow.
 */
public abstract class ReviewInfo {
}
