/*
 * Two no-argument void hooks, onStart and onStop, that implementers fill in.
 */
package com.lanratia.notifier;

public interface LifecycleCallback {
    void onStart();

    void onStop();
}
