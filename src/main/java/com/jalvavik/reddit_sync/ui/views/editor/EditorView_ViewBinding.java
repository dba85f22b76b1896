/*
 * Fills an EditorView's view fields from an inflated layout and wires its formatting toolbar
 * buttons to the target's click handlers. The constructor writes straight into the target's
 * fields, so source must be the view tree that holds these ids. The preview wrapper, preview and
 * divider are optional and may stay null. Every other view is required, and binding fails if one
 * is absent or of the wrong class. Each button that gets a listener is also kept in a field of
 * this binder.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.FormattingButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditorView_ViewBinding implements Unbinder {
  /**
   * This is the view whose fields are filled in and whose on...Clicked methods receive the clicks.
   */
  private EditorView target;

  /**
   * Holds the raw preview button view separately from target.buttonPreview, so this binder keeps
   * its own reference to the view it gave a listener.
   */
  private View previewButton;

  /**
   * Each of the remaining View fields holds the one button view that received the matching
   * listener below.
   */
  private View emojiButton;

  private View draftButton;

  private View imageButton;

  private View spoilerButton;

  private View linkButton;

  private View boldButton;

  private View italicButton;

  private View strikethroughButton;

  private View superscriptButton;

  private View speechButton;

  private View bulletButton;

  private View numberedButton;

  private View promoButton;

  private View infoButton;

  private View bugReportButton;

  private View settingsButton;

  public EditorView_ViewBinding(EditorView target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent from source, so layouts without a
    // preview pane still bind. Code that reads these three fields has to allow for null.
    target.editorPreviewWrapper = Utils.findOptionalViewAsType(source, R.id.editor_preview_wrapper, "field 'editorPreviewWrapper'", ScrollView.class);
    target.editorPreview = Utils.findOptionalViewAsType(source, R.id.editor_preview, "field 'editorPreview'", BaseTextView.class);
    target.dividerView = Utils.findOptionalViewAsType(source, R.id.editor_preview_divider, "field 'dividerView'", CustomSubtleDividerView.class);
    // Required lookups throw IllegalStateException when the id is missing, and the quoted
    // description appears in the message. The AsType and castView calls also fail if the view is
    // not of the given class.
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor_input, "field 'editor'", GifCustomEditText.class);
    target.mUserDisplay = Utils.findRequiredViewAsType(source, R.id.user_display, "field 'mUserDisplay'", BaseTextView.class);
    target.mFormattingWrapper = Utils.findRequiredViewAsType(source, R.id.formatting_wrapper, "field 'mFormattingWrapper'", LinearLayout.class);
    target.mMaxLength = Utils.findRequiredViewAsType(source, R.id.max_length, "field 'mMaxLength'", TextView.class);
    target.mHorScroll = Utils.findRequiredViewAsType(source, R.id.format_hor_scroll, "field 'mHorScroll'", HorizontalScrollView.class);
    // One local is reused for each clickable button: it is found as a plain View, cast into the
    // target field, stored in this binder and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.format_preview, "field 'buttonPreview' and method 'onPreviewClicked'");
    target.buttonPreview = Utils.castView(view, R.id.format_preview, "field 'buttonPreview'", FormattingButton.class);
    previewButton = view;
    // Each button gets its own DebouncingOnClickListener, and the action it carries is the call
    // inside b, here target.onPreviewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onPreviewClicked();
      }
    });
    // buttonUser is bound, but unlike its neighbours it gets no click listener and no binder
    // field.
    target.buttonUser = Utils.findRequiredViewAsType(source, R.id.format_user, "field 'buttonUser'", FormattingButton.class);
    view = Utils.findRequiredView(source, R.id.format_emoji, "field 'buttonEmoji' and method 'onEmojiClicked'");
    target.buttonEmoji = Utils.castView(view, R.id.format_emoji, "field 'buttonEmoji'", FormattingButton.class);
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        // Only the emoji handler receives the clicked view (p0); every other handler here takes no
        // arguments.
        target.onEmojiClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.format_draft, "field 'buttonDraft' and method 'onDraftClicked'");
    target.buttonDraft = Utils.castView(view, R.id.format_draft, "field 'buttonDraft'", FormattingButton.class);
    draftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onDraftClicked();
      }
    });
    // Bindings run top to bottom, so a missing required id throws at that point and leaves every
    // target field further down unassigned.
    view = Utils.findRequiredView(source, R.id.format_image, "field 'buttonImage' and method 'onImageClicked'");
    target.buttonImage = Utils.castView(view, R.id.format_image, "field 'buttonImage'", FormattingButton.class);
    imageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_spoiler, "field 'buttonSpoiler' and method 'onSpoilerClicked'");
    target.buttonSpoiler = Utils.castView(view, R.id.format_spoiler, "field 'buttonSpoiler'", FormattingButton.class);
    spoilerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onSpoilerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_link, "field 'buttonLink' and method 'onLinkClicked'");
    target.buttonLink = Utils.castView(view, R.id.format_link, "field 'buttonLink'", FormattingButton.class);
    linkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_bold, "field 'buttonBold' and method 'onBoldClicked'");
    target.buttonBold = Utils.castView(view, R.id.format_bold, "field 'buttonBold'", FormattingButton.class);
    boldButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onBoldClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_italic, "field 'buttonItalic' and method 'onItalicClicked'");
    target.buttonItalic = Utils.castView(view, R.id.format_italic, "field 'buttonItalic'", FormattingButton.class);
    italicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onItalicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_strikethrough, "field 'buttonStrikethrough' and method 'onStrikethroughClicked'");
    target.buttonStrikethrough = Utils.castView(view, R.id.format_strikethrough, "field 'buttonStrikethrough'", FormattingButton.class);
    strikethroughButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onStrikethroughClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_superscript, "field 'buttonSuperscript' and method 'onSuperscriptClicked'");
    target.buttonSuperscript = Utils.castView(view, R.id.format_superscript, "field 'buttonSuperscript'", FormattingButton.class);
    superscriptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onSuperscriptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_speech, "field 'buttonSpeech' and method 'onSpeechClicked'");
    target.buttonSpeech = Utils.castView(view, R.id.format_speech, "field 'buttonSpeech'", FormattingButton.class);
    speechButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onSpeechClicked();
      }
    });
    // The bullet and numbered buttons are required like the rest, so any layout bound here must
    // contain both list controls.
    view = Utils.findRequiredView(source, R.id.format_bullet, "field 'buttonBullet' and method 'onBulletClicked'");
    target.buttonBullet = Utils.castView(view, R.id.format_bullet, "field 'buttonBullet'", FormattingButton.class);
    bulletButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onBulletClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_numbered, "field 'buttonNumbered' and method 'onNumberedClicked'");
    target.buttonNumbered = Utils.castView(view, R.id.format_numbered, "field 'buttonNumbered'", FormattingButton.class);
    numberedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onNumberedClicked();
      }
    });
    // The promo, info, bug report and settings buttons are also required, and each forwards to its
    // own handler on the target.
    view = Utils.findRequiredView(source, R.id.format_promo, "field 'buttonPromo' and method 'onPromoClicked'");
    target.buttonPromo = Utils.castView(view, R.id.format_promo, "field 'buttonPromo'", FormattingButton.class);
    promoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onPromoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_info, "field 'buttonInfo' and method 'onInfoClicked'");
    target.buttonInfo = Utils.castView(view, R.id.format_info, "field 'buttonInfo'", FormattingButton.class);
    infoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_bug_report, "field 'buttonBugReport' and method 'onBugReportClicked'");
    target.buttonBugReport = Utils.castView(view, R.id.format_bug_report, "field 'buttonBugReport'", FormattingButton.class);
    bugReportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onBugReportClicked();
      }
    });
    // Settings is the last binding. Once its listener is set, every required field named above has
    // been assigned on the target.
    view = Utils.findRequiredView(source, R.id.format_settings, "field 'buttonSettings' and method 'onSettingsClicked'");
    target.buttonSettings = Utils.castView(view, R.id.format_settings, "field 'buttonSettings'", FormattingButton.class);
    settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onSettingsClicked();
      }
    });
  }
}
