/*
 * Binds the holder's view fields and listeners to the views of an inflated row layout and tears
 * them down again, under ButterKnife's Unbinder contract. The constructor finds each view by
 * resource ID, casts it to the field's type and, for views with handlers, installs click or
 * long-click listeners that call back into the holder. References to the views that carry
 * listeners are kept in private fields so unbind can detach those listeners later. A binding can
 * be unbound once; a second call throws.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.compact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ExpandButton;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ProfileButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.TypeButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomButtonsWrapper;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompactHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CompactHolder target;

  /**
   * Views with listeners are kept only so unbind can remove those listeners and release them.
   */
  private View thumbnailWrapperView;

  private View titleWrapperView;

  private View upvoteView;

  private View downvoteView;

  private View saveView;

  private View hideView;

  private View modView;

  private View profileView;

  private View moreView;

  private View expandView;

  private View typeView;

  /**
   * findRequiredView fails when an ID is missing, so whichever layout the holder is built from
   * must contain every ID below; the description strings only feed that error message.
   */
  public CompactHolder_ViewBinding(final CompactHolder target, View source) {
    this.target = target;

    View view;
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.holder_list_preview, "field 'mThumbnail'", CustomImageView.class);
    view = Utils.findRequiredView(source, R.id.holder_list_preview_wrapper, "field 'mThumbnailWrapper', method 'onThumbnailClicked', and method 'onImageLongClicked'");
    target.mThumbnailWrapper = Utils.castView(view, R.id.holder_list_preview_wrapper, "field 'mThumbnailWrapper'", FrameLayout.class);
    thumbnailWrapperView = view;
    // DebouncingOnClickListener drops clicks arriving right after another, so a fast double tap
    // triggers one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThumbnailClicked();
      }
    });
    // Long-click listeners return the holder's boolean, which decides whether the press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onImageLongClicked();
      }
    });
    // Taps on the title area go to onRowClicked, and long presses toggle the action row through
    // onPostLongClicked.
    view = Utils.findRequiredView(source, R.id.holder_list_text_wrapper, "field 'mTitleWrapper', method 'onRowClicked', and method 'onPostLongClicked'");
    target.mTitleWrapper = Utils.castView(view, R.id.holder_list_text_wrapper, "field 'mTitleWrapper'", LinearLayout.class);
    titleWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onPostLongClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.holder_list_title, "field 'mTitle'", PostTitleTextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.holder_list_description, "field 'mDescription'", PostDescriptionTextView.class);
    target.mExtraWrapper = Utils.findRequiredViewAsType(source, R.id.holder_list_generic_extra_wrapper, "field 'mExtraWrapper'", ViewGroup.class);
    target.mAwards = Utils.findRequiredViewAsType(source, R.id.holder_list_generic_awards, "field 'mAwards'", AwardsTextView.class);
    target.mPostFlair = Utils.findRequiredViewAsType(source, R.id.holder_list_generic_flair, "field 'mPostFlair'", PostFlairTextView.class);
    target.mExpandedWrapper = Utils.findRequiredViewAsType(source, R.id.holder_list_expanded_wrapper, "field 'mExpandedWrapper'", CustomButtonsWrapper.class);
    // The upvote, downvote, save, hide, profile and more buttons all go to
    // onExpandedButtonPressed, which gets the clicked view so it can branch on its ID.
    view = Utils.findRequiredView(source, R.id.holder_list_upvote, "field 'mUpvote' and method 'onExpandedButtonPressed'");
    target.mUpvote = Utils.castView(view, R.id.holder_list_upvote, "field 'mUpvote'", UpvoteButton.class);
    upvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedButtonPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_list_downupvote, "field 'mDownvote' and method 'onExpandedButtonPressed'");
    target.mDownvote = Utils.castView(view, R.id.holder_list_downupvote, "field 'mDownvote'", DownvoteButton.class);
    downvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedButtonPressed(v);
      }
    });
    // Save is the only action button that also has a long-press handler.
    view = Utils.findRequiredView(source, R.id.holder_list_save, "field 'mSave', method 'onExpandedButtonPressed', and method 'onSaveLongClicked'");
    target.mSave = Utils.castView(view, R.id.holder_list_save, "field 'mSave'", SaveButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedButtonPressed(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onSaveLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_list_hide, "field 'mHide' and method 'onExpandedButtonPressed'");
    target.mHide = Utils.castView(view, R.id.holder_list_hide, "field 'mHide'", HideButton.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedButtonPressed(v);
      }
    });
    // The mod button has its own handler, which opens the moderation sheet.
    view = Utils.findRequiredView(source, R.id.holder_list_mod, "field 'mMod' and method 'onModMenuClicked'");
    target.mMod = Utils.castView(view, R.id.holder_list_mod, "field 'mMod'", ModButton.class);
    modView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModMenuClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_list_profile, "field 'mProfile' and method 'onExpandedButtonPressed'");
    target.mProfile = Utils.castView(view, R.id.holder_list_profile, "field 'mProfile'", ProfileButton.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedButtonPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_list_more, "field 'mMore' and method 'onExpandedButtonPressed'");
    target.mMore = Utils.castView(view, R.id.holder_list_more, "field 'mMore'", MoreButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedButtonPressed(v);
      }
    });
    // The expand button calls onMoreClicked without a view, only toggling the action row.
    view = Utils.findRequiredView(source, R.id.holder_list_expand, "field 'mExpand' and method 'onMoreClicked'");
    target.mExpand = Utils.castView(view, R.id.holder_list_expand, "field 'mExpand'", ExpandButton.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked();
      }
    });
    // The type indicator opens the post on tap and peeks the image on long press.
    view = Utils.findRequiredView(source, R.id.holder_list_type, "field 'mType', method 'onTypeClicked', and method 'onTypeLongClicked'");
    target.mType = Utils.castView(view, R.id.holder_list_type, "field 'mType'", TypeButton.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onTypeLongClicked();
      }
    });
    // mMoreWrapper has no listener, so only its field is set.
    target.mMoreWrapper = Utils.findRequiredViewAsType(source, R.id.holder_list_more_wrapper, "field 'mMoreWrapper'", LinearLayout.class);
  }

  /**
   * target is cleared first so a second call throws, then the fields are nulled, then listeners
   * are detached and the kept views released.
   */
  @Override
  public void unbind() {
    CompactHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mThumbnail = null;
    target.mThumbnailWrapper = null;
    target.mTitleWrapper = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mExtraWrapper = null;
    target.mAwards = null;
    target.mPostFlair = null;
    target.mExpandedWrapper = null;
    target.mUpvote = null;
    target.mDownvote = null;
    target.mSave = null;
    target.mHide = null;
    target.mMod = null;
    target.mProfile = null;
    target.mMore = null;
    target.mExpand = null;
    target.mType = null;
    target.mMoreWrapper = null;

    // Only views that got listeners are touched here; each long-click listener is removed
    // alongside its click listener.
    thumbnailWrapperView.setOnClickListener(null);
    thumbnailWrapperView.setOnLongClickListener(null);
    thumbnailWrapperView = null;
    titleWrapperView.setOnClickListener(null);
    titleWrapperView.setOnLongClickListener(null);
    titleWrapperView = null;
    upvoteView.setOnClickListener(null);
    upvoteView = null;
    downvoteView.setOnClickListener(null);
    downvoteView = null;
    saveView.setOnClickListener(null);
    saveView.setOnLongClickListener(null);
    saveView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    modView.setOnClickListener(null);
    modView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    typeView.setOnClickListener(null);
    typeView.setOnLongClickListener(null);
    typeView = null;
  }
}
