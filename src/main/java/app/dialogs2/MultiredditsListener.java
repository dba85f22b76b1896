/*
 * Success listener for AddToMultiredditDialog's fetch; it casts the response to MultiRedditNames
 * and forwards it to onLoaded.
 */
package app.dialogs2;

import com.android.volley.Response;

import app.reddit.models.MultiRedditNames;

public final class MultiredditsListener implements Response.Listener {
 public final AddToMultiredditDialog dialog;

 public MultiredditsListener(AddToMultiredditDialog dialog) {
   this.dialog = dialog;
 }

 @Override
 public final void onResponse(Object obj) {
   AddToMultiredditDialog.onLoaded(this.dialog, (MultiRedditNames) obj);
 }
}
