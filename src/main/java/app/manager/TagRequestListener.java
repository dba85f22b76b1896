package app.manager;

import com.android.volley.Response;

import models.AboutResponse;

/**
 * Applies a new tag once the user's about page has answered, so the tag is stored under the name
 * the server gives.
 */
public final class TagRequestListener implements Response.Listener<AboutResponse> {

    private final String tag;
    private final String accountUsername;
    private final String username;

    public TagRequestListener(String tag, String accountUsername, String username) {
        this.tag = tag;
        this.accountUsername = accountUsername;
        this.username = username;
    }

    @Override
    public void onResponse(AboutResponse response) {
        TagManager.onTagAdded(tag, accountUsername, username, response);
    }
}
