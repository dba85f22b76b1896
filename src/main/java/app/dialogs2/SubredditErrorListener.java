/*
 * Stateless singleton error listener for the MultiredditSheet2 add path; it forwards the error to
 * AddSubredditDialog.onAddError.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SubredditErrorListener implements Response.ErrorListener {
 public static final SubredditErrorListener INSTANCE = new SubredditErrorListener();

 private SubredditErrorListener() {
 }

 @Override
 public final void onErrorResponse(VolleyError e) {
  AddSubredditDialog.onAddError(e);
 }
}
