/*
 * A base for frameless onboarding dialogs that shows a subclass's layout, tints the status and
 * navigation bars to the theme background, and cannot be cancelled. Z0 inflates the layout named
 * by getLayoutId and binds the two buttons, then routes each click to its hook followed by
 * dismiss. Subclasses override getLayoutId and may fill initViews, onLayoutReady,
 * onPositiveClicked and onNegativeClicked. initViews runs while Z0 builds the view, and
 * onLayoutReady runs once, on the view's first pre-draw.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.onboarding;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import app.debug.ColorUtils;

public class AbstractOnboardingNavigationFragment extends DialogFragment {
    @BindView
    protected View positiveButton;
    @BindView
    protected View negativeButton;

    public AbstractOnboardingNavigationFragment() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.Splash_Onboarding);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handle full bleed
        final int color = ThemeColors.getBackgroundColor();
        // Window colours for the system bars only take effect with this flag set.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getDialog().getWindow().setStatusBarColor(color);
        getDialog().getWindow().setNavigationBarColor(color);

        // Handle light icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The light navigation bar flag needs API 26, which is why the check is on O; a light
            // background gets dark icons.
            if (!ColorUtils.isDark(color)) {
                // Dark icons
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                // Light icons
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        // Disallow hiding
        getDialog().setCancelable(false);
    }

    @Override
    public View Z0() {
        final View v = View.inflate(getContext(), getLayoutId(), null);
        // Binding fills positiveButton and negativeButton, so it must run before the listeners
        // below.
        ButterKnife.bind(this, v);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onPositiveClicked();
                dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onNegativeClicked();
                dismiss();
            }
        });
        v.setBackgroundColor(ThemeColors.getBackgroundColor());
        // The listener removes itself, so onLayoutReady runs once, after the view has been
        // measured and laid out; returning true lets that frame draw.
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Remove the listener
                v.getViewTreeObserver().removeOnPreDrawListener(this);

                onLayoutReady();

                return true;
            }
        });
        initViews();
        return v;
    }

    /**
     * Subclasses must override this; the base version throws as soon as Z0 asks for the layout.
     */
    public int getLayoutId() {
        throw new RuntimeException("Must be called");
    }

    protected void onNegativeClicked() {

    }

    protected void onPositiveClicked() {

    }

    protected void initViews() {
    }

    protected void onLayoutReady() {
    }

    protected final void launchMainActivity() {
        startActivity(new Intent(getContext(), MainActivity.class));
    }
}
