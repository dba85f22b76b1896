/*
 * Wraps a markdown text field in a compound view with a scrollable toolbar of formatting buttons.
 * Most buttons insert markdown at the caret or around the selection; others open dialogs for
 * links, drafts, emoji, image upload, preview and toolbar settings. SettingsSingleton flags decide
 * which buttons show, applied through updateFormattingButtons, which with account switching on
 * also starts the account query handled by the helper listener classes. Fragment dialogs need
 * setActivity to be called first, and event-bus delivery follows window attachment.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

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
import androidx.loader.content.CursorLoader;

import account.AccountUtils;

import bus.BusProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.InsertImageDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.UploadImageDialogFragment;
import com.jalvavik.reddit_sync.ui.views.buttons.FormattingButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.dialogs2.DiscardDraftDialog;

import drafts.DraftCache;

import com.squareup.otto.Subscribe;

import events.UploadImageEvent;

import java.util.ArrayList;

import app.debug.Logger;

import app.fonts.MarkdownFormatter;

import models.Account;

import org.apache.commons.lang3.StringUtils;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.PreviewCommentBottomSheetFragment;

import app.ui.AlertDialogFactory;
import app.ui.MonetColors;
import app.ui.ToastUtils;

public class EditorView extends RelativeLayout implements ImageInsertTarget {

    /**
     * Main text field; every toolbar action reads its selection and writes into its Editable.
     */
    @BindView
    GifCustomEditText editor;
    /**
     * Null until setActivity is called; getFragmentManager, and with it every fragment dialog this
     * view opens, needs it set first.
     */
    private BaseActivity activity;
    @BindView
    CustomSubtleDividerView dividerView;
    @BindView
    FormattingButton buttonBold;
    @BindView
    FormattingButton buttonItalic;
    @BindView
    FormattingButton buttonStrikethrough;
    @BindView
    FormattingButton buttonSuperscript;
    @BindView
    FormattingButton buttonSpeech;
    @BindView
    FormattingButton buttonBullet;
    @BindView
    FormattingButton buttonNumbered;
    @BindView
    FormattingButton buttonSpoiler;
    @BindView
    FormattingButton buttonLink;
    @BindView
    FormattingButton buttonImage;
    @BindView
    FormattingButton buttonPreview;
    @BindView
    FormattingButton buttonEmoji;
    @BindView
    FormattingButton buttonDraft;
    @BindView
    FormattingButton buttonPromo;
    @BindView
    FormattingButton buttonSettings;
    @BindView
    FormattingButton buttonInfo;
    @BindView
    FormattingButton buttonBugReport;
    /**
     * AccountLoaderCallback sets the visibility of this button; updateFormattingButtons does not.
     */
    @BindView
    FormattingButton buttonUser;
    /**
     * Character counter label, shown only past 9000 characters by the text watcher set up in
     * initView.
     */
    @BindView
    TextView mMaxLength;
    @BindView
    BaseTextView editorPreview;
    @BindView
    ScrollView editorPreviewWrapper;
    @BindView
    HorizontalScrollView mHorScroll;
    @BindView
    BaseTextView mUserDisplay;
    @BindView
    LinearLayout mFormattingWrapper;
    /**
     * When true, each updateFormattingButtons call also starts an account query.
     */
    private boolean accountSwitching = false;

    /**
     * Inflation and binding happen here, so every bound field is ready once construction ends; the
     * activity still has to be supplied through setActivity.
     */
    public EditorView(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private BaseActivity getActivity() {
        return activity;
    }

    /**
     * Fails with a null activity if called before setActivity.
     */
    private FragmentManager getFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    /**
     * Returns true when the editor is empty after trailing-space stripping, so the caller may go
     * on. Otherwise it opens the discard-draft dialog with the text and the scheduled flag and
     * returns false.
     */
    public boolean confirmPost(boolean postScheduled) {
        String input = getText();

        if (!TextUtils.isEmpty(input)) {
            FragmentLauncher.startFragment(DiscardDraftDialog.class, getFragmentManager(), DiscardDraftDialog.createDiscardArguments(input, postScheduled));
            return false;
        }

        return true;
    }

    protected int getLayoutId() {
        return R.layout.view_editor;
    }

    /**
     * Only trailing spaces are stripped: "hi  " becomes "hi", while a trailing newline and any
     * leading spaces stay.
     */
    public String getText() {
        return StringUtils.stripEnd(editor.getText().toString(), " ");
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(getText());
    }

    /**
     * Does two jobs. When account switching is on, it starts a new CursorLoader over the accounts
     * URI with an AccountLoaderCallback that sets buttonUser later. Then it shows or hides each
     * other toolbar button from its SettingsSingleton flag; the settings button itself is never
     * toggled here.
     */
    public void updateFormattingButtons() {
        if (accountSwitching) {
            String[] projection = {
                    "account_name",
                    "account_refresh_token"
            };

            // Only the name and refresh-token columns are requested, which are the two
            // AccountLoaderCallback reads.
            final CursorLoader cursorLoader = new CursorLoader(getContext(), RedditProvider.accountsUri, projection, null, null, null);

            // The callback unregisters itself after the first result, so each call here yields one
            // load.
            cursorLoader.registerListener(0, new AccountLoaderCallback(this, cursorLoader));

            cursorLoader.startLoading();
        }

        // Each flag maps to one button; a flag that is off gives GONE, so the button takes no
        // space in the toolbar.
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
     * Needs setActivity first, like every method that goes through getFragmentManager.
     */
    public void showInsertImageDialog(String imageUrl) {
        InsertImageDialogFragment fragment = InsertImageDialogFragment.newInstance(imageUrl);
        fragment.setEditorView(this);
        fragment.show(getFragmentManager(), UploadImageDialogFragment.TAG);
    }

    /**
     * Inserts at the selection start without replacing any selected text.
     */
    public void insertText(String text) {
        editor.getText().insert(editor.getSelectionStart(), text);
    }

    public void showEmptyError() {
        editor.setError("We need something here");
        editor.requestFocus();
    }

    /**
     * Setting the flag refreshes the toolbar right away, so turning it on starts the account query
     * at once.
     */
    public void setAccountSwitching(boolean accountSwitching) {
        this.accountSwitching = accountSwitching;
        updateFormattingButtons();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes the banner visible; nothing in this view hides it again.
     */
    public void showPostingAs(Account account) {
        mUserDisplay.setVisibility(VISIBLE);
        mUserDisplay.setText("Temporarily posting as " + account.name);
    }

    /**
     * The caret moves to the end of the new text before focus is requested.
     */
    public void replaceText(String text) {
        editor.setText(text);
        editor.setSelection(editor.getText().length());
        editor.requestFocus();
    }

    /**
     * Same as replaceText: caret at the end and focus requested.
     */
    public void setText(String text) {
        replaceText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        BusProvider.getInstance().register(this);
    }

    /**
     * Wraps the caret or selection in ** by inserting at the start and then at the end. With a
     * bare caret at 5, the first insert pushes it to 7 and the second to 9, so stepping back 2
     * leaves it at 7, between the markers. With a range selected, the caret is left where the
     * inserts put it.
     */
    @OnClick
    public void onBoldClicked() {
        editor.getText().insert(editor.getSelectionStart(), "**");
        editor.getText().insert(editor.getSelectionEnd(), "**");

        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 2);
        }
    }

    /**
     * Inserts a bug report template at the caret; only the view mode, push setting and device
     * fields are read at run time, and the rest is fixed text.
     */
    @OnClick
    public void onBugReportClicked() {
        // The four-space indent on these lines puts them in a markdown code block.
        String viewType = "    View type: " + UiSingleton.getUiModeName(UiSingleton.getInstance().getUiMode());
        String pushEnabled = "    Push enabled: " + SettingsSingleton.getInstance().pushNotifications;

        String device = "    Device: " + Build.DEVICE;
        String model = "    Model: " + Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersion = "    Android: " + Build.VERSION.RELEASE;

        String bugInfo = "" +
                "[BUG] Sample title" +

                "\n---\n" +

                "**Sample description**\n" +
                "Sample description body\n" +
                "\n" +
                "**Scenario (steps to reproduce)**\n" +
                "1. Do something\n" +
                "2. Do something else\n" +
                "\n" +
                "**Result(s)**\n" +
                "Sample results\n" +
                "\n" +
                "**Device information**\n" +
                "\n" +
                "    Sync version: v23.02.18-12:19    \n" +
                "    Sync flavor: pro    \n" +
                "    \n" +
                viewType +
                "    \n" +
                pushEnabled +
                "    \n" +
                "    \n" +
                device +
                "    \n" +
                model +
                "    \n" +
                androidVersion +
                "\n\n";

        editor.getText().insert(editor.getSelectionStart(), bugInfo);
    }

    @OnClick
    public void onBulletClicked() {
        editor.getText().insert(editor.getSelectionStart(), "* ");
    }

    /**
     * Must mirror the register call in onAttachedToWindow, or the bus keeps a reference to a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BusProvider.getInstance().unregister(this);
    }

    /**
     * hasDrafts and getDrafts are checked separately: a true hasDrafts followed by an empty list
     * gives an error toast instead of an empty dialog.
     */
    @OnClick
    public void onDraftClicked() {
        if (DraftCache.hasDrafts()) {
            final ArrayList<String> drafts = DraftCache.getDrafts();

            if (drafts.size() == 0) {
                ToastUtils.showToastText(getContext(), "Error loading drafts");
            } else {
                AlertDialog.Builder builder = AlertDialogFactory.createAlertBuilder(getContext());
                View view = View.inflate(getContext(), R.layout.fragment_drafts, null);
                builder.setView(view);
                builder.setTitle("Select draft");
                // The dialog is created before the adapter so that rows can dismiss it after a
                // draft is picked or the last one is removed.
                final AlertDialog dialog = builder.create();
                ListView listView = view.findViewById(R.id.fragment_drafts_list);
                listView.setAdapter(new DraftAdapter(this, drafts, dialog));
                dialog.show();
            }
        } else {
            // Display a hint
            ToastUtils.showToastText(getContext(), "There are no drafts available!");
        }
    }

    /**
     * Each menu entry carries its position as its order, and the click handler chooses the text to
     * insert by that order. An entry added here needs a matching branch below with the same order.
     */
    @OnClick
    public void onEmojiClicked(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);

        popupMenu.getMenu().add(0, 0, 0, "( ͡° ͜ʖ ͡°)");
        popupMenu.getMenu().add(0, 0, 1, "ಠ_ಠ");
        popupMenu.getMenu().add(0, 0, 2, "(╯°□°）╯︵ ┻━┻)");
        popupMenu.getMenu().add(0, 0, 3, "┬──┬ ノ( ゜-゜ノ)");
        popupMenu.getMenu().add(0, 0, 4, "¯\\_(ツ)_/¯");
        popupMenu.getMenu().add(0, 0, 5, "༼ つ ◕_◕ ༽つ");
        popupMenu.getMenu().add(0, 0, 6, "ᕕ( ᐛ )ᕗ ");
        popupMenu.getMenu().add(0, 0, 7, "(☞ﾟヮﾟ)☞");
        popupMenu.getMenu().add(0, 0, 8, "ヾ(⌐■_■)ノ♪");
        popupMenu.getMenu().add(0, 0, 9, "(ノಠ益ಠ)ノ彡┻━┻");
        popupMenu.getMenu().add(0, 0, 10, "ლ(ಠ益ಠლ)");
        popupMenu.getMenu().add(0, 0, 11, "(👁 ͜ʖ👁)");
        popupMenu.getMenu().add(0, 0, 12, "(งツ)ว");
        popupMenu.getMenu().add(0, 0, 13, "ʘ‿ʘ");
        popupMenu.getMenu().add(0, 0, 14, "ʕ•ᴥ•ʔ");
        popupMenu.getMenu().add(0, 0, 15, "(•_•)");
        popupMenu.getMenu().add(0, 0, 16, "( •_•)>⌐■-■");
        popupMenu.getMenu().add(0, 0, 17, "(⌐■_■)");
        popupMenu.getMenu().add(0, 0, 18, "[\u0332\u0305$\u0332\u0305(\u0332\u0305 \u0361\u00b0 \u035c\u0296 \u0361\u00b0\u0332\u0305)\u0332\u0305$\u0332\u0305]");
        popupMenu.getMenu().add(0, 0, 19, "(シ_ _)シ");

        // Inserted text differs from some labels in spacing and escapes; for example, order 4 adds
        // backslashes so markdown keeps its characters literal. Returning true marks the click as
        // handled.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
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
                    editor.getText().insert(editor.getSelectionStart(), "[\u0332\u0305$\u0332\u0305(\u0332\u0305 \u0361\u00b0 \u035c\u0296 \u0361\u00b0\u0332\u0305)\u0332\u0305$\u0332\u0305]");
                } else if (item.getOrder() == 19) {
                    editor.getText().insert(editor.getSelectionStart(), "(シ_ _)シ");
                }
                return true;
            }
        });

        popupMenu.show();
    }

    @OnClick
    public void onImageClicked() {
        openImageUpload();
    }

    /**
     * Works like onBugReportClicked but inserts only the device section, with an extra line for
     * the ultra-user status from AccountUtils.
     */
    @OnClick
    public void onInfoClicked() {
        String ultraUser = "    Ultra user: " + AccountUtils.isUltraUser();
        String viewType = "    View type: " + UiSingleton.getUiModeName(UiSingleton.getInstance().getUiMode());
        String pushEnabled = "    Push enabled: " + SettingsSingleton.getInstance().pushNotifications;

        String device = "    Device: " + Build.DEVICE;
        String model = "    Model: " + Build.MANUFACTURER + " " + Build.MODEL;
        String androidVersion = "    Android: " + Build.VERSION.RELEASE;

        String deviceInfo = "" +
                "**Device information**\n" +
                "\n" +
                "    Sync version: v23.02.18-12:19    \n" +
                "    Sync flavor: pro    \n" +
                "    \n" +
                ultraUser +
                "    \n" +
                viewType +
                "    \n" +
                pushEnabled +
                "    \n" +
                "    \n" +
                device +
                "    \n" +
                model +
                "    \n" +
                androidVersion +
                "\n\n";

        editor.getText().insert(editor.getSelectionStart(), deviceInfo);
    }

    /**
     * Same scheme as onBoldClicked with a single * marker, so a bare caret steps back 1 instead of
     * 2.
     */
    @OnClick
    public void onItalicClicked() {
        editor.getText().insert(editor.getSelectionStart(), "*");
        editor.getText().insert(editor.getSelectionEnd(), "*");

        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 1);
        }
    }

    /**
     * Builds a markdown link of the form [title](url) from a dialog with title and URL fields.
     */
    @OnClick
    public void onLinkClicked() {

        final View linkView = View.inflate(getContext(), R.layout.links_view, null);
        final EditText title = (EditText) linkView.findViewById(R.id.links_view_title);
        final EditText tryURL = (EditText) linkView.findViewById(R.id.links_view_url);

        // A non-empty selection pre-fills the title; min and max are used because the selection
        // start may come after its end.
        if (editor.getSelectionStart() != editor.getSelectionEnd() && editor.getSelectionStart() >= 0 && editor.getSelectionEnd() >= 0) {
            title.setText(editor.getText().toString().substring(Math.min(editor.getSelectionStart(), editor.getSelectionEnd()), Math.max(editor.getSelectionStart(), editor.getSelectionEnd())));
        }

        AlertDialog dialog = AlertDialogFactory
                .createAlertBuilder(getContext())
                .setTitle("Insert link")
                .setPositiveButton("Insert", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // guessUrl normalises the typed address before it goes into the link.
                        String url = URLUtil.guessUrl(tryURL.getText().toString());
                        // With a selection, the link replaces the selected text and the caret is
                        // set just past it. For example, in "see here now" with "here" selected
                        // and titled "here", the result is "see [here](url) now", with the caret
                        // after the closing parenthesis.
                        if (editor.getSelectionStart() != editor.getSelectionEnd()) {
                            String current = editor.getText().toString();
                            String start = current.substring(0, editor.getSelectionStart());
                            String end = current.substring(editor.getSelectionEnd());
                            StringBuilder mBuilder = new StringBuilder();
                            mBuilder.append(start);
                            mBuilder.append("[" + title.getText().toString() + "](" + url + ")");
                            int position = mBuilder.length();
                            mBuilder.append(end);
                            editor.setText(mBuilder);
                            editor.setSelection(position);
                        } else {
                            // Without a selection, the link is inserted at the caret.
                            editor.getText().insert(editor.getSelectionStart(), "[" + title.getText().toString() + "](" + url + ")");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
                .setView(linkView)
                .create();
        // Asks for the keyboard to show with the dialog and for the window to resize around it, so
        // both fields stay reachable while typing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    @OnClick
    public void onNumberedClicked() {
        editor.getText().insert(editor.getSelectionStart(), "1. ");
    }

    /**
     * Previews the raw editor text rather than getText, so trailing spaces count. An empty body
     * and an empty formatted result give the same toast; only a non-empty markdown string reaches
     * the bottom sheet.
     */
    @OnClick
    public void onPreviewClicked() {
        String body = editor.getText().toString();

        if (StringUtils.isNotEmpty(body)) {
            String markdown = MarkdownFormatter.formatMarkdown(null, body);
            if (StringUtils.isNotEmpty(markdown)) {
                FragmentLauncher.startSubredditFragment(PreviewCommentBottomSheetFragment.class, getFragmentManager(), markdown);
            } else {
                ToastUtils.showLoggedToast("No content to preview");
            }
        } else {
            ToastUtils.showLoggedToast("No content to preview");
        }
    }

    /**
     * Inserts a fixed markdown store link followed by a blank line.
     */
    @OnClick
    public void onPromoClicked() {
        String promo = "Play store link: [Sync for reddit](https://play.google.com/store/apps/details?id=com.example.reddit_sync)\n\n";
        editor.getText().insert(editor.getSelectionStart(), promo);
    }

    /**
     * Lets the user toggle toolbar buttons. options, checked and the which branches below are
     * parallel, from index 0 for the account button to 16 for bug report, so a new button needs an
     * entry at the same index in all three.
     */
    @OnClick
    public void onSettingsClicked() {

        String options[] = {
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
        boolean[] checked = {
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
                SettingsSingleton.getInstance().formattingButtonBugReport
        };

        AlertDialogFactory
                .createAlertBuilder(getContext())
                .setTitle("Visible buttons")
                .setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    // Each change goes at once into the in-memory flag and into the settings
                    // editor under its preference key, and then the toolbar is refreshed; the
                    // dialog has no confirm step.
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (which == 0) {
                            SettingsSingleton.getInstance().formattingButtonUser = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_user", isChecked);
                        } else if (which == 1) {
                            SettingsSingleton.getInstance().formattingButtonPreview = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_preview", isChecked);
                        } else if (which == 2) {
                            SettingsSingleton.getInstance().formattingButtonEmoji = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_emoji", isChecked);
                        } else if (which == 3) {
                            SettingsSingleton.getInstance().formattingButtonDraft = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_draft", isChecked);
                        } else if (which == 4) {
                            SettingsSingleton.getInstance().formattingButtonImage = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_image", isChecked);
                        } else if (which == 5) {
                            SettingsSingleton.getInstance().formattingButtonSpoiler = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_spoiler", isChecked);
                        } else if (which == 6) {
                            SettingsSingleton.getInstance().formattingButtonLink = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_link", isChecked);
                        } else if (which == 7) {
                            SettingsSingleton.getInstance().formattingButtonBold = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_bold", isChecked);
                        } else if (which == 8) {
                            SettingsSingleton.getInstance().formattingButtonItalic = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_italic", isChecked);
                        } else if (which == 9) {
                            SettingsSingleton.getInstance().formattingButtonStrikethrough = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_strikethrough", isChecked);
                        } else if (which == 10) {
                            SettingsSingleton.getInstance().formattingButtonSuperscript = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_superscript", isChecked);
                        } else if (which == 11) {
                            SettingsSingleton.getInstance().formattingButtonSpeech = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_speech", isChecked);
                        } else if (which == 12) {
                            SettingsSingleton.getInstance().formattingButtonBullet = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_bullet", isChecked);
                        } else if (which == 13) {
                            SettingsSingleton.getInstance().formattingButtonNumbered = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_numbered", isChecked);
                        } else if (which == 14) {
                            SettingsSingleton.getInstance().formattingButtonPromo = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_promo", isChecked);
                        } else if (which == 15) {
                            SettingsSingleton.getInstance().formattingButtonInfo = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_info", isChecked);
                        } else if (which == 16) {
                            SettingsSingleton.getInstance().formattingButtonBugReport = isChecked;
                            SettingsSingleton.getSettingsEditor().putBoolean("formatting_button_bug_report", isChecked);
                        }

                        // Toggling the account button changes buttonUser only when
                        // accountSwitching is on, since only then does a refresh reload the
                        // accounts.
                        updateFormattingButtons();
                    }
                })
                .create()
                .show();
    }

    /**
     * Quotes text selected in the preview pane, not in the editor. Each line gets a > prefix, so a
     * two-line selection a, b becomes "> a" and "> b" on separate lines. With nothing selected in
     * the preview, a bare > marker goes in at the caret.
     */
    @OnClick
    public void onSpeechClicked() {
        if (editorPreview != null && editorPreview.getSelectionStart() != editorPreview.getSelectionEnd()) {
            String text = editorPreview.getText().toString();
            text = text.substring(Math.min(editorPreview.getSelectionStart(), editorPreview.getSelectionEnd()), Math.max(editorPreview.getSelectionStart(), editorPreview.getSelectionEnd()));
            editorPreview.clearFocus();
            editor.getText().insert(editor.getSelectionStart(), "> " + text.replace("\n", "\n> "));
        } else {
            editor.getText().insert(editor.getSelectionStart(), "> ");
        }
    }

    /**
     * The spoiler markers >! and !< use the same insert-then-step-back scheme as onBoldClicked;
     * both are two characters, hence the step of 2.
     */
    @OnClick
    public void onSpoilerClicked() {
        editor.getText().insert(editor.getSelectionStart(), ">!");
        editor.getText().insert(editor.getSelectionEnd(), "!<");

        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 2);
        }
    }

    /**
     * Same scheme as onBoldClicked with ~~, two characters, so a bare caret steps back 2.
     */
    @OnClick
    public void onStrikethroughClicked() {
        editor.getText().insert(editor.getSelectionStart(), "~~");
        editor.getText().insert(editor.getSelectionEnd(), "~~");

        if (editor.getSelectionStart() == editor.getSelectionEnd()) {
            editor.setSelection(editor.getSelectionStart() - 2);
        }
    }

    /**
     * Inserts a single ^ at the caret; unlike the wrapping buttons, no closing marker is added.
     */
    @OnClick
    public void onSuperscriptClicked() {
        editor.getText().insert(editor.getSelectionStart(), "^");
    }

    /**
     * Shows the preview pane with the given text as it is; showPreviewText and
     * showPreviewSpannable do the same with rendered markdown and a prebuilt spannable.
     */
    public void showPreview(String text) {
        editorPreviewWrapper.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
        editorPreview.setText(text);
        editor.requestFocus();
    }

    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife.bind, and
     * binding must come before any bound field is touched. updateFormattingButtons runs last so
     * the toolbar matches the settings from the start; accountSwitching is still false at that
     * point, so no account query starts.
     */
    protected void initView() {
        View.inflate(getContext(), getLayoutId(), this);

        ButterKnife.bind(this);

        // Fading edges show that the toolbar scrolls sideways; the background takes the current
        // overlay colour.
        mHorScroll.setHorizontalFadingEdgeEnabled(true);

        mHorScroll.setBackgroundColor(MonetColors.getOverlayColorCurrent());

        // Replaces the text-selection menu with the style menu, which has its own cut, copy and
        // paste entries alongside the formatting actions.
        editor.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                try {
                    mode.getMenuInflater().inflate(R.menu.style_menu, menu);
                    // Prevent menu item duplication
                    menu.removeItem(android.R.id.cut);
                    menu.removeItem(android.R.id.copy);
                    menu.removeItem(android.R.id.paste);
                } catch (Exception e) {
                    // A failure here is only logged; returning true still starts the action mode.
                    Logger.logException(e);
                }
                return true;
            }

            // Returning false reports that the menu was not changed.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            // Formatting entries reuse the toolbar handlers on the current selection; the
            // clipboard entries go through the editor's own context-menu handling.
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
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        editor.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter appears only past 9000 characters: at 9001 it reads "9001 / 10000", and
            // it hides again at 9000 or fewer.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editor.length() > 9000) {
                    mMaxLength.setVisibility(VISIBLE);
                    mMaxLength.setText(editor.getText().length() + " / 10000");
                } else {
                    mMaxLength.setVisibility(GONE);
                }
            }
        });

        updateFormattingButtons();
    }

    public void focusEditor() {
        editor.requestFocus();
    }

    public void focusForNewMessage() {
        editor.requestFocus();
        editor.setHint("Message");
    }

    /**
     * Renders the markdown for the preview pane and also sets the message hint.
     */
    public void showPreviewText(String text) {
        editorPreviewWrapper.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
        editorPreview.setText(MarkdownFormatter.formatMarkdownToSpanned(text));
        editor.requestFocus();
        editor.setHint("Message");
    }

    /**
     * Overwrites any existing text, unlike setSelftextIfEmpty.
     */
    public void setSelftext(String text) {
        editor.setText(text);
        editor.requestFocus();
        editor.setHint("Enter selftext (optional)");
    }

    /**
     * Bus handler, live only while the view is attached: opens the upload dialog for the image URI
     * and name carried by the event.
     */
    @Subscribe
    public void uploadImageKeyboardImage(UploadImageEvent event) {
        UploadImageDialogFragment fragment = UploadImageDialogFragment.newInstance(event.uri, event.name);
        fragment.setEditorView(this);
        fragment.show(getFragmentManager(), UploadImageDialogFragment.TAG);
    }

    public void requestEditorFocus() {
        editor.requestFocus();
    }

    public void showPreviewSpannable(SpannableStringBuilder builder) {
        editorPreviewWrapper.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
        editorPreview.setText(builder);
        editor.requestFocus();
    }

    /**
     * Keeps any text already typed; focus and hint are set either way.
     */
    public void setSelftextIfEmpty(String text) {
        if (TextUtils.isEmpty(editor.getText())) {
            editor.setText(text);
        }
        editor.requestFocus();
        editor.setHint("Enter selftext (optional)");
    }

    /**
     * Hides the soft keyboard first, and any failure there is ignored so the upload dialog still
     * opens, here with no image given.
     */
    public void openImageUpload() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception ignored) {

        }

        UploadImageDialogFragment fragment = UploadImageDialogFragment.newInstance(null, null);
        fragment.setEditorView(this);
        fragment.show(getFragmentManager(), UploadImageDialogFragment.TAG);
    }

}
