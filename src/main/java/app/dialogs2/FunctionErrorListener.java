/*
 * Volley error listener that passes request failures to SubredditWatchSheet.handleWatchError
 * together with the sheet it holds.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FunctionErrorListener implements Response.ErrorListener {
 public final SubredditWatchSheet sheet;

 public FunctionErrorListener(SubredditWatchSheet sheet) {
   this.sheet = sheet;
 }

 @Override
 public final void onErrorResponse(VolleyError e) {
   SubredditWatchSheet.handleWatchError(this.sheet, e);
 }
}
