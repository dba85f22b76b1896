/*
 * Builds the header shown above a comment thread: an embedded post view plus sort, inline-reply
 * and profile controls. The constructor maps the UI mode onto a large (5) or small (4) post
 * layout, gets a matching holder from PostHolderFactory and inserts its view first; any other mode
 * leaves innerHolder null. bindComment, pause, resume and release forward to that holder only when
 * it is a BasePostHolder, so a null holder is skipped.
 */
package com.jalvavik.reddit_sync.ui.viewholders.comments;

import factories.PostHolderFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.CommentSortSheet;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideImageHolder;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import holders.AnimatedViewHolder;

import events.InlineReplyEvent;

import listeners.CommentsListener;

import org.apache.commons.lang3.StringUtils;

import postholders.BasePostHolder;

import app.helpers.ViewPadding;

public class CommentHeaderHolder extends AnimatedViewHolder {
    /**
     * Stays null when the mapped mode is neither 4 nor 5.
     */
    RecyclerView.ViewHolder innerHolder;

    @BindView
    CustomChip mSort;

    @BindView
    ViewGroup mHeaderActions;

    @BindView
    CustomChip mInlineReply;

    @BindView
    ProfileView mProfileView;

    public CommentHeaderHolder(Context context, View view, CommentsListener comment) {
        super(context, view);

        ButterKnife.bind(this, view);

        int mode = UiSingleton.getInstance().getUiMode();

        // The header only has the two media layouts, so every other mode maps onto one of them
        if (mode == 0 || mode == 1 || mode == 2) {
            mode = 5;
        }

        // Runs after the first remap, so mode 3 ends as 4 and modes 0 to 2 end as 5; e.g. mode 1
        // becomes 5 and takes the large branch below.
        if (mode == 3) {
            mode = 4;
        }

        if (mode == 5) {
            int type = PostHolderFactory.getViewType(comment.getPost().getContentType());

            // Content type 1 becomes type 3 when the commentMediaThumbnail setting is on; other
            // types pass through unchanged.
            if (type == 1) {
                if (SettingsSingleton.getInstance().commentMediaThumbnail) {
                    type = 3;
                }
            }

            // The header's root view is cast to ViewGroup both for the factory and for addView, so
            // the header layout's root must be a ViewGroup; index 0 puts the post view ahead of
            // the header's existing children.
            innerHolder = PostHolderFactory.createHolder(context, (ViewGroup) view, comment, type, mode);
            ((BasePostHolder) innerHolder).onRecycled();
            ((ViewGroup) view).addView(innerHolder.itemView, 0);


            // Full-width slide images get only bottom padding when the image sits above, otherwise
            // top and bottom padding; card-inset themes outside embedded, dialog and popup views
            // get the 16/8 mix; everything else gets 16 on every side.
            if (innerHolder instanceof SlideImageHolder && SettingsSingleton.getInstance().slideFullWidth) {
                if (SettingsSingleton.getInstance().slideImageAbove) {
                    ViewPadding.setBottomPadding(innerHolder.itemView, 16);
                } else {
                    ViewPadding.setVerticalPadding(innerHolder.itemView, 16, 16);
                }
            } else if (ThemeColors.useCardInsets() && !comment.isEmbedded() && !comment.isInDialog() && !comment.isInPopup()) {
                ViewPadding.setPaddingEach(innerHolder.itemView, 16, 8, 16, 16);
            } else {
                ViewPadding.setAllPadding(innerHolder.itemView, 16);
            }
        } else if (mode == 4) {
            int type = PostHolderFactory.getSmallViewType(comment.getPost().getContentType());

            if (type == 1) {
                if (SettingsSingleton.getInstance().commentMediaThumbnail) {
                    type = 3;
                }
            }

            // The small layout gets no padding adjustment.
            innerHolder = PostHolderFactory.createSmallHolder(context, (ViewGroup) view, comment, type, mode);
            ((BasePostHolder) innerHolder).onRecycled();
            ((ViewGroup) view).addView(innerHolder.itemView, 0);
        }

        mProfileView.setUsername(AccountSingleton.getInstance().getUsername());
        mProfileView.setClipChildren(true);
        mProfileView.setZ(0);

        mSort.setIconResource(com.jalvavik.reddit_sync.pro.R.drawable.ic_sort_white_24dp);

        // Both handlers capture the constructor's listener, so a later bindComment with another
        // listener does not change which post the sort sheet receives.
        mSort.setOnClickListener(view1 -> showSortDialog(comment, view1));
        mInlineReply.setOnClickListener(view1 -> EventBus.getInstance().post(new InlineReplyEvent()));
    }

    private void showSortDialog(CommentsListener comment, View view) {
        BottomDialogs.show(CommentSortSheet.class, getActivity(), comment.getPost());
    }

    public static CommentHeaderHolder create(Context context, ViewGroup parent, CommentsListener comment) {
        return new CommentHeaderHolder(context, LayoutInflater.from(context).inflate(com.jalvavik.reddit_sync.pro.R.layout.holder_comment_header, parent, false), comment);
    }

    @Override
    public void release() {
        super.release();

        if (innerHolder instanceof BasePostHolder) {
            ((BasePostHolder) innerHolder).release();
        }
    }

    public void bindComment(CommentsListener comment) {
        // A missing listener or post leaves the previous labels and post view on screen.
        if (comment == null || comment.getPost() == null) {
            return;
        }

        if (innerHolder instanceof BasePostHolder) {
            ((BasePostHolder) innerHolder).bind(comment.getPost(), 0);
        }

        // A "suggested" sort in any letter case shows the post's suggested sort capitalised, e.g.
        // "new" as "New", or "Top" when the post has none; any other sort string is shown as is.
        if (StringUtils.equalsIgnoreCase(comment.getSort(), "suggested") && StringUtils.isNotEmpty(comment.getPost().getSuggestedSort())) {
            mSort.setLabel(StringUtils.capitalize(comment.getPost().getSuggestedSort()));
        } else if (StringUtils.equalsIgnoreCase(comment.getSort(), "suggested")) {
            mSort.setLabel("Top");
        } else {
            mSort.setLabel(comment.getSort());
        }
    }

    public void pause() {
        if (innerHolder instanceof BasePostHolder) {
            ((BasePostHolder) innerHolder).pause();
        }
    }

    public void resume() {
        if (innerHolder instanceof BasePostHolder) {
            ((BasePostHolder) innerHolder).resume();
        }
    }
}
