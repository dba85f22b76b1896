/*
 * Connects TTSView to its inflated layout: each of the five control buttons is looked up by
 * resource id, stored in the matching TTSView field, and given a click listener that calls the
 * matching TTSView handler. The views are also kept here so that unbind can detach the listeners
 * and clear the fields in one pass.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class TTSView_ViewBinding implements Unbinder {
  /**
   * When this is null, unbind has already run; unbind uses it as the cleared flag.
   */
  private TTSView target;

  /**
   * Each button view is kept here as well as in the TTSView field, so unbind can still remove its
   * listener after clearing the target's fields.
   */
  private View viewStop;

  private View viewPrevious;

  private View viewPlay;

  private View viewNext;

  private View viewMore;

  public TTSView_ViewBinding(final TTSView target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, findRequiredView throws, and the description names the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.tts_stop, "field 'buttonStop' and method 'onStopButtonClicked'");
    // This throws if the view found for the id is not an ImageButton.
    target.buttonStop = Utils.castView(view, R.id.tts_stop, "field 'buttonStop'", ImageButton.class);
    viewStop = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The stop handler stops speech, hides the TTS view and clears the player's current item.
        target.onStopButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tts_previous, "field 'buttonPrevious' and method 'onPreviousButtonClicked'");
    target.buttonPrevious = Utils.castView(view, R.id.tts_previous, "field 'buttonPrevious'", ImageButton.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tts_play, "field 'buttonPlay' and method 'onPlayButtonClicked'");
    target.buttonPlay = Utils.castView(view, R.id.tts_play, "field 'buttonPlay'", ImageButton.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The play handler toggles between stopping the engine and speaking the current item.
        target.onPlayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tts_next, "field 'buttonNext' and method 'onNextButtonClicked'");
    target.buttonNext = Utils.castView(view, R.id.tts_next, "field 'buttonNext'", ImageButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The next handler moves to the next readable item, or stops when none is left.
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tts_more, "field 'buttonMore' and method 'onMoreButtonClicked'");
    target.buttonMore = Utils.castView(view, R.id.tts_more, "field 'buttonMore'", ImageButton.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TTSView target = this.target;
    // A second unbind call fails here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the check above catches any later call.
    this.target = null;

    target.buttonStop = null;
    target.buttonPrevious = null;
    target.buttonPlay = null;
    target.buttonNext = null;
    target.buttonMore = null;

    // The anonymous listeners capture target, so removing them releases the TTSView from the
    // button views.
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
