/* Stand-in for the Play Core library's tasks (not served here): told when a Task fails. */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
