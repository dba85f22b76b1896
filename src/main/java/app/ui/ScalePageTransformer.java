/*
 * Animates ViewPager pages. The page leaving to the left slides normally, while the page arriving
 * from the right stays in place, fades in and grows from 75% to full size. Pages more than one
 * width away are hidden.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        final float absSpeed = 0.75f;
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // Cancels the pager's own scroll offset so the page stays in place. For example, at
            // position 0.5 on a 1000 px page, translation is -500, alpha is 0.5 and scale is
            // 0.875.
            view.setTranslationX(pageWidth * -position);

            float scaleFactor = absSpeed + (1 - absSpeed) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}
