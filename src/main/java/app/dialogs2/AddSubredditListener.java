/*
 * Stateless singleton Volley listener that passes a successful add response to
 * AddSubredditDialog.onFragmentAdded, which toasts "Added".
 */
package app.dialogs2;

import com.android.volley.Response;

public final class AddSubredditListener implements Response.Listener {
 public static final AddSubredditListener INSTANCE = new AddSubredditListener();

 private AddSubredditListener() {
 }

 @Override
 public final void onResponse(Object obj) {
  AddSubredditDialog.onFragmentAdded((Void) obj);
 }
}
