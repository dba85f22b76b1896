/*
 * Volley error listener that sends the moderator-list failure to ModsDialog.onModsError for the
 * dialog it holds.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ModsErrorListener implements Response.ErrorListener {
 public final ModsDialog dialog;

 public ModsErrorListener(ModsDialog dialog) {
   this.dialog = dialog;
 }

 @Override
 public final void onErrorResponse(VolleyError e) {
   ModsDialog.onModsError(this.dialog, e);
 }
}
