// Stand-in for PhotoView's IPhotoView (short name c_2 in the build the code comes from): only its
// tap listener f_2 = OnViewTapListener, with a(view, x, y) = onViewTap and b() = a tap outside.
package uk.co.senab.photoview;

import android.view.View;

public interface c_2 {
    interface f_2 {
        void a(View view, float x, float y);

        void b();
    }
}
