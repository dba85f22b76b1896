/*
 * Stateless singleton window-insets listener for Material's ViewUtils. It passes every call, with
 * the view, the insets and the initial padding, to TTSView.applyInsetPadding and returns that
 * method's result unchanged.
 */
package app.ui.insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.jalvavik.reddit_sync.ui.views.TTSView;

public final class TtsInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {

    public static final TtsInsetsListener INSTANCE = new TtsInsetsListener();

    private TtsInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        return TTSView.applyInsetPadding(view, insets, initialPadding);
    }
}
