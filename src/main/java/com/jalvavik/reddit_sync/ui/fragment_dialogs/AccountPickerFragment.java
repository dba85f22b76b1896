/*
 * Shows a top-anchored account dialog with the signed-in user, the other saved accounts, and rows
 * for profile, moderation, upgrade, settings and adding an account. onViewCreated fills the fixed
 * rows and starts an asynchronous accounts query, whose results AccountsLoadListener turns into
 * switch and remove rows. The dialog listens on the event bus from l2 until m2. A
 * RemoveAccountEvent for the current account logs out and restarts the app; for any other account
 * it deletes that account and rebuilds the list. authenticateThenRun is a static gate, used by the
 * switch rows, that runs an action only after biometric or device credential confirmation when the
 * account has that lock set.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.RemoveAdsActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;
import com.jalvavik.reddit_sync.ui.views.text.basic.RobotoTextView;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.RemoveAccountSheet;
import app.helpers.AppRestarter;
import app.helpers.DisplayUtils;
import app.helpers.LayoutUtils;
import app.helpers.PreferenceHelper;
import app.manager.ModeratedSubredditManager;
import app.prefs.OAuthLoginFragment;
import app.ui.MonetColors;
import app.ui.TabletUtils;
import app.ui.ToastUtils;

import fragments.BaseDialogFragment;

import account.AccountUtils;

import links.ActivityLauncher;

import com.squareup.otto.Subscribe;

import events.RemoveAccountEvent;

import bus.EventBus;
import app.settings.SettingsReloader;

import ads.AdsChecker;

import java.util.concurrent.Executor;

import org.apache.commons.lang3.StringUtils;

public class AccountPickerFragment extends BaseDialogFragment {
    public static final String TAG = AccountPickerFragment.class.getSimpleName();

    @BindView
    SubView mThumbnail;
    @BindView
    ProductSansTextView mUsernameTextView;
    @BindView
    MaterialRow mProfileRow;
    @BindView
    LinearLayout mAccountsWrapper;
    @BindView
    CustomAppCompatButton mRemoveButton;
    @BindView
    MaterialRow mUpgradeRow;
    @BindView
    MaterialRow mModRow;
    @BindView
    MaterialRow mSyncUltraRow;
    @BindView
    MaterialRow mSettingsRow;
    @BindView
    RobotoTextView mInfo;
    @BindView
    CardView mBaseCard;

    /**
     * Shows at most one instance: a null manager, or an existing fragment under TAG, makes this a
     * no-op.
     */
    public static void show(FragmentManager fm) {
        if (fm != null && fm.findFragmentByTag(TAG) == null) {
            new AccountPickerFragment().show(fm, TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set in l2 instead.
        return inflater.inflate(R.layout.fragment_account_picker, null);
    }

    @Override
    public void l2() {
        super.l2();
        // Registered here and unregistered in m2, so remove events are only handled between these
        // two calls.
        EventBus.getInstance().register(this);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Tablets wrap the content in both directions. Phones span the full width, with the height
        // wrapping in portrait and filling the screen in landscape.
        if (TabletUtils.isTablet()) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (!LayoutUtils.isLandscape(requireContext())) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        getDialog().getWindow().setAttributes(params);

        // The window's own background is made transparent so only mBaseCard's color shows.
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        if (!LayoutUtils.isLandscape(requireContext())) {
            getDialog().getWindow().getDecorView().setPadding(DisplayUtils.dpToPx(16), 0, DisplayUtils.dpToPx(16), 0);
        }
    }

    @Override
    public void m2() {
        // Unregistered before super.m2, the reverse of the order in l2.
        EventBus.getInstance().unregister(this);
        super.m2();
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Binding must come first; every @BindView field below is null until it runs.
        ButterKnife.bind(this, root);

        Window window = getDialog().getWindow();

        window.setGravity(Gravity.TOP);

        // Place the popup below the action bar
        if (!LayoutUtils.isLandscape(requireContext())) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Vertical offset under the top gravity: the action bar height plus 8dp in pixels, so
            // the card opens just below the bar. Landscape keeps the default offset.
            wlp.y = LayoutUtils.getActionBarSize(requireContext()) + DisplayUtils.dpToPx(8);
            window.setAttributes(wlp);
        }

        mInfo.setText("Sync for Reddit v23.02.18-12:19");

        mBaseCard.setCardBackgroundColor(MonetColors.getPanelColorCurrent());

        String displayName = AccountSingleton.getInstance().getDisplayName();
        mUsernameTextView.setText(displayName);
        mThumbnail.setUsername(AccountSingleton.getInstance().getUsername());

        // For logged out users
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            // Logged-out users have no profile to open and no account to remove.
            mProfileRow.setVisibility(View.GONE);
            mRemoveButton.setVisibility(View.GONE);
        }

        // The upgrade row is hidden whenever AccountUtils.isSyncUltra reports true.
        mSyncUltraRow.setVisibility(AccountUtils.isSyncUltra() ? View.GONE : View.VISIBLE);
        mSyncUltraRow.setTitle("Get Sync Ultra");

        // The mod row is only ever made visible here, never hidden, so its default comes from the
        // layout.
        if (ModeratedSubredditManager.getInstance().hasModerated()) {
            mModRow.setVisibility(View.VISIBLE);
        }

        // Loads the other accounts asynchronously; their rows appear when AccountsLoadListener
        // receives the cursor.
        reloadAccounts();

        if (AdsChecker.shouldShowAds(getActivity())) {
            mUpgradeRow.setVisibility(View.VISIBLE);
        }

    }

    @OnClick
    public void onUpgradeClicked() {
        RemoveAdsActivity.start(getActivity());
        dismiss();
    }

    @OnClick
    public void onProfileCLicked() {
        ActivityLauncher.openUserProfile(getActivity(), AccountSingleton.getInstance().getUsername());
        dismiss();
    }

    @OnClick
    public void onSyncUltraClicked() {
        dismiss();

        Intent someIntent = new Intent(getActivity(), PreferencesActivity.class);
        // The "mode" extra carries the value of the ULTRA integer resource.
        someIntent.putExtra("mode", getResources().getInteger(R.integer.ULTRA));
        startActivity(someIntent);
    }

    @OnClick
    public void onModClicked() {
        ModActivity.start(requireContext());

        dismiss();
    }

    @OnClick
    public void onSettingsClicked() {
        startActivity(new Intent(getActivity(), PreferencesActivity.class));
        dismiss();
    }

    @OnClick
    public void onAddAccountClicked() {
        // The login dialog goes on the activity's fragment manager, so dismissing this dialog does
        // not remove it.
        OAuthLoginFragment.newInstance().show(getActivity().getSupportFragmentManager(), null);
        dismiss();
    }

    @OnClick
    public void onRemoveCurrentAccountClicked() {
        // Unlike the other actions, this leaves the dialog open while the removal sheet for the
        // current username is shown.
        FragmentLauncher.startUserFragment(RemoveAccountSheet.class, getParentFragmentManager(), AccountSingleton.getInstance().getUsername());
    }

    @Subscribe
    public void onRemoveAccountEvent(RemoveAccountEvent event) {

        // Names are compared ignoring case, as when the account rows are listed.
        if (StringUtils.equalsAnyIgnoreCase(event.accountName, AccountSingleton.getInstance().getUsername())) {
            // Removing the current account deletes its row, clears the swap-accounts table, logs
            // out, reloads settings and restarts the app.
            getActivity().getContentResolver().delete(RedditProvider.accountsUri, event.accountName, null);
            getActivity().getContentResolver().delete(RedditProvider.swapAccountsUri, null, null);
            AccountSingleton.getInstance().logOut();
            SettingsReloader.reload(true);
            AppRestarter.restart(getActivity());
        } else {
            // Removing any other account only deletes its row and rebuilds the list in place.
            getActivity().getContentResolver().delete(RedditProvider.accountsUri, event.accountName, null);
            reloadAccounts();
            ToastUtils.showLegacyToast("Account removed", getActivity());
        }
    }

    /**
     * Runs action through anchor's message queue once the named account is unlocked. The lock flag
     * is the boolean "biometric" in that account's "DrawerFragment" preferences, and it defaults
     * to false.
     */
    public static void authenticateThenRun(FragmentActivity context, View anchor, String accountName, Runnable action) {
        // Check if biometric auth is required
        SharedPreferences noBestPreferences = PreferenceHelper.getAccountPreferencesByName(context, accountName, "DrawerFragment");
        boolean hasBiometricLock = noBestPreferences.getBoolean("biometric", false);

        if (hasBiometricLock) {
            // Prompt callbacks run on the main thread.
            Executor executor = ContextCompat.getMainExecutor(context);
            BiometricPrompt biometricPrompt = new BiometricPrompt(context,
                    executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);

                    // Errors and failed attempts only show a toast; the action does not run.
                    ToastUtils.showLoggedToast("Authentication error: " + errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();

                    ToastUtils.showLoggedToast("Authentication failed");
                }

                @Override
                public void onAuthenticationSucceeded(
                        BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    // With a null anchor, a successful check does nothing; the unlocked path below
                    // has no such check, so anchor must be non-null there.
                    if (anchor != null) {
                        anchor.post(action);
                    }
                }
            });
            biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Biometric account lock")
                    .setDeviceCredentialAllowed(true)
                    .setConfirmationRequired(false)
                    .build());
        } else {
            anchor.post(action);
        }
    }

    /**
     * Queries the name and refresh token of every stored account. The loader delivers its result
     * to AccountsLoadListener, which unregisters after the first result.
     */
    private void reloadAccounts() {
        String[] projection = new String[]{"account_name", "account_refresh_token"};

        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                RedditProvider.accountsUri, projection, null, null, null);
        cursorLoader.registerListener(0, new AccountsLoadListener(this, cursorLoader));
        cursorLoader.startLoading();
    }
}
