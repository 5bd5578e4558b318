/* Stand-in for Google Play services Tasks, the answer type of Google Sign-In, whose real client calls outside servers that this machine cannot reach. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
