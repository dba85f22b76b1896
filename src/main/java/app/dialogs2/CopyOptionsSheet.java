/*
 * Bottom sheet of copy actions for one post. createArgs packs the Post into a Bundle,
 * loadArguments reads it back into post, and onContentReady builds the option items and adds four
 * of them. setSelectionListener maps the chosen item to the text it copies through
 * MarkdownFormatter.copyText, then closes the sheet. The post must already be loaded when
 * onContentReady runs, since it reads the post's type.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import app.fonts.MarkdownFormatter;
import models.Post;

public class CopyOptionsSheet extends AbstractSelectionDialogBottomSheet {
  Item copyTitleOption;

  Item copyPermalinkOption;

  Item copyLinkOption;

  Post post;

  Item copySelftextOption;

  Item copyUsernameOption;

  /**
   * The key "Post" must match the one loadArguments reads back.
   */
  public static Bundle createArgs(Post post) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("Post", post);
    return bundle;
  }

  @Override
  public boolean needsCustomArgs() {
    return true;
  }

  @Override
  public void loadArguments() {
    post = (Post) getArguments().getSerializable("Post");
  }

  @Override
  public String getTitle() {
    return "Copy";
  }

  @Override
  public void setSelectionListener(AbstractSelectionDialogBottomSheet.Item item) {
    if (item.equals(copyTitleOption)) {
      MarkdownFormatter.copyText(StringUtils.trim(post.getTitle()), getActivity());
    } else if (item.equals(copyPermalinkOption)) {
      MarkdownFormatter.copyText("https://www.reddit.com/r/" + post.getSubreddit() + "/comments/" + post.getId(), getActivity());
    } else if (item.equals(copySelftextOption)) {
      MarkdownFormatter.copyText(MarkdownFormatter.format(post.getSelftext()).toString(), getActivity());
    } else if (item.equals(copyLinkOption)) {
      MarkdownFormatter.copyText(post.getUrl(), getActivity());
    } else if (item.equals(copyUsernameOption)) {
      MarkdownFormatter.copyText(post.getAuthor(), getActivity());
    }
    // Runs after every selection, even an item that matches none of the options.
    dismiss();
  }

  @Override
  public void onContentReady() {
    copyTitleOption = new Item(R.drawable.baseline_title_24, "Copy title");
    copyPermalinkOption = new Item(R.drawable.outline_mode_comment_24, "Copy permalink");
    copyLinkOption = new Item(R.drawable.ic_link_black_24dp, "Copy link");
    copySelftextOption = new Item(R.drawable.outline_post_24, "Copy selftext");
    copyUsernameOption = new Item(R.drawable.outline_person_24, "Copy username");

    addItem(copyTitleOption);
    addItem(copyPermalinkOption);

    // Type 2 posts get the selftext option and every other type gets the link option, so the sheet
    // always lists exactly four items.
    if (post.getType() == 2) {
      addItem(copySelftextOption);
    } else {
      addItem(copyLinkOption);
    }
    addItem(copyUsernameOption);
  }
}
