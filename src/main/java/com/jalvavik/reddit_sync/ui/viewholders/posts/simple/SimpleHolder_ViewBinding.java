/*
 * Wires a SimpleHolder to the views of its inflated layout with ButterKnife. The constructor looks
 * up each required view by id and casts it into the matching holder field. For the interactive
 * views it also installs click or long-click listeners that call the holder's handler methods. The
 * private View fields keep the same views that received listeners, so unbind can later detach
 * exactly those listeners. Construction happens once per holder view and unbind at most once
 * afterwards; a second unbind throws.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.simple;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.CommentChip;
import com.jalvavik.reddit_sync.ui.views.posts.simple.ImageFrameLayout;
import com.jalvavik.reddit_sync.ui.views.posts.simple.IndicatorView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.PostThumbnailView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SaveButton;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleButton;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleLinearLayout;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimplePostPreviewHelper;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.TwitterEmbedded;
import com.jalvavik.reddit_sync.ui.views.posts.simple.UrlView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.VotingChip;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimpleHolder_ViewBinding implements Unbinder {
    /**
     * Holder being populated. It is set in the constructor and nulled by unbind, which uses that
     * null to detect a repeated unbind.
     */
    private SimpleHolder target;

    /**
     * Views that received listeners, kept apart from the holder fields so unbind can still reach
     * them after it has nulled those fields. Each is assigned once in the constructor.
     */
    private View viewRoot;
    private View viewShare;
    private View viewMod;
    private View viewHide;
    private View viewImage;
    private View viewSubview;
    private View viewDescription;
    private View viewThumbnail;
    private View viewComments;
    private View viewMore;

    public SimpleHolder_ViewBinding(final SimpleHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException when the id is absent from source, and
        // the message uses the description string naming the field and handler methods. A layout
        // lacking any of these ids therefore fails at construction rather than later with a null
        // field.
        view = Utils.findRequiredView(source, R.id.root, "field 'root', method 'onRootClicked', and method 'onRootLongClicked'");
        // castView checks the found view against SimpleLinearLayout and throws if the layout
        // declares a different widget type under this id.
        target.root = Utils.castView(view, R.id.root, "field 'root'", SimpleLinearLayout.class);
        viewRoot = view;
        // The debouncing listener ignores a click that arrives right after another one, so a rapid
        // double tap invokes onRootClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootClicked();
            }
        });
        // The boolean from onRootLongClicked goes back to Android unchanged. True consumes the
        // gesture so no ordinary click follows the long press; false lets the click fire as well.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onRootLongClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.subview, "field 'subview' and method 'onSubviewClicked'");
        target.subview = Utils.castView(view, R.id.subview, "field 'subview'", SubView.class);
        viewSubview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubviewClicked();
            }
        });
        // Views without a handler are found and cast in one step. They need no saved reference,
        // since unbind only has to null the holder field.
        target.descriptionWrapper = Utils.findRequiredViewAsType(source, R.id.description_wrapper, "field 'descriptionWrapper'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.description, "field 'description' and method 'onDescriptionClicked'");
        target.description = Utils.castView(view, R.id.description, "field 'description'", PostDescriptionTextView.class);
        viewDescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDescriptionClicked();
            }
        });
        target.titleThumbnailWrapper = Utils.findRequiredViewAsType(source, R.id.title_thumbnail_wrapper, "field 'titleThumbnailWrapper'", ViewGroup.class);
        // The ids for title and image come from com.reddit.indicatorfastscroll.R rather than the
        // app's R. The lookup still searches source, so the layout must contain a view carrying
        // that id.
        target.title = Utils.findRequiredViewAsType(source, com.reddit.indicatorfastscroll.R.id.title, "field 'title'", PostTitleTextView.class);
        target.titleInnerWrapper = Utils.findRequiredViewAsType(source, R.id.title_inner_wrapper, "field 'titleInnerWrapper'", LinearLayout.class);
        target.imageWrapper = Utils.findRequiredViewAsType(source, R.id.image_wrapper, "field 'imageWrapper'", ImageFrameLayout.class);
        // image follows the same pattern as root: a debounced click plus a long click whose result
        // decides whether the click is also delivered.
        view = Utils.findRequiredView(source, com.reddit.indicatorfastscroll.R.id.image, "field 'image', method 'onImageClicked', and method 'onImageLongClicked'");
        target.image = Utils.castView(view, com.reddit.indicatorfastscroll.R.id.image, "field 'image'", SimplePostPreviewHelper.class);
        viewImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onImageLongClicked();
            }
        });
        target.urlLabel = Utils.findRequiredViewAsType(source, R.id.url_label, "field 'urlLabel'", UrlView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorView.class);
        view = Utils.findRequiredView(source, R.id.thumbnail, "field 'thumbnail', method 'onThumbnailClicked', and method 'onThumbnailLongClicked'");
        target.thumbnail = Utils.castView(view, R.id.thumbnail, "field 'thumbnail'", PostThumbnailView.class);
        viewThumbnail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThumbnailClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onThumbnailLongClicked();
            }
        });
        target.selftext = Utils.findRequiredViewAsType(source, R.id.selftext, "field 'selftext'", SimpleSelftextPreviewTextView.class);
        target.twitterEmbedded = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitterEmbedded'", TwitterEmbedded.class);
        target.awardFlairWrapper = Utils.findRequiredViewAsType(source, R.id.flair_award_wrapper, "field 'awardFlairWrapper'", ViewGroup.class);
        target.awards = Utils.findRequiredViewAsType(source, R.id.awards, "field 'awards'", AwardsTextView.class);
        target.flair = Utils.findRequiredViewAsType(source, R.id.flair, "field 'flair'", PostFlairTextView.class);
        target.voting = Utils.findRequiredViewAsType(source, R.id.voting, "field 'voting'", VotingChip.class);
        view = Utils.findRequiredView(source, R.id.comments, "field 'comments' and method 'onCommentsClicked'");
        target.comments = Utils.castView(view, R.id.comments, "field 'comments'", CommentChip.class);
        viewComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentsClicked();
            }
        });
        target.buttonsWrapper = Utils.findRequiredViewAsType(source, R.id.buttons_wrapper, "field 'buttonsWrapper'", ViewGroup.class);
        target.buttonsWrapperLeft = Utils.findRequiredViewAsType(source, R.id.buttons_wrapper_left, "field 'buttonsWrapperLeft'", ViewGroup.class);
        target.buttonsWrapperRight = Utils.findRequiredViewAsType(source, R.id.buttons_wrapper_right, "field 'buttonsWrapperRight'", ViewGroup.class);
        // share is the only view in the buttons row with a long-click handler. mod, hide and more
        // take plain clicks only.
        view = Utils.findRequiredView(source, R.id.share, "field 'share', method 'onShareClicked', and method 'onShareLongClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", SimpleButton.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onShareLongClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.mod, "field 'mod' and method 'onModMenuClicked'");
        target.mod = Utils.castView(view, R.id.mod, "field 'mod'", SimpleButton.class);
        viewMod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModMenuClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.hide, "field 'hide' and method 'onHideClicked'");
        target.hide = Utils.castView(view, R.id.hide, "field 'hide'", SimpleButton.class);
        viewHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHideClicked();
            }
        });
        // save receives no listener here, so no View reference is kept for it and unbind has
        // nothing to detach from it.
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", SaveButton.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onMoreClicked'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", SimpleButton.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing the field before any other work means a second
        // call sees null and throws instead of touching the views again.
        SimpleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the layout's views.
        target.root = null;
        target.subview = null;
        target.descriptionWrapper = null;
        target.description = null;
        target.titleThumbnailWrapper = null;
        target.title = null;
        target.titleInnerWrapper = null;
        target.imageWrapper = null;
        target.image = null;
        target.urlLabel = null;
        target.indicator = null;
        target.thumbnail = null;
        target.selftext = null;
        target.twitterEmbedded = null;
        target.awardFlairWrapper = null;
        target.awards = null;
        target.flair = null;
        target.voting = null;
        target.comments = null;
        target.buttonsWrapper = null;
        target.buttonsWrapperLeft = null;
        target.buttonsWrapperRight = null;
        target.share = null;
        target.mod = null;
        target.hide = null;
        target.save = null;
        target.more = null;

        // Each anonymous listener captures the holder, so the listeners are removed to stop the
        // views from keeping the holder reachable. Long-click listeners are cleared only on root,
        // image, thumbnail and share, the four views that got one.
        viewRoot.setOnClickListener(null);
        viewRoot.setOnLongClickListener(null);
        viewRoot = null;
        viewSubview.setOnClickListener(null);
        viewSubview = null;
        viewDescription.setOnClickListener(null);
        viewDescription = null;
        viewImage.setOnClickListener(null);
        viewImage.setOnLongClickListener(null);
        viewImage = null;
        viewThumbnail.setOnClickListener(null);
        viewThumbnail.setOnLongClickListener(null);
        viewThumbnail = null;
        viewComments.setOnClickListener(null);
        viewComments = null;
        viewShare.setOnClickListener(null);
        viewShare.setOnLongClickListener(null);
        viewShare = null;
        viewMod.setOnClickListener(null);
        viewMod = null;
        viewHide.setOnClickListener(null);
        viewHide = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
