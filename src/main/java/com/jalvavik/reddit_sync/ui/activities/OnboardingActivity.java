/*
 * Runs a paged onboarding flow. onCreate fills pageViewHolders with one view-holder class per
 * page, in display order, and the nested adapter builds each page by reflection from that list,
 * using the page index as the view type. The Next and Back buttons and the hardware back key move
 * one page at a time, and a page-change callback relabels the buttons. Next on the last page calls
 * openMainDelayed, which reloads settings and replaces this screen with MainActivity. A page can
 * call requestNotificationPermission; the answer is toasted and then broadcast as a
 * NotificationPermissionEvent.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.AbstractOnboardingViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.FinallyViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.HeaderModeViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.LandingViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.NavigationModeViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.SettingsViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.TabletViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.TermsViewHolder;
import com.jalvavik.reddit_sync.ui.viewholders.onboarding.pages.ViewTypeViewHolder;

import app.settings.BasePreferencesFragment;

import app.bottomsheet.FragmentLauncher;

import app.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import app.ui.MonetColors;
import app.ui.ToastUtils;
import app.ui.TabletUtils;

import app.events.NotificationPermissionEvent;

import app.onboarding.SkipOnboardingDialog;

import app.settings.SettingsReloader;

import bus.EventBus;

public class OnboardingActivity extends BaseMaterialActivity {

    @BindView(R.id.view_pager)
    ViewPager2 pager;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.next)
    TextView next;

    /**
     * Sets the page order and the page count for the adapter, which reads this list live. It is
     * filled in onCreate before setAdapter, so changing it later without notifying the adapter
     * would leave the pager out of step.
     */
    ArrayList<Class<? extends AbstractOnboardingViewHolder>> pageViewHolders = new ArrayList<>();

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.activity_onboarding);
    }

    @Override
    protected int getNavBarColor(boolean isDraggable) {
        return MonetColors.getToolbarColor(isDraggable);
    }

    @Override
    protected void applyAllTheming() {
        super.applyAllTheming();

        // Runs after the base theming, so each preference fragment held by this activity's
        // fragment manager can react to the new dark mode.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BasePreferencesFragment) {
                ((BasePreferencesFragment) f).onDarkModeChanged();
            }
        }
    }

    public void openMainDelayed(final int delay) {
        // The delay is in milliseconds and the runnable runs on the UI thread through the decor
        // view. onNextClick passes 0, which still defers the switch to a later message.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pages' choices are stored: the running settings take them up before the main screen
                SettingsReloader.reload(false);
                Intent intent = new Intent(OnboardingActivity.this, MainActivity.class);
                startActivity(intent);
                // Calling finish() after startActivity takes onboarding off the back stack, so
                // back from the main screen does not return here.
                finish();
            }
        }, delay);
    }

    public void requestNotificationPermission() {
        // Request code 10 is the value onRequestPermissionsResult checks; changing one means
        // changing the other.
        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills pager, back and next from the content view, as OnboardingActivity_ViewBinding
        // shows. Everything below touches those fields, so this call must come first.
        ButterKnife.bind(this);

        pageViewHolders.add(LandingViewHolder.class);
        pageViewHolders.add(TermsViewHolder.class);
        pageViewHolders.add(HeaderModeViewHolder.class);
        // Phones get the navigation-mode page and tablets get the tablet page instead, so both
        // lists have seven pages. A phone runs Landing, Terms, HeaderMode, NavigationMode,
        // ViewType, Settings and Finally. A tablet runs Landing, Terms, HeaderMode, ViewType,
        // Settings, Tablet and Finally.
        if (!TabletUtils.isTablet()) {
            pageViewHolders.add(NavigationModeViewHolder.class);
        }
        pageViewHolders.add(ViewTypeViewHolder.class);
        pageViewHolders.add(SettingsViewHolder.class);
        if (TabletUtils.isTablet()) {
            pageViewHolders.add(TabletViewHolder.class);
        }
        pageViewHolders.add(FinallyViewHolder.class);

        pager.setAdapter(new OnboardingPagerAdapter());
        // A limit equal to the page count keeps every created page attached, so choices made on a
        // page survive paging away and back.
        pager.setOffscreenPageLimit(pageViewHolders.size());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void c(int position) {
                // With seven pages the labels are: position 1 (the terms page) shows Accept,
                // positions 0 and 2 to 5 show Next, and position 6 shows Finish. The position-1
                // test comes first, so it wins even in a list of only two pages.
                if (position == 1) {
                    next.setText("Accept");
                } else if (position < pager.getAdapter().getItemCount() - 1) {
                    next.setText("Next");
                } else {
                    next.setText("Finish");
                }

                // On the first page the back button is hidden, and its text is set to Skip anyway.
                if (position == 0) {
                    back.setVisibility(View.GONE);
                    back.setText("Skip");
                } else {
                    back.setVisibility(View.VISIBLE);
                    back.setText("Back");
                }
            }
        });

        next.setOnClickListener(this::onNextClick);
        back.setOnClickListener(this::onBackClick);
    }

    /**
     * Mirrors the hardware back key in onKeyUp: it goes one page back, or opens the skip dialog
     * when already on page 0.
     */
    private void onBackClick(View view) {
        // Skipping from the first page
        if (pager.getCurrentItem() == 0) {
            FragmentLauncher.startFragmentWithoutArgs(SkipOnboardingDialog.class, getSupportFragmentManager());
        }
        // Back to previous page
        else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    /**
     * Compares against the adapter's item count. On a seven-page list a click on index 6 leaves
     * for the main screen with no delay, and any earlier index advances one page.
     */
    private void onNextClick(View view) {

        // Finish the onboarding
        if (pager.getCurrentItem() == pager.getAdapter().getItemCount() - 1) {
            openMainDelayed(0);
        }
        // Continue onboarding
        else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Cancelled key events go to the base class untouched, so an aborted back press does not
        // move the pager.
        if (event.isCanceled()) {
            return super.onKeyUp(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Proceed back in onboarding
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
            // Already on the first page, offer to skip
            else {
                FragmentLauncher.startFragmentWithoutArgs(SkipOnboardingDialog.class, getSupportFragmentManager());
            }
            // Returning true consumes the back key, so back never closes the activity directly; it
            // steps pages or opens the skip dialog instead.
            return true;
        } else {
            // Any other key goes to the base class. An exception from it is swallowed and the key
            // is reported as handled.
            try {
                return super.onKeyUp(keyCode, event);
            } catch (Exception e) {
                return true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10 with at least one result is handled. grantResults[0] is compared
        // with 0, the value of PackageManager.PERMISSION_GRANTED.
        if (permissions.length > 0) {
            if (requestCode == 10) {
                if (grantResults[0] == 0) {
                    ToastUtils.showToastText(getActivity(), "Permission granted!");
                } else {
                    ToastUtils.showToastText(getActivity(), "Permission not granted!");
                }

                // Posted with no arguments whether or not the permission was granted.
                EventBus.getInstance().post(new NotificationPermissionEvent());
            }
        }

    }

    /**
     * getItemViewType returns the position, so no holder is ever shared between two pages.
     * onCreateViewHolder uses that type as the index into pageViewHolders.
     */
    class OnboardingPagerAdapter extends RecyclerView.Adapter<AbstractOnboardingViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return pageViewHolders.size();
        }

        @Override
        public void onBindViewHolder(AbstractOnboardingViewHolder holder, int position, List<Object> payloads) {
            // Defers to the base implementation, which calls the two-argument onBindViewHolder
            // below, so payloads are ignored.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(AbstractOnboardingViewHolder holder, int position) {
            // Every page exposes a public bind() method
            try {
                // getMethod finds only public methods, inherited ones included, and this lookup
                // takes no arguments. A page class without a public no-argument bind, or a bind
                // that throws, becomes a RuntimeException.
                holder.getClass().getMethod("bind").invoke(holder);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public AbstractOnboardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the page index
            try {
                // Each page class needs a public constructor that takes the parent ViewGroup; on a
                // phone, for example, viewType 3 builds a NavigationModeViewHolder. Any reflection
                // failure is rethrown unchecked.
                return pageViewHolders.get(viewType).getConstructor(ViewGroup.class).newInstance(parent);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onViewRecycled(AbstractOnboardingViewHolder holder) {
            super.I(holder);

            Logger.logDebug("RECYCLED");
        }
    }

}
