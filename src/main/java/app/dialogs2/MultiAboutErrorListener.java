/*
 * Stateless singleton error listener for the MultiAboutFragment add path; it forwards the error to
 * AddSubredditDialog.onMultiAddError.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MultiAboutErrorListener implements Response.ErrorListener {
 public static final MultiAboutErrorListener INSTANCE = new MultiAboutErrorListener();

 private MultiAboutErrorListener() {
 }

 @Override
 public final void onErrorResponse(VolleyError e) {
  AddSubredditDialog.onMultiAddError(e);
 }
}
