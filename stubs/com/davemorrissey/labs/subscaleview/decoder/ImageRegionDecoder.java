// Stand-in for SubsamplingScaleImageView's ImageRegionDecoder. The stand-in view draws one
// downsampled bitmap and never decodes tiles, so a region decoder is kept but not used.
package com.davemorrissey.labs.subscaleview.decoder;

public interface ImageRegionDecoder {
}
