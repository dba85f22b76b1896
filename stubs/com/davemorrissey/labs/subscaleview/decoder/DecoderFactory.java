// Stand-in for SubsamplingScaleImageView's DecoderFactory.
package com.davemorrissey.labs.subscaleview.decoder;

public interface DecoderFactory<T> {
    T make() throws IllegalAccessException, InstantiationException;
}
