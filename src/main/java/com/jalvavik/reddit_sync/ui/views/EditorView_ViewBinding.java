/*
 * Connects an EditorView to the views of its inflated layout. The constructor looks up each view
 * by id in source and writes it into the matching target field. It also attaches a click listener
 * to seventeen of the eighteen FormattingButtons, and each listener calls the target's handler for
 * that button. Three preview-related views are optional and all others are required, so a layout
 * missing a required id, or holding a view of the wrong type, fails here with an exception that
 * names the field. All binding happens once, inside the constructor.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.FormattingButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.GifCustomEditText;

public class EditorView_ViewBinding implements Unbinder {
  /**
   * The EditorView being bound; every click listener below calls into this same instance.
   */
  private EditorView target;

  /**
   * Each of these View fields holds the same object that is written to the matching target button
   * field, so a reference is kept to every view that received a listener.
   */
  private View previewButton;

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

  /**
   * source is the view tree searched for every id, and target receives the results. Lookups run
   * top to bottom, so the first missing required id throws and leaves every later field unset.
   */
  public EditorView_ViewBinding(EditorView target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null instead of throwing when the id is absent.
    // editorPreviewWrapper, editorPreview and dividerView can therefore be null for a layout
    // without a preview, but a view found with a different type still throws.
    target.editorPreviewWrapper = Utils.findOptionalViewAsType(source, R.id.editor_preview_wrapper, "field 'editorPreviewWrapper'", ScrollView.class);
    target.editorPreview = Utils.findOptionalViewAsType(source, R.id.editor_preview, "field 'editorPreview'", CustomTextView.class);
    target.dividerView = Utils.findOptionalViewAsType(source, R.id.editor_preview_divider, "field 'dividerView'", CustomSubtleDividerView.class);
    // From here on every lookup is required: a missing id throws IllegalStateException, and the
    // quoted description names the field in the message.
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor_input, "field 'editor'", GifCustomEditText.class);
    target.mUserDisplay = Utils.findRequiredViewAsType(source, R.id.user_display, "field 'mUserDisplay'", CustomTextView.class);
    target.mFormattingWrapper = Utils.findRequiredViewAsType(source, R.id.formatting_wrapper, "field 'mFormattingWrapper'", LinearLayout.class);
    target.mMaxLength = Utils.findRequiredViewAsType(source, R.id.max_length, "field 'mMaxLength'", TextView.class);
    target.mHorScroll = Utils.findRequiredViewAsType(source, R.id.format_hor_scroll, "field 'mHorScroll'", HorizontalScrollView.class);
    // Reused for every clickable button: the assignment inside each castView call keeps the raw
    // View, so the listener and the kept field can use it after the typed cast.
    View view;
    // findRequiredView checks that the id exists, with a message naming both the field and its
    // handler, and castView then checks that the view is a FormattingButton. Both steps refer to
    // one object.
    target.buttonPreview = Utils.castView(view = Utils.findRequiredView(source, R.id.format_preview, "field 'buttonPreview' and method 'onPreviewClicked'"), R.id.format_preview, "field 'buttonPreview'", FormattingButton.class);
    previewButton = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // only turns it back on in a later main-thread post. Two taps landing before that post, even
    // on different buttons, therefore run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is dropped.
        target.onPreviewClicked();
      }
    });
    // buttonUser must exist in the layout but gets no click listener in this binding.
    target.buttonUser = Utils.findRequiredViewAsType(source, R.id.format_user, "field 'buttonUser'", FormattingButton.class);
    target.buttonEmoji = Utils.castView(view = Utils.findRequiredView(source, R.id.format_emoji, "field 'buttonEmoji' and method 'onEmojiClicked'"), R.id.format_emoji, "field 'buttonEmoji'", FormattingButton.class);
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The emoji handler is the only one that receives the clicked view; v is the same object
        // as buttonEmoji.
        target.onEmojiClicked(v);
      }
    });
    target.buttonDraft = Utils.castView(view = Utils.findRequiredView(source, R.id.format_draft, "field 'buttonDraft' and method 'onDraftClicked'"), R.id.format_draft, "field 'buttonDraft'", FormattingButton.class);
    draftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftClicked();
      }
    });
    target.buttonImage = Utils.castView(view = Utils.findRequiredView(source, R.id.format_image, "field 'buttonImage' and method 'onImageClicked'"), R.id.format_image, "field 'buttonImage'", FormattingButton.class);
    imageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
    target.buttonSpoiler = Utils.castView(view = Utils.findRequiredView(source, R.id.format_spoiler, "field 'buttonSpoiler' and method 'onSpoilerClicked'"), R.id.format_spoiler, "field 'buttonSpoiler'", FormattingButton.class);
    spoilerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpoilerClicked();
      }
    });
    target.buttonLink = Utils.castView(view = Utils.findRequiredView(source, R.id.format_link, "field 'buttonLink' and method 'onLinkClicked'"), R.id.format_link, "field 'buttonLink'", FormattingButton.class);
    linkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClicked();
      }
    });
    // Bold through numbered follow the same required-lookup, cast and debounced-listener pattern,
    // each with an argument-free handler.
    target.buttonBold = Utils.castView(view = Utils.findRequiredView(source, R.id.format_bold, "field 'buttonBold' and method 'onBoldClicked'"), R.id.format_bold, "field 'buttonBold'", FormattingButton.class);
    boldButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoldClicked();
      }
    });
    target.buttonItalic = Utils.castView(view = Utils.findRequiredView(source, R.id.format_italic, "field 'buttonItalic' and method 'onItalicClicked'"), R.id.format_italic, "field 'buttonItalic'", FormattingButton.class);
    italicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItalicClicked();
      }
    });
    target.buttonStrikethrough = Utils.castView(view = Utils.findRequiredView(source, R.id.format_strikethrough, "field 'buttonStrikethrough' and method 'onStrikethroughClicked'"), R.id.format_strikethrough, "field 'buttonStrikethrough'", FormattingButton.class);
    strikethroughButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStrikethroughClicked();
      }
    });
    target.buttonSuperscript = Utils.castView(view = Utils.findRequiredView(source, R.id.format_superscript, "field 'buttonSuperscript' and method 'onSuperscriptClicked'"), R.id.format_superscript, "field 'buttonSuperscript'", FormattingButton.class);
    superscriptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSuperscriptClicked();
      }
    });
    target.buttonSpeech = Utils.castView(view = Utils.findRequiredView(source, R.id.format_speech, "field 'buttonSpeech' and method 'onSpeechClicked'"), R.id.format_speech, "field 'buttonSpeech'", FormattingButton.class);
    speechButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeechClicked();
      }
    });
    target.buttonBullet = Utils.castView(view = Utils.findRequiredView(source, R.id.format_bullet, "field 'buttonBullet' and method 'onBulletClicked'"), R.id.format_bullet, "field 'buttonBullet'", FormattingButton.class);
    bulletButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBulletClicked();
      }
    });
    target.buttonNumbered = Utils.castView(view = Utils.findRequiredView(source, R.id.format_numbered, "field 'buttonNumbered' and method 'onNumberedClicked'"), R.id.format_numbered, "field 'buttonNumbered'", FormattingButton.class);
    numberedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberedClicked();
      }
    });
    // Promo, info, bug report and settings repeat the pattern; a missing id for any of them still
    // aborts the whole binding.
    target.buttonPromo = Utils.castView(view = Utils.findRequiredView(source, R.id.format_promo, "field 'buttonPromo' and method 'onPromoClicked'"), R.id.format_promo, "field 'buttonPromo'", FormattingButton.class);
    promoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoClicked();
      }
    });
    target.buttonInfo = Utils.castView(view = Utils.findRequiredView(source, R.id.format_info, "field 'buttonInfo' and method 'onInfoClicked'"), R.id.format_info, "field 'buttonInfo'", FormattingButton.class);
    infoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClicked();
      }
    });
    target.buttonBugReport = Utils.castView(view = Utils.findRequiredView(source, R.id.format_bug_report, "field 'buttonBugReport' and method 'onBugReportClicked'"), R.id.format_bug_report, "field 'buttonBugReport'", FormattingButton.class);
    bugReportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBugReportClicked();
      }
    });
    target.buttonSettings = Utils.castView(view = Utils.findRequiredView(source, R.id.format_settings, "field 'buttonSettings' and method 'onSettingsClicked'"), R.id.format_settings, "field 'buttonSettings'", FormattingButton.class);
    settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClicked();
      }
    });
  }
}
