/*
 * Connects ImageViewerFragment to its inflated layout in one constructor pass: plain fields are
 * found and cast by id, four views serve both as a field and as a click target, and eleven more
 * views receive click listeners only. Every listener forwards to a fragment method and is
 * debounced. The views carrying listeners are also held in this binder's private fields. The first
 * missing id or wrong class throws, leaving the later fields unassigned.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.drag.CustomPhotoViewVerticalDragLayout;
import com.jalvavik.reddit_sync.ui.views.drag.SubsamplingViewVerticalDragLayout;
import com.jalvavik.reddit_sync.ui.views.image_progressbar.ImageProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageViewerFragment_ViewBinding implements Unbinder {
  private ImageViewerFragment target;

  /**
   * Views that received listeners, held by the binder; the fragment itself keeps only the four
   * that also double as fields.
   */
  private View hdButtonView;
  private View gifBackView;
  private View gifVolumeView;
  private View gifControlsView;
  private View peekAreaButtonView;
  private View speedMinusView;
  private View speedPlusView;
  private View commentsView;
  private View externalView;
  private View copyView;
  private View shareView;
  private View searchView;
  private View extractView;
  private View saveView;
  private View altDownloadView;

  /**
   * The fragment parameter is final so the anonymous listeners can capture it.
   */
  public ImageViewerFragment_ViewBinding(final ImageViewerFragment fragment, View source) {
    this.target = fragment;

    // A scratch reference reused by each field-plus-listener pair below, so that a single lookup
    // serves both the field and the listener.
    View view;
    // The view in the layout must be an instance of the given class; the two drag layouts, for
    // example, are checked against their own custom classes.
    fragment.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    fragment.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", RelativeLayout.class);
    fragment.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", CustomPhotoViewVerticalDragLayout.class);
    fragment.mSubsamplingImageView = Utils.findRequiredViewAsType(source, R.id.subsampling_image_view, "field 'mSubsamplingImageView'", SubsamplingViewVerticalDragLayout.class);
    // The error and debug views are bound unconditionally, so the layout must contain them even
    // when no error is shown.
    fragment.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.image_error_message, "field 'mErrorMessage'", TextView.class);
    fragment.mErrorButton = Utils.findRequiredViewAsType(source, R.id.image_error_open_button, "field 'mErrorButton'", Button.class);
    fragment.mDebugLogMessage = Utils.findRequiredViewAsType(source, R.id.image_debug_log_message, "field 'mDebugLogMessage'", BaseTextView.class);
    fragment.mErrorMessageWrapper = Utils.findRequiredViewAsType(source, R.id.image_error_message_wrapper, "field 'mErrorMessageWrapper'", LinearLayout.class);
    fragment.mImageProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'mImageProgressBar'", ImageProgressBar.class);
    fragment.mOptionsButton = Utils.findRequiredViewAsType(source, R.id.image_options_button, "field 'mOptionsButton'", AppCompatImageView.class);
    fragment.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.image_bottomsheet, "field 'mBottomSheet'", LinearLayout.class);
    fragment.mBottomSheetPeekArea = Utils.findRequiredViewAsType(source, R.id.image_bottomsheet_peek_area, "field 'mBottomSheetPeekArea'", RelativeLayout.class);
    fragment.mBottomSheetContent = Utils.findRequiredViewAsType(source, R.id.image_bottomsheet_content, "field 'mBottomSheetContent'", LinearLayout.class);
    fragment.mBottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.image_options_title, "field 'mBottomSheetTitle'", TextView.class);
    fragment.mBottomSheetDescription = Utils.findRequiredViewAsType(source, R.id.image_options_description, "field 'mBottomSheetDescription'", HtmlTextView.class);
    fragment.mBottomSheetScrollView = Utils.findRequiredViewAsType(source, R.id.image_options_nested, "field 'mBottomSheetScrollView'", NestedScrollView.class);
    // A plain findRequiredView with no class check, unlike the lookups around it.
    fragment.mBottomSheetTextButton = Utils.findRequiredView(source, R.id.image_options_text_button, "field 'mBottomSheetTextButton'");
    fragment.mBottomSheetLinkTextView = Utils.findRequiredViewAsType(source, R.id.image_link, "field 'mBottomSheetLinkTextView'", BaseTextView.class);
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.image_hd, "field 'mGifHdButton' and method 'onGifHdButtonClicked'");
    // castView checks the found view against AppCompatImageView and throws with the field
    // description if it differs; the listener is attached only after that succeeds.
    fragment.mGifHdButton = Utils.castView(view, R.id.image_hd, "field 'mGifHdButton'", AppCompatImageView.class);
    hdButtonView = view;
    // The debounce gate is shared by every DebouncingOnClickListener: after one click, all
    // debounced views ignore clicks until the main thread runs the posted re-enable step, so
    // tapping hd and then volume in the same instant runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onGifHdButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_gif_back, "field 'mGifBackButton' and method 'onGifBackButtonClicked'");
    fragment.mGifBackButton = Utils.castView(view, R.id.image_gif_back, "field 'mGifBackButton'", AppCompatImageView.class);
    gifBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onGifBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_gif_volume, "field 'mGifVolumeButton' and method 'onVolumeButtonClicked'");
    fragment.mGifVolumeButton = Utils.castView(view, R.id.image_gif_volume, "field 'mGifVolumeButton'", AppCompatImageView.class);
    gifVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the parameterless handlers, the volume and playback handlers receive the clicked
        // view.
        fragment.onVolumeButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_gif_controls, "field 'mGifButton' and method 'onGifButtonClicked'");
    fragment.mGifButton = Utils.castView(view, R.id.image_gif_controls, "field 'mGifButton'", AppCompatImageView.class);
    gifControlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onGifButtonClicked(v);
      }
    });
    // These playback readouts are bound by type only and get no listener here.
    fragment.mGifTime = Utils.findRequiredViewAsType(source, R.id.image_gif_time, "field 'mGifTime'", TextView.class);
    fragment.mImageSize = Utils.findRequiredViewAsType(source, R.id.image_size, "field 'mImageSize'", TextView.class);
    fragment.mSeekBar = Utils.findRequiredViewAsType(source, R.id.image_gif_seek, "field 'mSeekBar'", SeekBar.class);
    fragment.mSeekBarWrapper = Utils.findRequiredViewAsType(source, R.id.image_gif_seek_wrapper, "field 'mSeekBarWrapper'", FrameLayout.class);
    // These three wrappers are looked up without a class check, so any View type in the layout
    // satisfies them.
    fragment.mDebugWrapper = Utils.findRequiredView(source, R.id.image_options_debug_wrapper, "field 'mDebugWrapper'");
    fragment.mDescriptionWrapper = Utils.findRequiredView(source, R.id.image_options_description_wrapper, "field 'mDescriptionWrapper'");
    fragment.mGifSpeedWrapper = Utils.findRequiredView(source, R.id.gif_speed_wrapper, "field 'mGifSpeedWrapper'");
    fragment.mGifSpeedLabel = Utils.findRequiredViewAsType(source, R.id.gif_speed_label, "field 'mGifSpeedLabel'", TextView.class);
    // From here on, each view gets only a click listener, and none is assigned to a fragment
    // field.
    peekAreaButtonView = Utils.findRequiredView(source, R.id.image_bottomsheet_peek_area_button, "method 'onPeekAreaClicked'");
    peekAreaButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPeekAreaClicked();
      }
    });
    // Minus and plus are separate debounced targets, so each tap is one call to its speed handler,
    // and a rapid double tap counts once.
    speedMinusView = Utils.findRequiredView(source, R.id.gif_speed_minus, "method 'onSpeedMinusClicked'");
    speedMinusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSpeedMinusClicked();
      }
    });
    speedPlusView = Utils.findRequiredView(source, R.id.gif_speed_plus, "method 'onSpeedPlusClicked'");
    speedPlusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSpeedPlusClicked();
      }
    });
    // These action handlers take no argument, so they cannot tell which view was pressed.
    commentsView = Utils.findRequiredView(source, R.id.image_action_comments, "method 'onOpenComments'");
    commentsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onOpenComments();
      }
    });
    externalView = Utils.findRequiredView(source, R.id.image_action_external, "method 'onOpenExternally'");
    externalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onOpenExternally();
      }
    });
    copyView = Utils.findRequiredView(source, R.id.image_action_copy, "method 'onCopyUrl'");
    copyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onCopyUrl();
      }
    });
    shareView = Utils.findRequiredView(source, R.id.image_action_share, "method 'onShareUrl'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onShareUrl();
      }
    });
    searchView = Utils.findRequiredView(source, R.id.image_link_search, "method 'onSearchCliced'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSearchCliced();
      }
    });
    extractView = Utils.findRequiredView(source, R.id.image_options_extract_text, "method 'onExtractClicked'");
    extractView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onExtractClicked();
      }
    });
    // This view and the alternate download button below both call onSaveImage, so both ids must
    // exist in the layout.
    saveView = Utils.findRequiredView(source, R.id.image_action_save, "method 'onSaveImage'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSaveImage();
      }
    });
    // Because the debounce gate is shared, pressing the save action and this button in the same
    // instant triggers onSaveImage once.
    altDownloadView = Utils.findRequiredView(source, R.id.image_options_alt_download_button, "method 'onSaveImage'");
    altDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSaveImage();
      }
    });
  }
}
