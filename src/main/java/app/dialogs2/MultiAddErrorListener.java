/*
 * Error listener for AddToMultiredditDialog's fetch of multireddit names, not for the add request;
 * it forwards to onLoadError.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MultiAddErrorListener implements Response.ErrorListener {
 public final AddToMultiredditDialog dialog;

 public MultiAddErrorListener(AddToMultiredditDialog dialog) {
   this.dialog = dialog;
 }

 @Override
 public final void onErrorResponse(VolleyError e) {
   AddToMultiredditDialog.onLoadError(this.dialog, e);
 }
}
