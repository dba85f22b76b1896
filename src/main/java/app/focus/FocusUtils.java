package app.focus;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public final class FocusUtils<S> {

  /**
   * Passes the view to {@code ViewUtils.m} unless one of the given texts has focus. Called by the
   * listener that {@link #bindFocusListeners(EditText...)} sets.
   */
  public static void hideIfNoneFocused(EditText[] textViews, View focusView, boolean hasFocus) {
    for (EditText textView : textViews) {
      // If any field still has focus, the method stops here, so moving focus between these fields
      // never reaches ViewUtils.m.
      if (textView.hasFocus()) return;
    }
    ViewUtils.hideKeyboard(focusView);
  }

  /**
   * Sets one shared focus listener on all given text fields and passes the first one to
   * {@code ViewUtils.t}. Does nothing when no text fields are given.
   */
  public static void bindFocusListeners(EditText... textViews) {
    // This guard also keeps the textViews[0] access below from throwing on an empty array.
    if (textViews.length == 0) return;

    EditTextFocusListener listener = new EditTextFocusListener(textViews);
    for (EditText textView : textViews) {
      textView.setOnFocusChangeListener(listener);
    }
    ViewUtils.requestFocusAndShowKeyboard(textViews[0]);
  }
}
