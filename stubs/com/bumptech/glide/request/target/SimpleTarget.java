// Stand-in for Glide's SimpleTarget: a CustomTarget whose subclasses need only take the resource.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> extends CustomTarget<Z> {
    public SimpleTarget() {
        super();
    }

    public SimpleTarget(int width, int height) {
        super(width, height);
    }
}
