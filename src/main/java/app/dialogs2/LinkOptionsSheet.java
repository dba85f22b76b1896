/*
 * Bottom sheet of actions for one URL passed in through createArgs: open in browser, copy and
 * share, each handled in setSelectionListener before the sheet closes. onContentReady also inserts
 * a selectable, rounded text view and a divider into the base layout. It then embeds either a
 * YouTube player fragment or, for links PreviewUtils accepts, a site preview image loaded with
 * Glide. The preview views are kept in fields so loadPreview can retry after a failure and T1 can
 * release the image.
 */
package app.dialogs2;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.debug.PreviewUtils;
import app.fonts.MarkdownFormatter;
import app.helpers.DisplayUtils;
import links.ActivityLauncher;
import links.DomainUtils;
import app.ui.MonetColors;
import app.ui.ToastUtils;

public class LinkOptionsSheet extends AbstractSelectionDialogBottomSheet {
  AbstractSelectionDialogBottomSheet.Item shareLinkOption;

  /**
   * Set by loadArguments from the "url" key that createArgs writes; setSelectionListener reads it,
   * while the text view and previews use getTitleText() instead.
   */
  private String url;

  AbstractSelectionDialogBottomSheet.Item copyLinkOption;

  AbstractSelectionDialogBottomSheet.Item openInBrowserOption;

  /**
   * previewImage, failedImage and progressBar are assigned only in the preview branch of
   * onContentReady and stay null otherwise.
   */
  CustomImageView previewImage;

  ImageView failedImage;

  CustomProgressBar progressBar;

  public static Bundle createArgs(String url) {
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    return bundle;
  }


  /**
   * Retries only while the failed icon is showing, so taps during a load or on a loaded image do
   * nothing.
   */
  public void onPreviewClick(View view) {
    if (failedImage.getVisibility() == View.VISIBLE) {
      ToastUtils.showLoggedToast("Retrying");
      loadPreview();
    }
  }

  /**
   * Shows the spinner and hides the failed icon before the request starts. Both listener methods
   * hide the spinner again, and g, which receives the GlideException, brings the failed icon back;
   * that visible icon is what lets onPreviewClick retry.
   */
  private void loadPreview() {
    progressBar.setVisibility(View.VISIBLE);
    failedImage.setVisibility(View.GONE);
    com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.u(RedditApplication.getContext())
        .load(PreviewUtils.getPreviewUrl(getTitleText()))
        .centerCrop()
        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
          @Override
          public boolean g(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            failedImage.setVisibility(View.VISIBLE);
            // Returning false leaves Glide's own handling of the target in place.
            return false;
          }

          @Override
          public boolean b(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            failedImage.setVisibility(View.GONE);
            return false;
          }
        });
    request.into(previewImage);
  }

  /**
   * Releases the preview image when one was created, then hands on to the superclass T1.
   */
  @Override
  public void T1() {
    if (previewImage != null) {
      previewImage.release();
    }
    super.T1();
  }

  @Override
  public boolean needsCustomArgs() {
    return true;
  }

  @Override
  public void loadArguments() {
    url = getArguments().getString("url");
  }

  @Override
  public String getTitle() {
    return "Link options";
  }

  @Override
  public void setSelectionListener(AbstractSelectionDialogBottomSheet.Item item) {
    if (item.equals(openInBrowserOption)) {
      if (url.startsWith("/r/")) {
        ActivityLauncher.openInBrowser(requireContext(), "https://reddit.com" + url);
      } else if (url.startsWith("r/")) {
        ActivityLauncher.openInBrowser(requireContext(), "https://reddit.com/" + url);
      } else {
        ActivityLauncher.openInBrowser(requireContext(), url);
      }
    } else if (item.equals(copyLinkOption)) {
      MarkdownFormatter.copyUrl(requireContext(), url);
      ToastUtils.showLegacyToast("URL copied to clipboard", requireContext());
    } else if (item.equals(shareLinkOption)) {
      MarkdownFormatter.share(requireContext(), "Link", url);
    }
    dismiss();
  }

  @Override
  public void onContentReady() {
    // The values addItem returns are stored here and are what setSelectionListener later compares
    // against.
    openInBrowserOption = addItem(new Item(R.drawable.ic_open_in_browser_white_24dp, "Open in browser"));
    copyLinkOption = addItem(new Item(R.drawable.ic_content_copy_black_24dp, "Copy link address"));
    shareLinkOption = addItem(new Item(R.drawable.outline_share_24, "Share link"));

    // 16 dp in pixels, used for 16 dp side padding and 8 dp top and bottom padding on the text
    // view.
    final int divider = DisplayUtils.dpToPx(16);

    // Selectable link text
    TextView rootTextView = new BaseTextView(requireContext(), 9, 3, 3);
    rootTextView.setText(getTitleText());
    rootTextView.setPadding(divider, divider / 2, divider, divider / 2);
    rootTextView.setTextIsSelectable(true);

    LinearLayout mainLinearLayout = requireView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper);
    // Index 1 puts the text right after the wrapper's first child. The margins are set only after
    // addView, because LinearLayout supplies the LinearLayout.LayoutParams when the view is added.
    mainLinearLayout.addView(rootTextView, 1);
    ((LinearLayout.LayoutParams) rootTextView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(16);
    ((LinearLayout.LayoutParams) rootTextView.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(16);
    ((LinearLayout.LayoutParams) rootTextView.getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(16);

    rootTextView.setBackgroundColor(MonetColors.getCardBackgroundColor());
    rootTextView.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline( View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPxFloat(12));
      }
    });
    // Clipping to the outline trims the background to corners rounded by 12 dp.
    rootTextView.setClipToOutline(true);

    View divderView = new CustomSubtleDividerView(getActivity());
    divderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1)));
    mainLinearLayout.addView(divderView, 2);

    // At most one of the two branches runs, and either one inserts its view at index 1, which
    // pushes the text view to index 2 and the divider to 3.
    if (DomainUtils.isYoutubeUrl(getTitleText())) {
      String videoId = ActivityLauncher.getYoutubeVideoId(getTitleText());

      // The start time read from the URL is multiplied by 1000, so 90 becomes 90000, before it is
      // handed to youTubePlayer.b.
      int startSeconds = ActivityLauncher.getYoutubeStartTime(getTitleText()) * 1000;

      final YouTubePlayerSupportFragmentX playerFragment = new YouTubePlayerSupportFragmentX();
      final FrameLayout container = new FrameLayout(getActivity());
      // The container needs the R.id.content_wrapper id so that the transaction below can add the
      // player fragment into it.
      container.setId(R.id.content_wrapper);
      mainLinearLayout.addView(container, 1);
      ((LinearLayout.LayoutParams) container.getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(16);

      getChildFragmentManager().beginTransaction().add(R.id.content_wrapper, playerFragment, "").commit();
      playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
        @Override
        public void a(final YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
          youTubePlayer.a(false);
          try {
            youTubePlayer.b(videoId, startSeconds);
          } catch (Exception e) {
          }
        }

        // b receives a YouTubeInitializationResult and hides the player container.
        @Override
        public void b(YouTubePlayer.Provider provider, final YouTubeInitializationResult error) {
          container.setVisibility(View.GONE);
        }
      });
    } else if (PreviewUtils.shouldShowPreview(getTitleText())) {
      mainLinearLayout = requireView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper);
      View previewView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_url_selection_dialog_bottomsheet_site_preview, mainLinearLayout, false);
      mainLinearLayout.addView(previewView, 1);

      previewImage = previewView.findViewById(com.reddit.indicatorfastscroll.R.id.image);

      failedImage = previewView.findViewById(R.id.failed);
      failedImage.setImageTintList(ColorStateList.valueOf(MonetColors.getIconTintColor()));

      progressBar = previewView.findViewById(R.id.progress);

      previewView.setBackgroundColor(MonetColors.getCardBackgroundColor());
      previewView.setOutlineProvider(new ViewOutlineProvider() {
        @Override
        public void getOutline( View view, Outline outline) {
          outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPxFloat(12));
        }
      });
      previewView.setClipToOutline(true);

      previewImage.setOnClickListener(view -> onPreviewClick(view));
      // Runs once: the listener removes itself on the first layout pass, when the image width is
      // known.
      previewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          previewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          int width = previewImage.getWidth();

          boolean github = PreviewUtils.getPreviewUrl(getTitleText()).contains("github.com");
          // Height follows a fixed aspect ratio, 1200 by 600 for github.com preview URLs and 600
          // by 350 otherwise. A width of 1080 px gives 540 px for GitHub and 630 px otherwise.
          int originalWidth = github ? 1200 : 600;
          int originalHeight = github ? 600 : 350;

          float scaleFactor = (float) width / (float) originalWidth;
          int height = (int) ((float) originalHeight * scaleFactor);

          previewImage.getLayoutParams().height = height;
          previewImage.requestLayout();
        }
      });

      // Starts the first load right away; the height adjustment above applies once layout happens.
      loadPreview();
    }
  }
}
