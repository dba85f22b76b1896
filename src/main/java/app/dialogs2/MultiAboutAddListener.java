/*
 * Stateless singleton success listener for the MultiAboutFragment add path; it forwards to
 * AddSubredditDialog.onMultiAboutAdded.
 */
package app.dialogs2;

import com.android.volley.Response;

public final class MultiAboutAddListener implements Response.Listener {
 public static final MultiAboutAddListener INSTANCE = new MultiAboutAddListener();

 private MultiAboutAddListener() {
 }

 @Override
 public final void onResponse(Object obj) {
  AddSubredditDialog.onMultiAboutAdded((Void) obj);
 }
}
