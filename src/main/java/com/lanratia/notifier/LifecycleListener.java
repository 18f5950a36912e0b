/*
 * Same two hooks as LifecycleCallback, yet the two interfaces share no supertype.
 */
package com.lanratia.notifier;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
