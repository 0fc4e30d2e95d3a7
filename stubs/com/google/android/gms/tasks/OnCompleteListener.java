package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

/** Stand-in for Play services' OnCompleteListener, called once a Task has finished. */
public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
