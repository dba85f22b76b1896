/*
 * Adds post-level calls to the base presenter lifecycle: opening a post, optionally with view and
 * name transition pairs, replying, paired do and undo calls for favorite, save and hide, thumbnail
 * loading, a Cursor accessor and a refresh. InboxPresenter and ThreadPresenter both inherit it.
 */
package app.comments;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import models.Post;
import androidx.core.util.Pair;

public interface PostActions extends BasePresenter {
    void onOpen(Post post);

    void openWithTransition(Pair<View, String>[] transitionPairArr, Post post);

    void onReply(Post post);

    void onFavorite(Post post);

    void onUnfavorite(Post post);

    void onSave(Post post);

    void onUnsave(Post post);

    void onHide(Post post);

    void onUnhide(Post post);

    void loadThumbnail(Post post, ImageView imageView);

    Cursor getCursor();

    void onRefresh();
}
