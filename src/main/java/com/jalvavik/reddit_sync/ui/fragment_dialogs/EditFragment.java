/*
 * Presents a full-screen compose dialog in one of three modes set by the factory methods: 0
 * replies to or edits a comment, 1 edits a post's self text, and 2 replies to a message or writes
 * a new one. onCreateView reads the argument bundle into the post, user and cursor fields.
 * onViewCreated colours the window and toolbar, installs the back-key and toolbar handlers, and
 * fills the editor through the populate method for the mode. The submit menu item routes through
 * submit to the request for that mode, while a temporary account chosen over the event bus and
 * kept across state saves supplies its refresh token to the comment-reply and new-message
 * requests. The dialog closes after a request is queued, or when the editor confirms a discard.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.editor.EditorView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;

import app.dialogs.OrientationLockDialog;

import app.helpers.ButtonBackgrounds;
import app.helpers.NightHelper;

import app.debug.ColorUtils;
import app.debug.Logger;

import models.Post;

import app.request.CommentSubmitRequest;
import app.request.ComposeRequest;
import request.SubmitPostRequest;

import app.net.requests.RequestHelper;

import app.ui.AlertDialogFactory;
import app.ui.MonetColors;
import app.ui.ProgressDialogs;
import app.ui.ToastUtils;

import app.ui.color.ColorFilterCache;

import bus.BusProvider;

import com.squareup.otto.Subscribe;

import app.events.DraftChangedEvent;

import events.TemporaryAccountEvent;

import models.Account;

import spans.CustomQuoteSpan;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class EditFragment extends OrientationLockDialog {
    /**
     * The post or comment being replied to, read from "post_parent"; when it equals commentPost,
     * comment mode edits that comment instead of replying.
     */
    private Post parentPost;
    private Post commentPost;
    private Post messagePost;
    private Post newPost;
    /**
     * Passed through unchanged to every CommentSubmitRequest made in comment mode.
     */
    private String cursorId;
    /**
     * 0 means comment, 1 means post edit and 2 means message; any other value throws in
     * onViewCreated and in submit.
     */
    private int mode;
    private String messageUser;
    /**
     * True when parentPost and commentPost are equal or both null (ObjectUtils.equals); it is
     * handed to the editor's discard check.
     */
    private boolean samePost;

    /**
     * Picks the frameless day or night style at construction time, so the style follows night mode
     * as it stands when the fragment is created.
     */
    public EditFragment() {
        if (NightHelper.isNightModeOn()) {
            setStyle(STYLE_NO_FRAME, R.style.EditFragmentStyle_Night);
        } else {
            setStyle(STYLE_NO_FRAME, R.style.EditFragmentStyle_Day);
        }
    }

    @BindView(R.id.toolbar)
    MaterialYouToolbar mComposeToolbar;

    @BindView(R.id.fragment_edit_toolbar_buttons)
    LinearLayout mToolbarButtons;
    @BindView(R.id.fragment_edit_toolbar_buttons_discard)
    FrameLayout mDiscardButton;
    @BindView(R.id.fragment_edit_toolbar_buttons_discard_textview)
    TextView mDiscardButtonTextView;
    @BindView(R.id.fragment_edit_toolbar_buttons_done)
    FrameLayout mDoneButton;
    @BindView(R.id.fragment_edit_toolbar_buttons_done_textview)
    TextView mDoneButtonTextView;

    @BindView(R.id.fragment_edit_username)
    CustomEditText mUsernameInput;
    @BindView(R.id.fragment_edit_subject)
    CustomEditText mSubjectInput;
    @BindView(R.id.editor_view)
    EditorView mEditorView;

    /**
     * Account picked for this submission through TemporaryAccountEvent; when null,
     * getTempAccountId passes null to the requests.
     */
    private Account tempAccount;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The navigation bar takes the panel colour; in day mode the light-navigation-bar flag is
        // added when ColorUtils.isLightColorDefault returns false for that colour.
        int color = MonetColors.getPanelColorCurrent();
        if (NightHelper.isNightModeOn()) {
            dialog.getWindow().setNavigationBarColor(color);
        } else {
            dialog.getWindow().setNavigationBarColor(color);
            if (!ColorUtils.isLightColorDefault(color)) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        return dialog;
    }

    /**
     * Reads the bundle written by one of the factory methods. The checks run in order, and each
     * later match overwrites the toolbar title, so a bundle holding "post" shows "Edit post". Keys
     * stored with a null value still count as present, so a newCommentReply bundle always enters
     * both the parent and the comment branches, and either field can still be null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keep track of the mode we're going to be displaying
        this.mode = getArguments().getInt("mode");

        // Inflate the views
        View view = inflater.inflate(R.layout.fragment_edit, null);

        // Bind the views
        ButterKnife.bind(this, view);

        // Determine if we've got a parent post
        if (getArguments().containsKey("post_parent")) {
            // Set the toolbar title
            mComposeToolbar.setTitleText("Comment");
            // Grab the parent post
            parentPost = (Post) getArguments().getSerializable("post_parent");
        }

        // Determine if we're editing a post
        if (getArguments().containsKey("post_comment")) {
            // Set the toolbar title
            mComposeToolbar.setTitleText("Comment");
            // Grab the post we're editing
            commentPost = (Post) getArguments().getSerializable("post_comment");
        }

        // Do we have a cursor
        if (getArguments().containsKey("cursor_id")) {
            // Grab the cursor
            cursorId = getArguments().getString("cursor_id");
        }

        // Are we replying to a message thread?
        if (getArguments().containsKey("message")) {
            // Set the toolbar title
            mComposeToolbar.setTitleText("Message");
            // Grab the message
            messagePost = (Post) getArguments().getSerializable("message");
        }

        // Are we messaging a new user?
        if (getArguments().containsKey("message_user")) {
            // Set the toolbar title
            mComposeToolbar.setTitleText("Message");
            // Grab the username
            messageUser = getArguments().getString("message_user");
        }

        // Are we editing a post?
        if (getArguments().containsKey("post")) {
            // Set the toolbar title
            mComposeToolbar.setTitleText("Edit post");
            // Grab the post
            newPost = (Post) getArguments().getSerializable("post");
        }

        // The subject and the prefilled body only come from newMessageWithSubject, which stores
        // each of them only when it is non-empty.
        if (getArguments().containsKey("subject")) {
            mSubjectInput.setText(getArguments().getString("subject"));
        }

        if (getArguments().containsKey("message_message")) {
            mEditorView.replaceText(getArguments().getString("message_message"));
        }

        // Computed once here for the discard check, while the populate and submit methods repeat a
        // stricter test that needs both posts non-null.
        samePost = ObjectUtils.equals(parentPost, commentPost);

        // Return the view
        return view;
    }

    /**
     * Bundle key under which the temporary account survives a state save; onViewCreated reads it
     * back.
     */
    private static final String USER_ACCOUNT_KEY = "UserAccountKey";

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stored only when set, so a restored dialog without a temporary account reads null back.
        if (hasTempAccount()) {
            bundle.putSerializable(USER_ACCOUNT_KEY, tempAccount);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Registering only while resumed means account and draft events posted while paused are not
     * delivered to this dialog.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register for eventbus events
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        // Stop listening for new events
        BusProvider.getInstance().unregister(this);

        // Call the super method
        super.onPause();
    }

    /**
     * Runs after onCreateView has filled the fields from the arguments, so the populate method for
     * the mode can rely on them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Retrieve the account object if we have one
        if (savedInstanceState != null) {
            // Grab the account object
            tempAccount = (Account) savedInstanceState.getSerializable(USER_ACCOUNT_KEY);
            // Show the account in the editor
            if (tempAccount != null) {
                mEditorView.showPostingAs(tempAccount);
            }
        }

        // The button strip is coloured only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            int tabColor = MonetColors.getToolbarColorCurrent();
            mToolbarButtons.setBackgroundDrawable(new ColorDrawable(tabColor));

            // Pick contrasting colours for the button text and icons
            boolean light = !ColorUtils.isLightColorDefault(tabColor);
            // Text and icons use black when ColorUtils.isLightColorDefault returns false for the
            // toolbar colour, and white otherwise.
            mDiscardButtonTextView.setTextColor(light ? Color.BLACK : Color.WHITE);
            mDoneButtonTextView.setTextColor(light ? Color.BLACK : Color.WHITE);

            PorterDuffColorFilter filter = ColorFilterCache.getColorFilter(light ? Color.BLACK : Color.WHITE);
            // The left compound drawable is mutated before filtering, so the tint applies to this
            // instance rather than to drawable state shared with other users of the same resource.
            Drawable doneDrawable = mDoneButtonTextView.getCompoundDrawables()[0].mutate();
            doneDrawable.setColorFilter(filter);
            mDoneButtonTextView.setCompoundDrawables(doneDrawable, null, null, null);

            Drawable discardDrawable = mDiscardButtonTextView.getCompoundDrawables()[0].mutate();
            discardDrawable.setColorFilter(filter);
            mDiscardButtonTextView.setCompoundDrawables(discardDrawable, null, null, null);
        }

        // Set the background
        ButtonBackgrounds.setButtonBackground(getActivity(), mDiscardButton);
        ButtonBackgrounds.setButtonBackground(getActivity(), mDoneButton);

        // Show keyboard automatically
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The back-key release is consumed and sent through confirmDiscard, so the editor decides
        // whether the dialog closes; other keys, and the back press itself, return false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    confirmDiscard();
                    return true;
                }
                return false;
            }
        });

        // Populate the editor
        if (mode == 0) {
            // Each mode fills the editor from the fields set in onCreateView; an unknown mode
            // throws before the toolbar menu is set up.
            populateCommentEditor();
        } else if (mode == 2) {
            populateMessageEditor();
        } else if (mode == 1) {
            populatePostEditor();
        } else {
            throw new RuntimeException("TODO");
        }

        mEditorView.setActivity((BaseActivity) getActivity());
        // Account switching is turned off only when editing an existing comment, which matches
        // submitComment, whose edit request carries no temporary account token.
        if (mode == 0) {
            if (parentPost != null && commentPost != null && parentPost.equals(commentPost)) {
                mEditorView.setAccountSwitching(false);
            } else {
                mEditorView.setAccountSwitching(true);
            }
        }

        mComposeToolbar.inflateMenu(R.menu.editor);
        // The navigation icon runs the discard check; menu item clicks go to onSubmitMenuItem.
        mComposeToolbar.setNavigationOnClickListener(view1 -> onDiscardClicked(view1));
        mComposeToolbar.setOnMenuItemClickListener(menuItem -> onSubmitMenuItem(menuItem));

        int panelColor = MonetColors.getPanelColorCurrent();
        getDialog().getWindow().setStatusBarColor(panelColor);
        getDialog().getWindow().setNavigationBarColor(panelColor);

        // As in onCreateDialog, the light status- and navigation-bar flags are set when
        // isLightColorDefault is false for the panel colour, here only from API 26.
        if (!ColorUtils.isLightColorDefault(panelColor)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }

    private void onDiscardClicked(View view) {
        confirmDiscard();
    }

    /**
     * Handles every menu item click and returns true for all of them, but only R.id.menu_submit
     * submits. With a temporary account, a confirmation naming that account is shown first, and
     * Cancel leaves the editor untouched.
     */
    private boolean onSubmitMenuItem(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_submit) {
            if (hasTempAccount()) {
                AlertDialogFactory.createAlertBuilder(getContext())
                        .setMessage("You are using the temporary account " + tempAccount.name)
                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                submit();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            } else {
                submit();
            }
        }
        return true;
    }

    /**
     * Closes only when the editor's confirmPost returns true for the samePost flag; otherwise the
     * dialog stays open.
     */
    private void confirmDiscard() {
        if (mEditorView.confirmPost(samePost)) {
            dismiss();
        }
    }

    /**
     * Comment mode. Passing the same post as parent and comment edits that post, a different
     * comment replies to it, and a null comment replies to the parent directly.
     */
    public static EditFragment newCommentReply(final String cursorId, final Post post_parent, final Post post_comment) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putString("cursor_id", cursorId);
        args.putSerializable("post_parent", post_parent);
        args.putSerializable("post_comment", post_comment);
        args.putInt("mode", 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Message mode for an existing message; the reply goes out without the username and subject
     * inputs.
     */
    public static EditFragment newMessageReply(final Post post) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putSerializable("message", post);
        args.putInt("mode", 2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Message mode for a new recipient; the username is prefilled, so focus later moves to the
     * subject.
     */
    public static EditFragment newMessageTo(final String user) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putSerializable("message_user", user);
        args.putInt("mode", 2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty subject or message is left out of the bundle, so onCreateView leaves that input
     * untouched.
     */
    public static EditFragment newMessageWithSubject(final String user, final String subject, final String message) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putSerializable("message_user", user);
        args.putInt("mode", 2);
        if (!TextUtils.isEmpty(subject)) {
            args.putString("subject", subject);
        }
        if (!TextUtils.isEmpty(message)) {
            args.putString("message_message", message);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Post mode: only the post's self text is edited, and it is sent back keyed by the post id.
     */
    public static EditFragment newPostInstance(final Post post) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putSerializable("post", post);
        args.putInt("mode", 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Covers three cases. If parent equals comment, the body is loaded for editing. If a comment
     * is present, it is shown as a preview above a new reply. Otherwise the reply goes to the
     * parent, which is quoted only when the parent is non-null, its kind is not 1 and it has an
     * author.
     */
    private void populateCommentEditor() {
        // Log the parent & comment for debugging
        Logger.logDebug("Parent post: " + parentPost);
        Logger.logDebug("Comment post: " + commentPost);

        // Check if this is editing an existing comment
        if (parentPost != null && commentPost != null && parentPost.equals(commentPost)) {
            // Show the post's body
            mEditorView.setText(commentPost.getBody());
        } else {
            // Is this a reply to a comment?
            if (commentPost != null) {
                // Show the comment we're replying to
                mEditorView.showPreview(commentPost.getBody());
            } else {
                // Post reply, we should quote the post!
                if (parentPost == null || parentPost.getKind() == 1) {
                    // A missing parent, or a parent of kind 1, gets no quote, only editor focus.
                    mEditorView.requestEditorFocus();
                } else {
                    if (!TextUtils.isEmpty(parentPost.getAuthor())) {
                        // Add the quote to the post string
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        // The quote is laid out as title, blank line, one dash carrying
                        // CustomQuoteSpan, blank line, then self text. For the title "Hi", the
                        // builder holds "Hi\n\n" of length 4, so the span covers offsets 4 to 5,
                        // exactly the dash.
                        stringBuilder.append(parentPost.getTitle()).append("\n\n");
                        int start = stringBuilder.length();
                        stringBuilder.append("-");
                        int end = stringBuilder.length();
                        stringBuilder.setSpan(new CustomQuoteSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append("\n\n");
                        stringBuilder.append(parentPost.getSelftext());

                        // Show the post we're replying to
                        mEditorView.showPreviewSpannable(stringBuilder);
                    } else {
                        mEditorView.focusEditor();
                    }
                }
            }
        }
    }

    /**
     * Without a message to reply to, the username and subject inputs are shown; focus goes to the
     * subject when a username was prefilled, and to the username otherwise. With a message, its
     * text is shown as a preview.
     */
    private void populateMessageEditor() {
        // Show next field
        if (messagePost == null) {
            mUsernameInput.setVisibility(View.VISIBLE);
            mSubjectInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(messageUser)) {
                mUsernameInput.setText(messageUser);
                mSubjectInput.requestFocus();
            } else {
                mUsernameInput.requestFocus();
            }
            mEditorView.focusForNewMessage();
        } else {
            mEditorView.showPreviewText(messagePost.getMessage());
        }
    }

    private void populatePostEditor() {
        // Show the text body
        mEditorView.setSelftext(newPost.getSelftext());
    }

    /**
     * Chooses the request by the same three cases as populateCommentEditor. An edit (type 3) goes
     * through submitRequest with no temporary account. A comment reply (type 1) or post reply
     * (type 0) goes through exchangeTempToken with the temporary account's token, which is null
     * when none is set.
     */
    private void submitComment() {
        // Grab the submission text
        String text = mEditorView.getText();

        // Don't allow empty posts to be submitted
        if (!mEditorView.hasText()) {
            mEditorView.showEmptyError();
            return;
        }

        if (parentPost != null && commentPost != null && parentPost.equals(commentPost)) {
            // We're editing an existing comment
            RequestHelper.submitRequest(getActivity(), new CommentSubmitRequest(getActivity(), cursorId, null, commentPost, text, 3, false, null));
        } else {
            // Is this a reply to a comment?
            if (commentPost != null) {
                // Submit the comment reply with the selected account
                RequestHelper.exchangeTempToken(getActivity(),
                        new CommentSubmitRequest(getActivity(), cursorId, parentPost, commentPost, text, 1, false, getTempAccountId()),
                        getTempAccountId());
            } else {
                // Submit the post reply with the selected account
                RequestHelper.exchangeTempToken(getActivity(),
                        new CommentSubmitRequest(getActivity(), cursorId, parentPost, null, text, 0, false, getTempAccountId()),
                        getTempAccountId());
            }
        }

        // We're done now, dismiss the dialog
        dismiss();
    }

    /**
     * Dispatches on mode; messages are sent with no captcha id or solution.
     */
    private void submit() {
        if (mode == 0) {
            submitComment();
        } else if (mode == 2) {
            sendMessage(null, null);
        } else if (mode == 1) {
            submitPost();
        } else {
            throw new RuntimeException("TODO");
        }
    }

    /**
     * A reply to an existing message is queued and the dialog closes at once. A new message first
     * needs a non-empty username and then a subject, stopping at the first missing one with an
     * inline error. It then shows a progress dialog and waits for the ComposeRequest result before
     * closing.
     */
    private void sendMessage(String captcha_id, String captcha_solution) {
        final String text = mEditorView.getText();

        // Don't allow empty posts to be submitted
        if (!mEditorView.hasText()) {
            mEditorView.showEmptyError();
            return;
        }

        if (messagePost != null) {
            // Reply to an existing message
            RequestHelper.submitRequest(getActivity(), new CommentSubmitRequest(getActivity(), null, null, messagePost, text, 2, false, null));

            // We're done now, dismiss the dialog
            dismiss();
        } else {
            // Grab the username
            String username = mUsernameInput.getText().toString();
            // Grab the subject
            String subject = mSubjectInput.getText().toString();

            // Make sure we have a username
            if (TextUtils.isEmpty(username)) {
                mUsernameInput.setError("Enter a username");
                mUsernameInput.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(subject)) {
                mSubjectInput.setError("Enter a subject");
                mSubjectInput.requestFocus();
                return;
            }

            final ProgressDialog progressDialog = ProgressDialogs.createProgressDialog(getActivity());
            progressDialog.setMessage("Sending message");
            progressDialog.show();

            // The result is ignored once the fragment is detached. The dialog closes only on a
            // true result while it is still showing; a false result just removes the progress
            // dialog and leaves the text in place.
            Response.Listener<Boolean> listener = new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean aBoolean) {
                    if (getActivity() == null) {
                        return;
                    }

                    progressDialog.dismiss();

                    if (aBoolean) {
                        if (getDialog() != null && getDialog().isShowing()) {
                            ToastUtils.showLegacyToast("Message sent", getActivity());
                            dismiss();
                        }
                    }
                }
            };

            // New message
            RequestHelper.exchangeTempToken(getActivity(), new ComposeRequest(getActivity(), username, subject, text, captcha_id, captcha_solution, listener, new Response.ErrorListener() {
                // One specific server message is shown as "Bad captcha", any other non-empty
                // message is shown as given, and an empty or null message falls back to "Unknown
                // error".
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() == null) {
                        return;
                    }

                    progressDialog.dismiss();

                    String error = volleyError.getMessage();

                    if (!TextUtils.isEmpty(error)) {
                        if (error.equalsIgnoreCase("care to try these again?")) {
                            error = "Bad captcha";
                        }
                    }

                    if (StringUtils.isNotEmpty(error)) {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    } else {
                        ToastUtils.showLoggedToast("Unknown error");
                    }
                }
            }), getTempAccountId());
        }
    }

    /**
     * Queues the edit keyed by newPost's id and closes at once, without waiting for the result.
     */
    private void submitPost() {
        // Grab the submission text
        String text = mEditorView.getText();

        RequestHelper.submitRequest(getActivity(), new SubmitPostRequest(getActivity(), newPost.getId(), text));

        // We're done now, dismiss the dialog
        dismiss();
    }

    /**
     * Any DraftChangedEvent received while resumed closes this dialog.
     */
    @Subscribe
    public void onDraftCheckedDismissed(DraftChangedEvent event) {
        this.dismiss();
    }

    private boolean hasTempAccount() {
        return tempAccount != null;
    }

    /**
     * Returns the temporary account's refresh token, or null, which the requests receive as their
     * account argument.
     */
    private String getTempAccountId() {
        return hasTempAccount() ? tempAccount.refreshToken : null;
    }

    /**
     * Delivered only while resumed; onSaveInstanceState stores the account, so a recreated dialog
     * keeps the choice.
     */
    @Subscribe
    public void onTempAccountSelected(TemporaryAccountEvent event) {
        // Keep track of which account we're using for the submission
        this.tempAccount = event.account;
    }
}
