/* Stand-in for the Play Core library's tasks (not served here): told when a Task completes. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
