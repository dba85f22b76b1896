// Stand-in for SubsamplingScaleImageView's CompatDecoderFactory: makes a decoder of a class,
// passing the bitmap config to a constructor that takes one.
package com.davemorrissey.labs.subscaleview.decoder;

import android.graphics.Bitmap;

public class CompatDecoderFactory<T> implements DecoderFactory<T> {
    private final Class<? extends T> clazz;
    private final Bitmap.Config config;

    public CompatDecoderFactory(Class<? extends T> clazz) {
        this(clazz, null);
    }

    public CompatDecoderFactory(Class<? extends T> clazz, Bitmap.Config config) {
        this.clazz = clazz;
        this.config = config;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException {
        if (config != null) {
            try {
                return clazz.getConstructor(Bitmap.Config.class).newInstance(config);
            } catch (NoSuchMethodException e) {
                // fall through to the no-argument constructor
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new InstantiationException(String.valueOf(e.getCause()));
            }
        }
        return clazz.newInstance();
    }
}
