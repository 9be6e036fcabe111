package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core (stubs/): told when a task is finished, whatever its outcome.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
