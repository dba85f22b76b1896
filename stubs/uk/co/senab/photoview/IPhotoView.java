// Stand-in for PhotoView's IPhotoView (uk.co.senab.photoview.IPhotoView): only its tap listener,
// told of a tap on the photo or of a tap outside it.
package uk.co.senab.photoview;

import android.view.View;

public interface IPhotoView {
    interface OnViewTapListener {
        void onViewTap(View view, float x, float y);

        void onOutsideViewTap();
    }
}
