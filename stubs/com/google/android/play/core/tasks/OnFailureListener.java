package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core (stubs/): told when a task failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
