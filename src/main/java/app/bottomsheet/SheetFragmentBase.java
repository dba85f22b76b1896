/*
 * Abstract base for the app's bottom and top sheets, built on BottomSheetDialogFragment.
 * Subclasses supply a layout through count() or getLayoutId, which onCreateView inflates, and
 * override hooks such as expandOnShow, isTopSheet, skipsCollapsed and needsCustomArgs.
 * onCreateDialog picks a panel color and installs a show listener that runs onDialogShown. That
 * method styles and sizes the sheet container and, for bottom sheets, attaches the
 * BottomSheetBehavior whose callbacks feed onSlide and onStateChanged. O1 reads common arguments
 * and the activity's last touch point, which onViewCreated later uses to pin the sheet left or
 * right on tablets.
 */
package app.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;

import bus.BusProvider;
import app.debug.ColorUtils;
import app.debug.Logger;
import app.dialogs2.Countable;
import events.SheetOpenedEvent;
import events.HidePostEvent;
import app.helpers.DisplayUtils;
import app.helpers.LayoutUtils;
import app.helpers.NightHelper;
import app.helpers.ViewPadding;
import models.Post;
import app.ui.LayoutModes;
import app.ui.MonetColors;
import app.ui.TabletUtils;

public abstract class SheetFragmentBase
extends BottomSheetDialogFragment
implements Countable {
    /**
     * Set only in onDialogShown, and only for bottom sheets. It stays null for top sheets and
     * until the dialog shows, which is why expand and isExpanded check it first.
     */
    protected BottomSheetBehavior behavior;
    private String subreddit;
    private String author;
    private String subtitle;
    private String titleText;
    private Post post;
    /**
     * A value of -1 means no touch point was recorded, and onViewCreated then skips anchoring. O1
     * overwrites both values when the activity is a BaseActivity.
     */
    private float anchorX = -1.0f;
    private float anchorY = -1.0f;
    /**
     * Set to true in O1 when the recorded touch lies above the toolbar's bottom edge. Nothing in
     * this class resets it.
     */
    protected boolean overlapsToolbar;
    /**
     * Last state passed to onStateChanged; it stays 0 until the first behavior callback arrives.
     */
    private int sheetState;

    protected SheetFragmentBase() {
    }

    /**
     * The sheet's layout. Subclasses give it here or in count(), which returns it by default.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int count() {
        return getLayoutId();
    }

    /**
     * Can return null when the dialog has no such container, and onDialogShown checks for that
     * before styling.
     */
    FrameLayout findSheetView(BottomSheetDialog bottomSheetDialog) {
        return (FrameLayout)bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
    }

    /**
     * Does nothing until onDialogShown has created the behavior, so calling it earlier, or on a
     * top sheet, has no effect.
     */
    protected void expand() {
        if (this.behavior != null) {
            this.behavior.setState(3);
        }
    }

    /**
     * Read once in onDialogShown; when true, the behavior is set to state 3 as soon as the dialog
     * shows.
     */
    public boolean expandOnShow() {
        return false;
    }

    protected int getSheetState() {
        return this.sheetState;
    }

    /**
     * Picks one of four styles from two switches: top or bottom sheet, and night mode on or off.
     * For example, a bottom sheet in night mode gets MaterialBottomSheet_Night.
     */
    @Override
    public int z3() {
        if (this.isTopSheet()) {
            return NightHelper.isNightModeOn() ? R.style.MaterialTopSheet_Night : R.style.MaterialTopSheet;
        }
        return NightHelper.isNightModeOn() ? R.style.MaterialBottomSheet_Night : R.style.MaterialBottomSheet;
    }

    /**
     * Uses the root view's window token, so the fragment needs both an activity and a view.
     * requireView throws if the view is gone.
     */
    public void hideKeyboard() {
        ((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.requireView().getRootView().getWindowToken(), 0);
    }

    // Styles the sheet's background and sets up its behavior once the dialog is shown
    void onDialogShown(DialogInterface dialogInterface, int panelColor) {
        // super.onCreateDialog of BottomSheetDialogFragment returns a BottomSheetDialog, so this
        // cast holds for dialogs made in onCreateDialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)dialogInterface;
        FrameLayout frameLayout = this.findSheetView(bottomSheetDialog);
        // If the container isn't found, nothing is styled or sized and no behavior is attached.
        if (frameLayout != null) {
            float cornerRadiusPx = (float)DisplayUtils.dpToPx(12);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(panelColor);
            // Corner radii go in x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. A top sheet therefore rounds only its bottom corners by 12 dp, and a
            // bottom sheet only its top corners.
            if (this.isTopSheet()) {
                gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx});
            } else {
                gradientDrawable.setCornerRadii(new float[]{cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, 0.0f, 0.0f, 0.0f, 0.0f});
            }

            frameLayout.setBackground(gradientDrawable);
            if (this.requireContext() != null) {
                // Width rules, where the first match wins. In tablet layout mode, medium size or
                // larger gets 80% of the display width, and smaller sizes keep the default.
                // Otherwise a landscape tablet gets 50%, any other landscape device 66%, and
                // portrait keeps the default. For example, on a 2000 px wide landscape tablet
                // outside tablet mode, the width becomes 1000 px.
                if (LayoutModes.isTabletMode()) {
                    if (LayoutModes.isMediumOrLarger()) {
                        frameLayout.getLayoutParams().width = (int) (DisplayUtils.getDisplayWidth() * 0.8f);
                        frameLayout.requestLayout();
                    }
                } else if (LayoutUtils.isLandscape(this.requireContext()) && TabletUtils.isTablet()) {
                    frameLayout.getLayoutParams().width = (int) (DisplayUtils.getDisplayWidth() * 0.5f);
                    frameLayout.requestLayout();
                } else if (LayoutUtils.isLandscape(this.requireContext())) {
                    frameLayout.getLayoutParams().width = (int) (DisplayUtils.getDisplayWidth() * 0.66f);
                    frameLayout.requestLayout();
                }
            }

            // Top sheets get no behavior, no callbacks and no onSheetShown call, so behavior stays
            // null for them.
            if (!this.isTopSheet()) {
                this.behavior = BottomSheetBehavior.from(frameLayout);
                this.behavior.disableShapeAnimations();
                this.behavior.setHideable(true);
                // Forwards every slide and state change to the overridable methods, so subclasses
                // react without touching the behavior directly.
                this.behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback(){

                    @Override
                    public void onSlide(View view, float slideOffset) {
                        SheetFragmentBase.this.onSlide(view, slideOffset);
                    }

                    @Override
                    public void onStateChanged(View view, int newState) {
                        SheetFragmentBase.this.onStateChanged(view, newState);
                    }
                });
                // skipsCollapsed is consulted only together with expandOnShow; a sheet that
                // doesn't expand on show keeps the behavior's default skip setting.
                if (this.expandOnShow()) {
                    this.behavior.setState(3);
                    if (this.skipsCollapsed()) {
                        this.behavior.setSkipCollapsed(true);
                    }
                }
                // Subclass hook that runs after the behavior and its callback are in place, so it
                // can safely use behavior.
                this.onSheetShown();
            }
        }
    }

    @Override
    public void I1(Bundle bundle) {
        // After the superclass step, a top sheet gets a custom window animation. A bottom sheet
        // that uses a drag handle is set to dismiss with animation, and any exception from
        // fetching or casting its dialog is swallowed.
        super.I1(bundle);
        if (this.isTopSheet()) {
            this.getDialog().getWindow().getAttributes().windowAnimations = R.style.TopsheetCustomAnimation;
        } else if (this.usesDragHandle()) {
            try {
                ((BottomSheetDialog)this.requireDialog()).setDismissWithAnimation(true);
            }
            catch (Exception exception) {}
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void O1(Bundle bundle) {
        // After the superclass step, posts two events on the bus and closes other open sheets. It
        // then copies known arguments into fields and records the touch point. loadArguments runs
        // last, so subclass overrides see the common fields already set.
        super.O1(bundle);
        BusProvider.get().post(new SheetOpenedEvent());
        BusProvider.get().post(new HidePostEvent());
        // This compares exact classes rather than using instanceof, so a subclass of
        // ActionsBottomSheetFragment still dismisses a showing actions sheet.
        if (!this.getClass().equals(ActionsBottomSheetFragment.class)) {
            ActionsBottomSheetFragment.dismissIfShowing(this.getActivity());
        }
        if (!this.getClass().equals(EmptyBottomSheetFragment.class)) {
            EmptyBottomSheetFragment.dismiss(this.getActivity());
        }
        // Each value is copied only when its key is present, so a missing key leaves its field
        // null. getArguments may itself be null, which is why every check repeats that test.
        if (this.getArguments() != null && this.getArguments().containsKey(FragmentLauncher.getSubredditKey())) {
            this.setAuthor(this.getArguments().getString(FragmentLauncher.getSubredditKey()));
        }
        if (this.getArguments() != null && this.getArguments().containsKey(FragmentLauncher.getUserKey())) {
            this.setSubreddit(this.getArguments().getString(FragmentLauncher.getUserKey()));
        }
        if (this.getArguments() != null && this.getArguments().containsKey(FragmentLauncher.getPostIdKey())) {
            this.setSubtitle(this.getArguments().getString(FragmentLauncher.getPostIdKey()));
        }
        if (this.getArguments() != null && this.getArguments().containsKey(FragmentLauncher.getUrlKey())) {
            this.setTitleText(this.getArguments().getString(FragmentLauncher.getUrlKey()));
        }
        if (this.getArguments() != null && this.getArguments().containsKey("Post")) {
            this.setPost((Post)this.getArguments().getSerializable("Post"));
        }
        // Only a BaseActivity supplies touch coordinates. With any other activity, anchorX and
        // anchorY stay -1 and overlapsToolbar stays false.
        if (this.getActivity() instanceof BaseActivity) {
            this.anchorX = ((BaseActivity)this.getActivity()).touchX;
            this.anchorY = ((BaseActivity)this.getActivity()).touchY;
            View view = this.getActivity().findViewById(R.id.toolbar);
            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // location[1] is the toolbar's top on screen, and adding its height gives its
                // bottom edge. For example, with the toolbar at y=80 and height 150, a touch at
                // y=200 counts as over the toolbar and one at y=230 does not.
                if (((BaseActivity)this.getActivity()).touchY < location[1] + view.getHeight()) {
                    this.overlapsToolbar = true;
                }
            }
        }
        this.loadArguments();
    }

    @Override
    public void l2() {
        super.l2();
        // Registered here and unregistered in m2 before the superclass step, so bus events reach
        // the sheet only between those two calls.
        BusProvider.get().register(this);
    }

    @Override
    public void m2() {
        BusProvider.get().unregister(this);
        super.m2();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // For a top sheet, clearing the coordinator behavior detaches the container from drag
        // handling. When shouldLockSwipe is true, 16 is then passed to
        // ViewPadding.setBottomPadding.
        if (this.isTopSheet()) {
            ((CoordinatorLayout.LayoutParams)this.getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams()).setBehavior(null);
            if (this.shouldLockSwipe()) {
                ViewPadding.setBottomPadding(this.getDialog().findViewById(R.id.design_bottom_sheet), 16);
            }
        }
        // Anchoring needs a tablet, the anchoring setting turned on and a recorded touch. A touch
        // left of the integer midpoint pins the sheet left with a 16 dp margin; any other touch
        // pins it right. For example, at width 1600 the midpoint is 800, so a touch at x=500 goes
        // left.
        if (TabletUtils.isTablet() && TabletUtils.anchorsSheetsToTouch() && this.anchorX != -1.0f) {
            int displayWidth = DisplayUtils.getDisplayWidth();
            if (this.anchorX < (float)(displayWidth / 2)) {
                ((CoordinatorLayout.LayoutParams)this.getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams()).leftMargin = DisplayUtils.dpToPx(16);
                ((CoordinatorLayout.LayoutParams)this.getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams()).gravity = Gravity.LEFT;
            } else {
                ((CoordinatorLayout.LayoutParams)this.getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams()).rightMargin = DisplayUtils.dpToPx(16);
                ((CoordinatorLayout.LayoutParams)this.getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams()).gravity = Gravity.RIGHT;
            }
        }
    }

    /**
     * A null view is ignored. Any exception while focusing or showing the keyboard, for example
     * when getActivity returns null, is swallowed.
     */
    public void focusAndShowKeyboard(View view) {
        if (view != null) {
            try {
                view.requestFocus();
                ((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
            catch (Exception exception) {}
        }
    }

    public Post getPost() {
        return this.post;
    }

    public String getSubtitle2() {
        return this.subtitle;
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * The subreddit or feed the sheet was opened for: the value under the subreddit key, which
     * onCreate keeps in the author field.
     */
    public String getTargetName() {
        return getAuthor();
    }

    /**
     * The post or comment the sheet was opened for: the value under the post id key, which
     * onCreate keeps in the subtitle field.
     */
    public String getThingId() {
        return getSubtitle2();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Context getAppContext() {
        return RedditApplication.getAppContext();
    }

    /**
     * The sheet's content view, from getLayoutId.
     */
    public View getContentView() {
        return getView();
    }

    /**
     * Closes the sheet; subclasses that run work on closing override one of these two.
     */
    public void dismissSheet() {
        dismissDialog();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Goes through dismissSheet and then dismissDialog, so an override of either one also runs
     * here before dismiss.
     */
    public void closeSheet() {
        dismissSheet();
    }

    public String getTitleText() {
        return this.titleText;
    }

    public String getSubreddit() {
        return this.subreddit;
    }

    public boolean isExpanded() {
        return (this.behavior != null && this.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * False when there is no dialog, when the dialog isn't showing, or when the fragment no longer
     * has an activity.
     */
    public boolean isShowingDialog() {
        return this.getDialog() != null && this.getDialog().isShowing() && this.getActivity() != null;
    }

    public boolean isTopSheet() {
        return false;
    }

    public boolean needsCustomArgs() {
        return false;
    }

    /**
     * Default guard: a subclass that reports needing custom arguments but doesn't override this
     * method fails with a RuntimeException when O1 calls it.
     */
    public void loadArguments() {
        if (this.needsCustomArgs()) {
            throw new RuntimeException("Custom arguments not loaded!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the id returned by count(), which defaults to getLayoutId. Passing false keeps
        // the inflater from adding the view to viewGroup here.
        return inflater.inflate(this.count(), viewGroup, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Computed once and captured by the show listener, so the sheet background and the
        // navigation bar use the same color.
        int panelColor = MonetColors.getPanelColor(this.usesNightTheme());
        // Bottom sheets only: the navigation bar takes the panel color. In the day theme, a panel
        // that isn't dark also sets a system UI visibility flag.
        if (!this.isTopSheet()) {
            if (this.usesNightTheme()) {
                dialog.getWindow().setNavigationBarColor(panelColor);
            } else {
                dialog.getWindow().setNavigationBarColor(panelColor);
                if (!ColorUtils.isDark(panelColor)) {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(16);
                }
            }
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialogInterface) {
                SheetFragmentBase.this.onDialogShown(dialogInterface, panelColor);
            }
        });
        this.isTopSheet();

        return dialog;
    }

    protected void onSheetShown() {}

    /**
     * Empty hook fed by the behavior callback, so only bottom sheets ever receive it.
     */
    public void onSlide(View view, float slideOffset) {
    }

    /**
     * Records every state. State 5 dismisses the sheet, and a failing dismiss is logged rather
     * than thrown.
     */
    public void onStateChanged(View view, int newState) {
        this.sheetState = newState;
        if (newState == 5) {
            try {
                this.dismiss();
            }
            catch (Exception exception) {
                Logger.logException(exception);
            }
        }
    }

    public void setAuthor(String string) {
        this.author = string;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setSubreddit(String string) {
        this.subreddit = string;
    }

    public void setSubtitle(String string) {
        this.subtitle = string;
    }

    public void setTitleText(String string) {
        this.titleText = string;
    }

    /**
     * Read only for top sheets, in onViewCreated.
     */
    public boolean shouldLockSwipe() {
        return true;
    }

    /**
     * Consulted only when expandOnShow returns true.
     */
    public boolean skipsCollapsed() {
        return true;
    }

    /**
     * Consulted only in I1, and only for bottom sheets.
     */
    protected boolean usesDragHandle() {
        return true;
    }

    /**
     * Defaults to the global night mode; onCreateDialog uses it for the panel and navigation bar
     * colors.
     */
    public boolean usesNightTheme() {
        return NightHelper.isNightModeOn();
    }

    @Override
    public void v3() {
        this.dismiss();
    }
}
