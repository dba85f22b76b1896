/*
 * Focus listener holding an array of text fields. On each focus change it passes that array, the
 * view and the new state to FocusUtils.hideIfNoneFocused, which hides the keyboard only when none
 * of the fields has focus.
 */
package app.focus;

public final class EditTextFocusListener implements android.view.View.OnFocusChangeListener {

  public final android.widget.EditText[] texts;

  public EditTextFocusListener(android.widget.EditText[] editTexts) {
    texts = editTexts;
  }

  @Override
  public final void onFocusChange(
    android.view.View view,
    boolean hasFocus) {FocusUtils.hideIfNoneFocused(
            texts,
            view,
            hasFocus);}
}
