// Stand-in for Glide's RequestOptions: a set of options to apply to several loads.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    /**
     * Makes a new instance on each call, where Glide hands back one shared auto-cloning instance.
     */
    public static RequestOptions centerCropTransform() {
        return new RequestOptions().centerCrop();
    }

    public static RequestOptions circleCropTransform() {
        return new RequestOptions().circleCrop();
    }

    public static RequestOptions priorityOf(Priority priority) {
        return new RequestOptions().priority(priority);
    }

    public static RequestOptions overrideOf(int width, int height) {
        return new RequestOptions().override(width, height);
    }

    public static RequestOptions skipMemoryCacheOf(boolean skip) {
        return new RequestOptions().skipMemoryCache(skip);
    }
}
