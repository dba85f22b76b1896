/*
 * Volley success listener bound to one NewMultiredditDialog and the typed name, so that
 * onCreateResponse can record "multi_" + name once the request succeeds.
 */
package app.dialogs2;

import com.android.volley.Response;

public final class CreateMultiredditListener implements Response.Listener {
 public final NewMultiredditDialog dialog;
 public final String name;

 public CreateMultiredditListener(NewMultiredditDialog dialog, String name) {
   this.dialog = dialog;
   this.name = name;
 }

 @Override
 public final void onResponse(Object obj) {
   NewMultiredditDialog.onCreateResponse(this.dialog, this.name, (Void) obj);
 }
}
