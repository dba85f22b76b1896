/*
 * A composite editor for writing markdown. It inflates its layout into itself and binds a row of
 * formatting buttons to an EditText. Most buttons insert markdown at the caret or wrap the
 * selection. Flags in SettingsSingleton decide which buttons are shown; the settings dialog writes
 * those flags and then reapplies visibility. When multiple accounts are enabled, an async account
 * query decides whether the account button is shown. While attached to a window, the view is
 * registered on the event bus to receive keyboard image events. Any method that opens a fragment
 * dialog needs setActivity to have been called first.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.InsertImageDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.UploadImageDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.DiscardDraftDialog;
import com.jalvavik.reddit_sync.ui.views.buttons.FormattingButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.GifCustomEditText;

import drafts.DraftCache;

import events.KeyboardImageEvent;

import java.util.ArrayList;

import app.debug.Logger;

import models.Account;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import androidx.loader.content.CursorLoader;

import utils.DialogBuilder;
import app.ui.ToastUtils;

public class EditorView extends RelativeLayout implements com.jalvavik.reddit_sync.ui.views.editor.ImageInsertTarget {
    /**
     * The ButterKnife-bound fields stay null until init runs ButterKnife.bind after inflating the
     * layout.
     */
    @BindView
    FormattingButton buttonBold;
    @BindView
    FormattingButton buttonBugReport;
    @BindView
    FormattingButton buttonBullet;
    @BindView
    FormattingButton buttonDraft;
    @BindView
    FormattingButton buttonEmoji;
    @BindView
    FormattingButton buttonImage;
    @BindView
    FormattingButton buttonInfo;
    @BindView
    FormattingButton buttonItalic;
    @BindView
    FormattingButton buttonLink;
    @BindView
    FormattingButton buttonNumbered;
    @BindView
    FormattingButton buttonPreview;
    @BindView
    FormattingButton buttonPromo;
    @BindView
    FormattingButton buttonSettings;
    @BindView
    FormattingButton buttonSpeech;
    @BindView
    FormattingButton buttonSpoiler;
    @BindView
    FormattingButton buttonStrikethrough;
    @BindView
    FormattingButton buttonSuperscript;
    @BindView
    FormattingButton buttonUser;
    @BindView
    CustomSubtleDividerView dividerView;
    @BindView
    GifCustomEditText editor;
    @BindView
    CustomTextView editorPreview;
    @BindView
    ScrollView editorPreviewWrapper;
    @BindView
    LinearLayout mFormattingWrapper;
    @BindView
    HorizontalScrollView mHorScroll;
    @BindView
    TextView mMaxLength;
    @BindView
    CustomTextView mUserDisplay;
    /**
     * Set only through setActivity; getFragmentManager reads it, so every fragment-dialog method
     * depends on it having been set.
     */
    private BaseActivity activity;
    /**
     * Defaults to false, so the updateButtonVisibility call made during construction never starts
     * the accounts query.
     */
    private boolean multipleAccounts;

    /**
     * init inflates and binds here, so the bound views are ready as soon as the constructor
     * returns.
     */
    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns true when the caller may close right away. With text present, it shows the
     * discard-draft dialog and returns false. Because getText strips trailing spaces, text made
     * only of spaces counts as empty, while a lone newline does not.
     */
    public boolean showSubmitDialog(boolean replying) {
        String text = getText();

        // Only allow closing straight away when there is no text
        if (!TextUtils.isEmpty(text)) {
            BottomDialogs.show(DiscardDraftDialog.class, getFragmentManager(), DiscardDraftDialog.createDiscardArguments(text, replying));
            return false;
        } else {
            return true;
        }
    }

    /**
     * init inflates whatever layout this returns, so that layout must hold every view bound by the
     * fields above.
     */
    protected int getLayoutId() {
        return R.layout.view_editor;
    }

    /**
     * Strips only trailing space characters; "hi  " becomes "hi", while "hi\n" and leading spaces
     * are kept.
     */
    public String getText() {
        return StringUtils.stripEnd(editor.getText().toString(), " ");
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(getText());
    }

    /**
     * Starts a fresh cursor load each time it runs with multipleAccounts set.
     * AccountsLoaderCallback shows buttonUser only when the setting is on and more than two
     * accounts come back. Without multiple accounts, buttonUser is not touched here.
     */
    public void updateButtonVisibility() {
        if (multipleAccounts) {
            // Load all accounts to see if we need to display this button
            String[] proj = {"account_name", "account_refresh_token"};
            // The projection names the two columns that AccountsLoaderCallback reads by name, so
            // the two must change together.
            CursorLoader mLoader = new CursorLoader(getContext(), RedditProvider.accountsUri, proj, null, null, null);
            // The listener is registered before loading starts so the completion callback can
            // reach it; the callback unregisters itself after the first result.
            mLoader.registerListener(0, new AccountsLoaderCallback(this, mLoader));
            mLoader.startLoading();
        }

        // Each flag is read again on every call, so toggles from the settings dialog take effect
        // at once; buttonSettings is not in this list and stays as the layout sets it.
        buttonPreview.setVisibility(SettingsSingleton.getInstance().formattingButtonPreview ? VISIBLE : GONE);
        buttonEmoji.setVisibility(SettingsSingleton.getInstance().formattingButtonEmoji ? VISIBLE : GONE);
        buttonDraft.setVisibility(SettingsSingleton.getInstance().formattingButtonDraft ? VISIBLE : GONE);
        buttonImage.setVisibility(SettingsSingleton.getInstance().formattingButtonImage ? VISIBLE : GONE);
        buttonSpoiler.setVisibility(SettingsSingleton.getInstance().formattingButtonSpoiler ? VISIBLE : GONE);
        buttonLink.setVisibility(SettingsSingleton.getInstance().formattingButtonLink ? VISIBLE : GONE);
        buttonBold.setVisibility(SettingsSingleton.getInstance().formattingButtonBold ? VISIBLE : GONE);
        buttonItalic.setVisibility(SettingsSingleton.getInstance().formattingButtonItalic ? VISIBLE : GONE);
        buttonStrikethrough.setVisibility(SettingsSingleton.getInstance().formattingButtonStrikethrough ? VISIBLE : GONE);
        buttonSuperscript.setVisibility(SettingsSingleton.getInstance().formattingButtonSuperscript ? VISIBLE : GONE);
        buttonSpeech.setVisibility(SettingsSingleton.getInstance().formattingButtonSpeech ? VISIBLE : GONE);
        buttonBullet.setVisibility(SettingsSingleton.getInstance().formattingButtonBullet ? VISIBLE : GONE);
        buttonNumbered.setVisibility(SettingsSingleton.getInstance().formattingButtonNumbered ? VISIBLE : GONE);
        buttonPromo.setVisibility(SettingsSingleton.getInstance().formattingButtonPromo ? VISIBLE : GONE);
        buttonInfo.setVisibility(SettingsSingleton.getInstance().formattingButtonInfo ? VISIBLE : GONE);
        buttonBugReport.setVisibility(SettingsSingleton.getInstance().formattingButtonBugReport ? VISIBLE : GONE);
    }

    /**
     * Needs setActivity first; the dialog is shown under the same tag that the upload dialog uses.
     */
    public void showInsertImageDialog(String url) {
        InsertImageDialogFragment mDialogFragment = InsertImageDialogFragment.newInstance(url);
        mDialogFragment.setEditorView(this);
        mDialogFragment.show(getFragmentManager(), UploadImageDialogFragment.TAG);
    }

    /**
     * Inserts at the selection start and leaves any selected text in place.
     */
    public void insertText(String string) {
        editor.getText().insert(editor.getSelectionStart(), string);
    }

    public void showEmptyError() {
        editor.setError("We need something here");
        editor.requestFocus();
    }

    /**
     * Changing the flag reapplies visibility at once, which starts the accounts query when the
     * flag is true.
     */
    public void setMultipleAccounts(boolean multipleAccounts) {
        this.multipleAccounts = multipleAccounts;

        updateButtonVisibility();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the label changes here; nothing in this class hides mUserDisplay again.
     */
    public void setTemporaryAccount(Account account) {
        mUserDisplay.setVisibility(VISIBLE);
        mUserDisplay.setText("Temporarily posting as " + account.name);
    }

    /**
     * Sets the text, moves the caret to its end, then focuses; for "abc" the caret ends at 3.
     */
    public void replaceText(String text) {
        // Set text to editor
        editor.setText(text);

        // Move cursor to the end
        editor.setSelection(editor.getText().length());

        // Focus, do at the end
        editor.requestFocus();
    }

    public void setText(String string) {
        replaceText(string);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.getInstance().register(this);
    }

    /**
     * With an empty selection at 5, the first insert moves the caret to 7 and the second to 9;
     * stepping back 2 puts it at 7, between the two marker pairs.
     */
    @OnClick
    public void onBoldClicked() {
        // Add it to the ends of the selection
        editor.getText().insert(editor.getSelectionStart(), "**");
        // The selection end is read after the first insert has shifted it, so the closing marker
        // lands after the selected text.
        editor.getText().insert(editor.getSelectionEnd(), "**");

        // If the length is 0, just set it back 2
        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 2);
        }
    }

    @OnClick
    public void onBugReportClicked() {
        // Builds device and app details for the bug report template; the four-space indent makes
        // those lines render as a markdown code block.
        String viewTypeInfo = "    View type: " + UiSingleton.getUiModeName(UiSingleton.getInstance().getUiMode());
        String pushInfo = "    Push enabled: " + SettingsSingleton.getInstance().pushNotifications;
        String deviceInfo = "    Device: " + Build.DEVICE;
        String modelInfo = "    Model: " + Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersionInfo = "    Android: " + Build.VERSION.RELEASE;

        editor.getText().insert(editor.getSelectionStart(), ""
                + "[BUG] Sample title\n"
                + "---\n"
                + "**Sample description**\n"
                + "Sample description body\n\n"
                + "****Scenario** (steps to reproduce)**\n"
                + "1. Do something\n"
                + "2. Do something else\n\n"
                + "**Result(s)**\n"
                + "Sample results\n\n"
                + "**Device information**\n\n"
                + "    Sync version: v20.0.3    \n"
                + "    Sync flavor: pro    \n"
                + "    " + "\n"
                + viewTypeInfo + "    \n"
                + "".concat(pushInfo)
                + "    \n"
                + "    " + "\n"
                + "".concat(deviceInfo) + "    \n"
                + "".concat(modelInfo) + "    \n"
                + "".concat(androidVersionInfo)
                + "\n\n");
    }

    /**
     * Inserts at the caret, not at the start of the current line.
     */
    @OnClick
    public void onBulletClicked() {
        editor.getText().insert(editor.getSelectionStart(), "* ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getInstance().unregister(this);
    }

    /**
     * Shows a toast in two cases: when the cache reports no drafts, and when it reports drafts but
     * returns an empty list. Otherwise it opens a list dialog backed by DraftsAdapter.
     */
    @OnClick
    public void onDraftClicked() {
        if (DraftCache.hasDrafts()) {
            ArrayList<String> drafts = DraftCache.getDrafts();

            if (drafts.size() == 0) {
                ToastUtils.showToastText(getContext(), "Error loading drafts");
            } else {
                AlertDialog.Builder builder = DialogBuilder.newBuilder(getContext());

                View view = View.inflate(getContext(), R.layout.fragment_drafts, null);

                builder.setView(view);

                builder.setTitle("Select draft");

                // The dialog is created before the adapter because the adapter and its row
                // listeners need it in order to dismiss it.
                AlertDialog dialog = builder.create();

                ListView mUsers = (ListView) view.findViewById(R.id.fragment_drafts_list);
                mUsers.setAdapter(new DraftsAdapter(this, drafts, dialog));

                dialog.show();
            }
        } else {
            ToastUtils.showToastText(getContext(), "There are no drafts available!");
        }
    }

    /**
     * Every entry uses item id 0, so an entry is identified only by its order argument, which the
     * click listener below switches on.
     */
    @OnClick
    public void onEmojiClicked(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.getMenu().add(0, 0, 0, "( ͡° ͜ʖ ͡°)");
        popup.getMenu().add(0, 0, 1, "ಠ_ಠ");
        popup.getMenu().add(0, 0, 2, "(╯°□°）╯︵ ┻━┻)");
        popup.getMenu().add(0, 0, 3, "┬──┬ ノ( ゜-゜ノ)");
        popup.getMenu().add(0, 0, 4, "¯\\_(ツ)_/¯");
        popup.getMenu().add(0, 0, 5, "༼ つ ◕_◕ ༽つ");
        popup.getMenu().add(0, 0, 6, "ᕕ( ᐛ )ᕗ ");
        popup.getMenu().add(0, 0, 7, "(☞ﾟヮﾟ)☞");
        popup.getMenu().add(0, 0, 8, "ヾ(⌐■_■)ノ♪");
        popup.getMenu().add(0, 0, 9, "(ノಠ益ಠ)ノ彡┻━┻");
        popup.getMenu().add(0, 0, 10, "ლ(ಠ益ಠლ)");
        popup.getMenu().add(0, 0, 11, "(👁 ͜ʖ👁)");
        popup.getMenu().add(0, 0, 12, "(งツ)ว");
        popup.getMenu().add(0, 0, 13, "ʘ‿ʘ");
        popup.getMenu().add(0, 0, 14, "ʕ•ᴥ•ʔ");
        popup.getMenu().add(0, 0, 15, "(•_•)");
        popup.getMenu().add(0, 0, 16, "( •_•)>⌐■-■");
        popup.getMenu().add(0, 0, 17, "(⌐■_■)");
        popup.getMenu().add(0, 0, 18, "[̲̅$̲̅(̲̅ ͡° ͜ʖ ͡°̲̅)̲̅$̲̅]");

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each order maps to its own inserted string; some of these add a trailing space
                // or markdown escaping that the menu title lacks, so the title and the insert must
                // be edited together.
                if (item.getOrder() == 0) {
                    editor.getText().insert(editor.getSelectionStart(), "( ͡° ͜ʖ ͡°) ");
                } else if (item.getOrder() == 1) {
                    editor.getText().insert(editor.getSelectionStart(), "ಠ_ಠ ");
                } else if (item.getOrder() == 2) {
                    editor.getText().insert(editor.getSelectionStart(), "(╯°□°）╯︵ ┻━┻) ");
                } else if (item.getOrder() == 3) {
                    editor.getText().insert(editor.getSelectionStart(), "┬──┬ ノ( ゜-゜ノ)");
                } else if (item.getOrder() == 4) {
                    editor.getText().insert(editor.getSelectionStart(), "¯\\\\\\_(ツ)\\_/¯ ");
                } else if (item.getOrder() == 5) {
                    editor.getText().insert(editor.getSelectionStart(), "༼ つ ◕_◕ ༽つ");
                } else if (item.getOrder() == 6) {
                    editor.getText().insert(editor.getSelectionStart(), "ᕕ( ᐛ )ᕗ");
                } else if (item.getOrder() == 7) {
                    editor.getText().insert(editor.getSelectionStart(), "(☞ﾟヮﾟ)☞");
                } else if (item.getOrder() == 8) {
                    editor.getText().insert(editor.getSelectionStart(), "ヾ(⌐■_■)ノ♪");
                } else if (item.getOrder() == 9) {
                    editor.getText().insert(editor.getSelectionStart(), "(ノಠ益ಠ)ノ彡┻━┻");
                } else if (item.getOrder() == 10) {
                    editor.getText().insert(editor.getSelectionStart(), "ლ(ಠ益ಠლ)");
                } else if (item.getOrder() == 11) {
                    editor.getText().insert(editor.getSelectionStart(), "(👁 ͜ʖ👁)");
                } else if (item.getOrder() == 12) {
                    editor.getText().insert(editor.getSelectionStart(), "(งツ)ว");
                } else if (item.getOrder() == 13) {
                    editor.getText().insert(editor.getSelectionStart(), "ʘ‿ʘ");
                } else if (item.getOrder() == 14) {
                    editor.getText().insert(editor.getSelectionStart(), "ʕ•ᴥ•ʔ");
                } else if (item.getOrder() == 15) {
                    editor.getText().insert(editor.getSelectionStart(), "(•_•)");
                } else if (item.getOrder() == 16) {
                    editor.getText().insert(editor.getSelectionStart(), "( •_•)>⌐■-■");
                } else if (item.getOrder() == 17) {
                    editor.getText().insert(editor.getSelectionStart(), "(⌐■_■)");
                } else if (item.getOrder() == 18) {
                    editor.getText().insert(editor.getSelectionStart(), "[̲̅$̲̅(̲̅ ͡° ͜ʖ ͡°̲̅)̲̅$̲̅]");
                }

                // Returning true marks the click as handled.
                return true;
            }
        });

        popup.show();
    }

    /**
     * Same path as the image button: hide the keyboard, then open the upload dialog.
     */
    @OnClick
    public void onImageClicked() {
        showImageUploader();
    }

    /**
     * Inserts only the device-information block that onBugReportClicked also uses, without the
     * report template around it.
     */
    @OnClick
    public void onInfoClicked() {
        String viewTypeInfo = "    View type: " + UiSingleton.getUiModeName(UiSingleton.getInstance().getUiMode());
        String pushInfo = "    Push enabled: " + SettingsSingleton.getInstance().pushNotifications;
        String deviceInfo = "    Device: " + Build.DEVICE;
        String modelInfo = "    Model: " + Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersionInfo = "    Android: " + Build.VERSION.RELEASE;

        editor.getText().insert(editor.getSelectionStart(), ""
                + "**Device information**\n\n"
                + "    Sync version: v20.0.3    \n"
                + "    Sync flavor: pro    \n"
                + "    " + "\n"
                + viewTypeInfo + "    \n"
                + "".concat(pushInfo)
                + "    \n"
                + "    " + "\n"
                + "".concat(deviceInfo) + "    \n"
                + "".concat(modelInfo) + "    \n"
                + "".concat(androidVersionInfo)
                + "\n\n");
    }

    /**
     * Same trace as bold with one-character markers: a caret at 5 moves to 6 and then 7, and
     * stepping back 1 leaves it at 6.
     */
    @OnClick
    public void onItalicClicked() {
        // Add it to the ends of the selection
        editor.getText().insert(editor.getSelectionStart(), "*");
        editor.getText().insert(editor.getSelectionEnd(), "*");
        // If the length is 0, just set it back 1
        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 1);
        }
    }

    /**
     * Opens a dialog with title and URL fields. On confirm, it either replaces the selection with
     * a markdown link or inserts the link at the caret.
     */
    @OnClick
    public void onLinkClicked() {
        // Insert a [text](link) block of code

        View view = View.inflate(getContext(), R.layout.links_view, null);
        final EditText titleView = (EditText) view.findViewById(R.id.links_view_title);
        final EditText urlView = (EditText) view.findViewById(R.id.links_view_url);

        // The title is filled from the selection only when something is selected and both ends are
        // valid. Using min and max makes a backwards selection give the same substring.
        if (editor.getSelectionStart() != editor.getSelectionEnd()) {
            if (editor.getSelectionStart() >= 0 && editor.getSelectionEnd() >= 0) {
                titleView.setText(editor.getText().toString().substring(Math.min(editor.getSelectionStart(), editor.getSelectionEnd()), Math.max(editor.getSelectionStart(), editor.getSelectionEnd())));
            }
        }

        Dialog mDialog = DialogBuilder.newBuilder(getContext())
                .setTitle("Insert link")
                .setPositiveButton("Insert", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // URLUtil.guessUrl turns typed input into a full URL, for example by
                        // adding an http scheme.
                        String url = URLUtil.guessUrl(urlView.getText().toString());

                        // Check for highlighted text
                        if (editor.getSelectionStart() != editor.getSelectionEnd()) {
                            String original = editor.getText().toString();

                            // The selected text is dropped and the title field's text takes its
                            // place, even if the user edited the title.
                            String one = original.substring(0, editor.getSelectionStart());
                            String two = original.substring(editor.getSelectionEnd());

                            // Append, set text, and set selection
                            StringBuilder mNewSelftext = new StringBuilder();
                            mNewSelftext.append(one);
                            mNewSelftext.append("[" + titleView.getText().toString() + "](" + url + ")");
                            // With "abcdef" and "cd" selected, title "t" and URL "u", the result
                            // is "ab[t](u)ef" and the caret is set to 8, just after the link.
                            int mInsertionPoint = mNewSelftext.length();
                            mNewSelftext.append(two);

                            editor.setText(mNewSelftext);
                            editor.setSelection(mInsertionPoint);
                        } else {
                            editor.getText().insert(editor.getSelectionStart(), "[" + titleView.getText().toString() + "](" + url + ")");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
                .setView(view)
                .create();

        // Keeps the keyboard shown and lets the dialog window resize, so both fields stay
        // reachable.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.show();
    }

    @OnClick
    public void onNumberedClicked() {
        // Always inserts "1. "; the number is not worked out from earlier list items.
        editor.getText().insert(editor.getSelectionStart(), "1. ");
    }

    @OnClick
    public void onPreviewClicked() {
        // Formats the raw editor text, trailing spaces included, rather than getText's stripped
        // version, then shows it in a plain dialog.
        String text = MarkdownFormatter.format(null, editor.getText().toString());

        DialogBuilder.newBuilder(getContext())
                .setTitle("Preview")
                .setMessage(MarkdownFormatter.toDisplayText(text))
                .show();
    }

    @OnClick
    public void onPromoClicked() {
        // Inserts a fixed promotional markdown link followed by a blank line.
        editor.getText().insert(editor.getSelectionStart(), "Play store link: [Sync for reddit](https://play.google.com/store/apps/details?id=com.example.reddit_sync)\n\n");
    }

    /**
     * The option labels, the checked flags and the which branches below are three parallel lists
     * of 17 entries that must stay in the same order; which 0 is the account button,
     * formattingButtonUser and "formatting_button_user".
     */
    @OnClick
    public void onSettingsClicked() {
        String[] formattingBarOptions = new String[]{
                "Account button",
                "Preview button",
                "Emoji button",
                "Draft button",
                "Image button",
                "Spoiler button",
                "Link button",
                "Bold button",
                "Italic button",
                "Strikethrough button",
                "Superscript button",
                "Speech button",
                "Bullet button",
                "Number button",
                "Promo button",
                "Info button",
                "Bug report button",
        };

        // Each checkbox starts from the current in-memory setting.
        boolean[] formattingBarBooleans = new boolean[]{
                SettingsSingleton.getInstance().formattingButtonUser,
                SettingsSingleton.getInstance().formattingButtonPreview,
                SettingsSingleton.getInstance().formattingButtonEmoji,
                SettingsSingleton.getInstance().formattingButtonDraft,
                SettingsSingleton.getInstance().formattingButtonImage,
                SettingsSingleton.getInstance().formattingButtonSpoiler,
                SettingsSingleton.getInstance().formattingButtonLink,
                SettingsSingleton.getInstance().formattingButtonBold,
                SettingsSingleton.getInstance().formattingButtonItalic,
                SettingsSingleton.getInstance().formattingButtonStrikethrough,
                SettingsSingleton.getInstance().formattingButtonSuperscript,
                SettingsSingleton.getInstance().formattingButtonSpeech,
                SettingsSingleton.getInstance().formattingButtonBullet,
                SettingsSingleton.getInstance().formattingButtonNumbered,
                SettingsSingleton.getInstance().formattingButtonPromo,
                SettingsSingleton.getInstance().formattingButtonInfo,
                SettingsSingleton.getInstance().formattingButtonBugReport,
        };

        AlertDialog mVisibleButtonsDialog = DialogBuilder.newBuilder(getContext())
                .setTitle("Visible buttons")
                .setMultiChoiceItems(formattingBarOptions, formattingBarBooleans, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Every toggle updates both the in-memory flag and the preference entry
                        // under its own key.
                        if (which == 0) {
                            SettingsSingleton.getInstance().formattingButtonUser = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_user", isChecked);
                        } else if (which == 1) {
                            SettingsSingleton.getInstance().formattingButtonPreview = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_preview", isChecked);
                        } else if (which == 2) {
                            SettingsSingleton.getInstance().formattingButtonEmoji = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_emoji", isChecked);
                        } else if (which == 3) {
                            SettingsSingleton.getInstance().formattingButtonDraft = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_draft", isChecked);
                        } else if (which == 4) {
                            SettingsSingleton.getInstance().formattingButtonImage = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_image", isChecked);
                        } else if (which == 5) {
                            SettingsSingleton.getInstance().formattingButtonSpoiler = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_spoiler", isChecked);
                        } else if (which == 6) {
                            SettingsSingleton.getInstance().formattingButtonLink = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_link", isChecked);
                        } else if (which == 7) {
                            SettingsSingleton.getInstance().formattingButtonBold = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_bold", isChecked);
                        } else if (which == 8) {
                            SettingsSingleton.getInstance().formattingButtonItalic = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_italic", isChecked);
                        } else if (which == 9) {
                            SettingsSingleton.getInstance().formattingButtonStrikethrough = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_strikethrough", isChecked);
                        } else if (which == 10) {
                            SettingsSingleton.getInstance().formattingButtonSuperscript = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_superscript", isChecked);
                        } else if (which == 11) {
                            SettingsSingleton.getInstance().formattingButtonSpeech = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_speech", isChecked);
                        } else if (which == 12) {
                            SettingsSingleton.getInstance().formattingButtonBullet = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_bullet", isChecked);
                        } else if (which == 13) {
                            SettingsSingleton.getInstance().formattingButtonNumbered = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_numbered", isChecked);
                        } else if (which == 14) {
                            SettingsSingleton.getInstance().formattingButtonPromo = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_promo", isChecked);
                        } else if (which == 15) {
                            SettingsSingleton.getInstance().formattingButtonInfo = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_info", isChecked);
                        } else if (which == 16) {
                            SettingsSingleton.getInstance().formattingButtonBugReport = isChecked;
                            SettingsSingleton.getPreferences().putBoolean("formatting_button_bug_report", isChecked);
                        }

                        // Reapplies visibility right away; for the account button this only takes
                        // effect through a new accounts query, when multiple accounts are on.
                        updateButtonVisibility();
                    }
                })
                .create();

        mVisibleButtonsDialog.show();
    }

    /**
     * Inserts a markdown quote marker at the caret.
     */
    @OnClick
    public void onSpeechClicked() {
        editor.getText().insert(editor.getSelectionStart(), "> ");
    }

    /**
     * The opening and closing markers are both two characters long, so the same step back by 2
     * puts the caret between them.
     */
    @OnClick
    public void onSpoilerClicked() {
        // Add it to the ends of the selection
        editor.getText().insert(editor.getSelectionStart(), ">!");
        editor.getText().insert(editor.getSelectionEnd(), "!<");
        // If the length is 0, just set it back 2
        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 2);
        }
    }

    /**
     * Follows the same two-insert and step-back pattern as bold.
     */
    @OnClick
    public void onStrikethroughClicked() {
        // Add it to the ends of the of selection
        editor.getText().insert(editor.getSelectionStart(), "~~");
        editor.getText().insert(editor.getSelectionEnd(), "~~");
        // If the length is 0, just set it back 2
        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 2);
        }
    }

    /**
     * Inserts only the opening caret marker; nothing is added after the selection.
     */
    @OnClick
    public void onSuperscriptClicked() {
        editor.getText().insert(editor.getSelectionStart(), "^");
    }

    /**
     * Shows the string as given. showPreviewAndFocus runs its input through MarkdownFormatter, and
     * showPreviewSpans takes text that is already styled.
     */
    public void showPreview(String string) {
        editorPreviewWrapper.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
        editorPreview.setText(string);
        editor.requestFocus();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, since binding looks up
     * the views by id.
     */
    protected void init() {
        inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this);

        mHorScroll.setHorizontalFadingEdgeEnabled(true);

        mHorScroll.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Replaces the text-selection menu with style_menu. That menu's cut, copy and paste items
        // call onTextContextMenuItem, and its style items reuse the button handlers on the current
        // selection.
        editor.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.style_cut) {
                    editor.onTextContextMenuItem(android.R.id.cut);
                } else if (item.getItemId() == R.id.style_copy) {
                    editor.onTextContextMenuItem(android.R.id.copy);
                } else if (item.getItemId() == R.id.style_paste) {
                    editor.onTextContextMenuItem(android.R.id.paste);
                } else if (item.getItemId() == R.id.style_bold) {
                    onBoldClicked();
                } else if (item.getItemId() == R.id.style_italic) {
                    onItalicClicked();
                } else if (item.getItemId() == R.id.style_strikethrough) {
                    onStrikethroughClicked();
                } else if (item.getItemId() == R.id.style_quote) {
                    onSpeechClicked();
                } else if (item.getItemId() == R.id.style_link) {
                    onLinkClicked();
                }

                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                try {
                    // The system cut, copy and paste entries are removed so only the style_menu
                    // versions appear.
                    mode.getMenuInflater().inflate(R.menu.style_menu, menu);

                    menu.removeItem(android.R.id.cut);
                    menu.removeItem(android.R.id.copy);
                    menu.removeItem(android.R.id.paste);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });

        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter appears only above 9000 characters; for example, 9001 characters shows
            // "9001 / 10000". Nothing here limits input to 10000.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Figure out how many characters we are at
                if (editor.length() > 9000) {
                    mMaxLength.setVisibility(VISIBLE);
                    mMaxLength.setText(editor.getText().length() + " / " + 10000);
                } else {
                    mMaxLength.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs while multipleAccounts is still false, so only the flag-driven buttons are set
        // here.
        updateButtonVisibility();
    }

    public void focusEditor() {
        // Focus, do at the end
        editor.requestFocus();
    }

    public void focusEditorWithHint() {
        // Focus, do at the end
        editor.requestFocus();

        editor.setHint("Message");
    }

    /**
     * Converts the markdown for display before showing it, then focuses the editor and sets the
     * message hint.
     */
    public void showPreviewAndFocus(String string) {
        editorPreviewWrapper.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
        editorPreview.setTextWithFlags(MarkdownFormatter.toDisplayText(string), false, false, false);
        editor.requestFocus();
        editor.setHint("Message");
    }

    /**
     * Unlike replaceText, this does not move the caret to the end.
     */
    public void setSelftext(String string) {
        // Set text to editor
        editor.setText(string);

        // Focus, do at the end
        editor.requestFocus();

        editor.setHint("Enter selftext (optional)");
    }

    /**
     * Delivered by the event bus only while the view is attached; opens the upload dialog for the
     * image's uri and mime type, which needs setActivity first.
     */
    @Subscribe
    public void uploadImageKeyboardImage(KeyboardImageEvent event) {
        UploadImageDialogFragment mDialogFragment = UploadImageDialogFragment.newInstance(event.uri, event.mimeType);
        mDialogFragment.setEditorView(this);
        mDialogFragment.show(getFragmentManager(), UploadImageDialogFragment.TAG);
    }

    public void focusInput() {
        editor.requestFocus();
    }

    public void showPreviewSpans(SpannableStringBuilder result) {
        editorPreviewWrapper.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
        editorPreview.setText(result);
        editor.requestFocus();
    }

    /**
     * Null or empty text leaves the current editor content unchanged; only the focus and hint are
     * applied.
     */
    public void setSelftextHint(String text) {
        // Set text to editor
        if (!TextUtils.isEmpty(text)) {
            editor.setText(text);
        }

        // Focus, do at the end
        editor.requestFocus();

        editor.setHint("Enter selftext (optional)");
    }

    public void showImageUploader() {
        // The keyboard is hidden first; any exception while doing so is swallowed, so the upload
        // dialog still opens.
        try {
            // Remove inputmethod
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception ezz) {
        }

        UploadImageDialogFragment mDialogFragment = UploadImageDialogFragment.newInstance(null, null);
        mDialogFragment.setEditorView(this);
        mDialogFragment.show(getFragmentManager(), UploadImageDialogFragment.TAG);
    }

    private BaseActivity getActivity() {
        return activity;
    }

    /**
     * Requires setActivity to have been called, because the fragment manager comes from that
     * activity.
     */
    private FragmentManager getFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }
}
