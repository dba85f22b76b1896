/*
 * Volley listener that casts the moderator-list response to String[] and passes it to
 * ModsDialog.onModsLoaded.
 */
package app.dialogs2;

import com.android.volley.Response;

public final class ModsListener implements Response.Listener {
 public final ModsDialog dialog;

 public ModsListener(ModsDialog dialog) {
   this.dialog = dialog;
 }

 @Override
 public final void onResponse(Object obj) {
   ModsDialog.onModsLoaded(this.dialog, (String[]) obj);
 }
}
