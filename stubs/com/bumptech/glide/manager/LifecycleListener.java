// Stand-in for Glide's LifecycleListener: told when the screen that owns a load starts or stops.
package com.bumptech.glide.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
