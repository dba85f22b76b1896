/*
 * Shows a post's media in a non-cancelable popup dialog, and lets screen taps trigger four action
 * buttons on top of it. showSized rejects duplicate or late requests, marks the host activity as
 * peeking, and passes the post and a target size as arguments. B3 inflates and binds the views. S1
 * then reads the arguments and, after the first layout pass, picks one loader based on the post's
 * URL. Each loader either resolves a media URL over the network or goes straight to loadImage,
 * loadGif or loadVideo. Every loader and showError first checks isActive, which turns false once
 * T1 sets destroyed; m2 clears the activity's peeking flag so another peek can open.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import bus.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat.GrabGfycatRequest;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.CommentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.CopyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ExternalButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ShareButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

import c8.DeviantArtRequest;
import c8.StreamableRequest;
import video.VideoPlayer;
import imgur.ImgurLoader;
import app.network.callbacks.PlayerStartListener;
import app.helpers.CrashlyticsLogger;
import app.helpers.DisplayUtils;
import app.helpers.PostsHelper;
import app.calbevex.GifRequestParams;
import app.dialogs2.ShareImageDialog;
import fragments.BaseDialogFragment;
import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.debug.HapticFeedback;
import app.debug.TextChecks;
import models.Post;
import links.ActivityLauncher;
import links.DomainUtils;
import app.fonts.MarkdownFormatter;
import com.bumptech.glide.request.target.Target;
import cache.AlbumCache;
import errors.ImageErrors;
import events.HidePostEvent;
import app.net.requests.RequestHelper;
import app.ui.gallery.ImageGridFragment;
import models.GalleryResult;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import com.bumptech.glide.load.engine.GlideException;

/**
 * A dialog used to display a popup preview of an image
 */

public class ImagePeekDialogFragment extends BaseDialogFragment {
    /**
     * Used both as the fragment manager tag in showSized and as the log tag.
     */
    public static final String TAG = ImagePeekDialogFragment.class.getSimpleName();

    /**
     * Argument keys for the pixel size loadImage requests; S1 falls back to the display size when
     * a key is absent.
     */
    static String SOURCE_WIDTH_KEY = "source_width";
    static String SOURCE_HEIGHT_KEY = "source_height";

    @BindView(R.id.dialog_fragment_image_preview_root)
    RelativeLayout mRootView;
    @BindView(R.id.dialog_fragment_image_preview_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.dialog_fragment_image_preview_image)
    CustomImageView mImageView;
    @BindView(R.id.dialog_fragment_image_preview_video)
    CustomExoPlayerView mVideoView;
    @BindView(R.id.dialog_fragment_image_preview_error)
    TextView mErrorMessage;
    @BindView(R.id.image_grid)
    GridView mImageGrid;

    @BindView(R.id.peek_options)
    LinearLayout mPeekOptionsWrapper;

    @BindView(R.id.peek_comments)
    CommentButton mCommentButton;

    @BindView(R.id.peek_external)
    ExternalButton mExternalButton;

    @BindView(R.id.peek_share)
    ShareButton mShareButton;

    @BindView(R.id.peek_copy)
    CopyButton mCopyButton;

    /**
     * Read from the arguments in S1 and handed to Glide's override in loadImage.
     */
    int sourceHeight;
    int sourceWidth;
    Post post;
    /**
     * URL of whatever was last chosen for display; handleTapAt falls back to it when the post has
     * no URL, so external, share and copy act on the loaded media.
     */
    String currentUrl;
    /**
     * Set once in T1 and never reset; isActive reads it.
     */
    boolean destroyed;

    /**
     * Returns mVideoView cast to whatever view-plus-VideoPlayer type the caller needs. The binding
     * looks this view up as optional, so with a layout lacking it the field is null and this
     * throws; showError, loadVideo and T1 all go through here.
     */
    private <T extends View & VideoPlayer> T getVideoView() {
        // Return the video view
        if (mVideoView != null) {
            return (T) mVideoView;
        } else {
            throw new RuntimeException("There we no video players found");
        }
    }

    /**
     * Hides the progress bar, image and video, then shows the message ImageErrors picks for the
     * given mode; the mode alone decides the text.
     */
    private void showError(final String url, int mode) {
        if (!isActive()) {
            return;
        }

        mProgressBar.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        getVideoView().setVisibility(View.GONE);
        mErrorMessage.setVisibility(View.VISIBLE);
        mErrorMessage.setText(ImageErrors.getMessage(mode));
    }

    /**
     * A response string containing ".gif" anywhere is animated through loadGif; any other response
     * is treated as a static image.
     */
    private void loadDeviantArt(final String url) {
        if (!isActive()) {
            return;
        }
        RedditApplication.requestQueue.add(new DeviantArtRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.contains(".gif")) {
                    loadGif(response);
                } else {
                    loadImage(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Fetches the album listing through ImgurLoader and either shows one preview image or fills
     * the grid with the album's thumbnails.
     */
    private void loadAlbum(final String url) {
        if (!isActive()) {
            return;
        }

        // Fetch the album contents
        ImgurLoader.load(url, new Response.Listener<GalleryResult>() {
            @Override
            public void onResponse(GalleryResult result) {
                // The dialog may have been torn down while the request ran, so the view work below
                // is skipped then.
                if (!isActive()) {
                    return;
                }

                // Hide loading
                mProgressBar.setVisibility(View.GONE);

                // If the gallery only contains one item, just load it like normal
                if (result.images.length == 1 && !TextChecks.isNullOrEmpty(post.getPreviewUrl())) {
                    Logger.logDebugWithTag(TAG, "Opening preview: " + post.getPreviewUrl());
                    currentUrl = post.getPreviewUrl();
                    loadImage(post.getPreviewUrl());
                } else {
                    // Otherwise, load the grid of images
                    ImageGridFragment.ImageGridAdapter adapter = new ImageGridFragment.ImageGridAdapter(getActivity(),
                            mImageGrid, result.thumbnails);
                    mImageGrid.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(url, 0);
            }
        });
    }

    /**
     * Resolves a playable URL through GrabGfycatRequest; these callbacks only check for a live
     * activity, while loadVideo and showError still apply their own isActive check.
     */
    private void loadGfycat(final String url) {
        if (!isActive()) {
            return;
        }

        RequestHelper.enqueueRequest(new GrabGfycatRequest(url, false, new Response.Listener<String>() {
            @Override
            public void onResponse(String gifURL) {
                // Activity dead, It would make no sense in continuing
                if (getActivity() == null) {
                    return;
                }

                loadVideo(gifURL);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Activity dead, It would make no sense in continuing
                if (getActivity() == null) {
                    return;
                }

                showError(url, 1);
            }
        }));
    }

    /**
     * Same flow as loadGfycat, but queued through RequestHelper.enqueueTokenCallback with
     * GifRequestParams; both failures report error mode 1.
     */
    private void loadCalbevex(final String url) {
        if (!isActive()) {
            return;
        }

        RequestHelper.enqueueTokenCallback(new GifRequestParams(url, false, new Response.Listener<String>() {
            @Override
            public void onResponse(String gifURL) {
                // Activity dead, It would make no sense in continuing
                if (getActivity() == null) {
                    return;
                }

                loadVideo(gifURL);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Activity dead, It would make no sense in continuing
                if (getActivity() == null) {
                    return;
                }

                showError(url, 1);
            }
        }));
    }

    /**
     * These callbacks do no activity check and rely on the isActive checks inside loadVideo and
     * showError.
     */
    private void loadStreamable(final String url) {
        if (!isActive()) {
            return;
        }
        RedditApplication.requestQueue.add(new StreamableRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String videoURL) {
                loadVideo(videoURL);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(url, 12);
            }
        }));
    }

    /**
     * Peeks at the full display size.
     */
    public static void show(final Context context, final Post post) {
        showSized(context, post, DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight());
    }

    public static void showSized(final Context context, final Post post, int displayWidth, int displayHeight) {
        if (!SettingsSingleton.getInstance().peek) {
            return;
        }

        // Posted before the BaseActivity and state checks, so subscribers receive it even when no
        // dialog ends up shown.
        EventBus.getInstance().post(new HidePostEvent());

        // The dialog can only be shown from a BaseActivity
        if (!(context instanceof BaseActivity)) {
            Logger.logDebug("Bailed: wasn't an instance of BaseActivity");
            return;
        }

        // Check state loss
        if (((BaseActivity) context).wasStateSaved()) {
            Logger.logDebug("Bailed: was stopped");
            return;
        }

        // Check if a dialog is already open
        if (((BaseActivity) context).imagePeekActive) {
            Logger.logDebug("Bailed: was peeking");
            return;
        } else {
            ((BaseActivity) context).imagePeekActive = true;
        }

        ImagePeekDialogFragment ipdf = new ImagePeekDialogFragment();

        Bundle args = new Bundle();
        // S1 reads the post back under this same "Post" key, so Post must be Serializable.
        args.putSerializable("Post", post);
        args.putInt(SOURCE_WIDTH_KEY, displayWidth);
        args.putInt(SOURCE_HEIGHT_KEY, displayHeight);
        ipdf.setArguments(args);

        // Failures from show are logged to both loggers rather than thrown to the caller.
        try {
            ipdf.show(((BaseActivity) context).getSupportFragmentManager(), TAG);
        } catch (Exception e) {
            CrashlyticsLogger.logException(e);
            Logger.logException(e);
        }
    }

    @Override
    public Dialog B3(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), getPeekLayoutId(), null);
        ButterKnife.bind(this, view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ImagePeekDialogStyle);
        builder.setView(view);
        // Back presses and outside touches do not close the peek; the dialog is dismissed in m2.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        // A null window throws here; the exception is logged and the dialog is still returned.
        try {
            dialog.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return dialog;
    }

    @Override
    public View S1(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (!SettingsSingleton.getInstance().peekOptions) {
            mPeekOptionsWrapper.setVisibility(View.GONE);
        }

        // Grab the passed in post
        post = (Post) getArguments().getSerializable("Post");
        // The defaults apply only when the arguments lack the size keys.
        sourceWidth = getArguments().getInt(SOURCE_WIDTH_KEY, DisplayUtils.getDisplayWidth());
        sourceHeight = getArguments().getInt(SOURCE_HEIGHT_KEY, DisplayUtils.getDisplayHeight());

        // Hide the comments button when the post has no usable id
        if (TextChecks.isNullOrEmpty(post.getId()) || StringUtils.equals("id", post.getId())) {
            mCommentButton.setVisibility(View.GONE);
        }

        // Load the media once the layout is complete
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means later layout passes, such as those
                // caused by media appearing, do not start another load.
                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Posts of type 2 skip URL routing: they show the preview, or the image URL when
                // the preview is empty.
                if (post.getType() == 2) {
                    // Preload the preview, if available
                    currentUrl = post.getPreviewUrl();
                    if (StringUtils.isEmpty(post.getPreviewUrl())) {
                        currentUrl = post.getImageUrl();
                    }
                    loadImage(currentUrl);
                } else {
                    // Grab the URL
                    String url = post.getUrl();

                    // Check for mp4 instead
                    if (!TextChecks.isNullOrEmpty(url)) {
                        // The pattern escapes the dot, so only a literal ".gifv" is replaced; for
                        // example "clip.gifv" becomes "clip.mp4" and then matches an mp4 branch
                        // below.
                        url = url.replaceAll("\\.gifv", "\\.mp4");
                    }
                    Logger.logDebugWithTag(TAG, "URL: " + url);

                    // Check that the url isn't empty or null
                    if (!TextChecks.isNullOrEmpty(url)) {
                        // Branches are tested top to bottom and the first match wins, so order
                        // settles overlaps: a URL containing both "mp4" and ".gif" plays as video,
                        // and a preview URL is preferred over a direct image URL.
                        if (!TextUtils.isEmpty(url) && url.contains("v.redd.it")) {
                            Logger.logDebugWithTag(TAG, "Opening reddit video: " + url);
                            // Builds an HLS playlist address from the id that
                            // ActivityLauncher.getRedditVideoId extracts.
                            currentUrl = "https://v.redd.it/" + ActivityLauncher.getRedditVideoId(url) + "/HLSPlaylist.m3u8";
                            loadVideo(currentUrl);
                        } else if (url.contains("mediadownloads.mlb.com") && url.endsWith(".mp4")) {
                            Logger.logDebugWithTag(TAG, "Opening mlb video: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (AlbumCache.isAlbum(url)) {
                            Logger.logDebugWithTag(TAG, "Opening album: " + url);
                            currentUrl = url;
                            loadAlbum(currentUrl);
                        } else if (DomainUtils.isStreamable(url)) {
                            Logger.logDebugWithTag(TAG, "Opening streamable: " + url);
                            currentUrl = url;
                            loadStreamable(currentUrl);
                        } else if (DomainUtils.isGfycat(url)) {
                            Logger.logDebugWithTag(TAG, "Opening Gfycat: " + url);
                            currentUrl = url;
                            loadGfycat(currentUrl);
                        } else if (StringUtils.contains(url, "calbevex.com")) {
                            Logger.logDebugWithTag(TAG, "Opening calbevex: " + url);
                            currentUrl = url;
                            loadCalbevex(currentUrl);
                        } else if (DomainUtils.isDeviantArt(url)) {
                            Logger.logDebugWithTag(TAG, "Opening DeviantArt: " + url);
                            currentUrl = url;
                            loadDeviantArt(currentUrl);
                        } else if (DomainUtils.isGiphy(url)) {
                            Logger.logDebugWithTag(TAG, "Opening Giphy: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (DomainUtils.isMixtape(url) && (url.contains(".mp4") || url.contains(".webm"))) {
                            Logger.logDebugWithTag(TAG, "Opening Mixtape.moe: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (DomainUtils.isSlimg(url) && url.contains(".mp4")) {
                            Logger.logDebugWithTag(TAG, "Opening SLi.MG: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (url.contains("redditmedia.com") && url.contains("fm=mp4")) {
                            Logger.logDebugWithTag(TAG, "Opening reddit media: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (DomainUtils.isTwitterVideo(url)) {
                            Logger.logDebugWithTag(TAG, "Opening Twitter video: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (url.toLowerCase(Locale.ENGLISH).contains("mp4") && url.contains(".gif")) {
                            Logger.logDebugWithTag(TAG, "Opening MP4: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (url.toLowerCase(Locale.ENGLISH).contains("mp4")) {
                            Logger.logDebugWithTag(TAG, "Opening MP4: " + url);
                            currentUrl = url;
                            loadVideo(currentUrl);
                        } else if (url.toLowerCase(Locale.ENGLISH).contains(".gif")) {
                            Logger.logDebugWithTag(TAG, "Opening GIF: " + url);
                            currentUrl = url;
                            loadGif(currentUrl);
                        } else if (!TextChecks.isNullOrEmpty(post.getPreviewUrl())) {
                            Logger.logDebugWithTag(TAG, "Opening preview: " + post.getPreviewUrl());
                            currentUrl = post.getPreviewUrl();
                            loadImage(post.getPreviewUrl());
                        } else if (DomainUtils.isImage(url)) {
                            Logger.logDebugWithTag(TAG, "Opening image: " + url);
                            currentUrl = url;
                            loadImage(currentUrl);
                        } else if (!TextChecks.isNullOrEmpty(post.getThumbnailUrl(requireContext()))) {
                            Logger.logDebugWithTag(TAG, "Opening thumbnail: " + post.getThumbnailUrl(requireContext()));
                            currentUrl = post.getThumbnailUrl(requireContext());
                            loadImage(post.getThumbnailUrl(requireContext()));
                        }
                    } else {
                        // Fall back to the thumbnail
                        if (!TextChecks.isNullOrEmpty(post.getThumbnailUrl(requireContext()))) {
                            Logger.logDebugWithTag(TAG, "Opening thumbnail: " + post.getThumbnailUrl(requireContext()));
                            currentUrl = post.getThumbnailUrl(requireContext());
                            loadImage(post.getThumbnailUrl(requireContext()));
                        }
                    }
                }
            }
        });

        return super.S1(inflater, container, savedInstanceState);
    }

    /**
     * True until T1 runs; it says nothing about whether the dialog is still on screen.
     */
    public boolean isActive() {
        return !destroyed;
    }

    /**
     * Marks the post read when viewedPeek is on, then sets destroyed before any cleanup, so
     * network callbacks arriving later stop at isActive.
     */
    @Override
    public void T1() {
        if (SettingsSingleton.getInstance().viewedPeek) {
            PostsHelper.markAsRead(getActivity(), post);
        }

        destroyed = true;

        // An animated drawable is stopped and detached before the Glide clear that runs for every
        // drawable below.
        if (mImageView.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            // Stop the gif animation if it's running
            ((com.bumptech.glide.load.resource.gif.GifDrawable) mImageView.getDrawable()).stop();

            // Clear the drawable from the view
            mImageView.setImageDrawable(null);

            // Clear the memory references
            com.bumptech.glide.Glide.u(RedditApplication.getAppContext()).clear(mImageView);
        }
        com.bumptech.glide.Glide.u(RedditApplication.getAppContext()).clear(mImageView);

        // Stop and release the video player
        ((VideoPlayer) getVideoView()).onStop();
        ((VideoPlayer) getVideoView()).onDestroy();

        mImageView.setVisibility(View.GONE);
        getVideoView().setVisibility(View.GONE);
        super.T1();
    }

    /**
     * Load and animate a gif
     *
     * @param url - The gif to load
     */
    void loadGif(final String url) {
        if (!isActive()) {
            return;
        }

        mImageView.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.u(RedditApplication.getAppContext()).asGif().load(url).
                listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean g(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                        showError(url, 6);
                        return false;
                    }

                    @Override
                    public boolean b(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target,
                                     com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(mImageView);
    }

    /**
     * Load a static image
     *
     * @param url - The url to load
     */
    void loadImage(final String url) {
        if (!isActive()) {
            return;
        }

        com.bumptech.glide.Glide.u(RedditApplication.getAppContext()).load(url).override(sourceWidth, sourceHeight).priority(com.bumptech.glide.Priority.IMMEDIATE)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean g(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        showError(url, 37);
                        return false;
                    }

                    @Override
                    public boolean b(Drawable resource, Object model, Target<Drawable> target,
                                     com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(mImageView);
    }

    /**
     * Load and animate a mp4 file
     *
     * @param url - The url to load
     */
    void loadVideo(final String url) {
        if (!isActive()) {
            return;
        }

        ((VideoPlayer) getVideoView()).setOnStartListener(new PlayerStartListener() {
            @Override
            public void onStart() {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        ((VideoPlayer) getVideoView()).setSource(url, false, SettingsSingleton.getInstance().peekMute);

        // Start the video
        ((VideoPlayer) getVideoView()).start();
    }

    /**
     * Hit-tests a screen point against the comments, external, share and copy buttons in that
     * order; the first match vibrates, acts and returns. Edges are inclusive: a rect from left 10
     * to right 110 accepts x of 10 and 110. One Rect is reused, with each getGlobalVisibleRect
     * call overwriting it.
     */
    public void handleTapAt(float x, float y) {
        String url = post.getUrl();
        // Posts without a URL act on currentUrl instead, which is the preview or thumbnail that
        // was loaded.
        if (TextUtils.isEmpty(url)) {
            url = currentUrl;
        }

        // Rect to hold the view
        Rect view = new Rect();

        // Comments button
        mCommentButton.getGlobalVisibleRect(view);
        if (x >= view.left && x <= view.right && y >= view.top && y <= view.bottom) {
            HapticFeedback.vibrateIfEnabled();
            ActivityLauncher.openComments(getActivity(), post);
            return;
        }

        // External button
        mExternalButton.getGlobalVisibleRect(view);
        if (x >= view.left && x <= view.right && y >= view.top && y <= view.bottom) {
            HapticFeedback.vibrateIfEnabled();
            ActivityLauncher.openExternal(getActivity(), url);
            return;
        }

        // Share button
        mShareButton.getGlobalVisibleRect(view);
        if (x >= view.left && x <= view.right && y >= view.top && y <= view.bottom) {
            HapticFeedback.vibrateIfEnabled();
            // The share dialog receives the post title, the permalink and the resolved url.
            FragmentLauncher.startFragment(ShareImageDialog.class, getParentFragmentManager(),
                    ShareImageDialog.createShareArguments(post.getTitle(), post.getPermalink(), url));
            return;
        }

        // Copy button
        mCopyButton.getGlobalVisibleRect(view);
        if (x >= view.left && x <= view.right && y >= view.top && y <= view.bottom) {
            HapticFeedback.vibrateIfEnabled();
            MarkdownFormatter.copyToClipboard(getActivity(), url);
        }
    }

    /**
     * B3 inflates whatever this returns; it is package-private, so a class in the same package can
     * supply another layout.
     */
    int getPeekLayoutId() {
        return R.layout.dialog_fragment_image_preview;
    }

    /**
     * Registration comes after the superclass call and is undone in m2.
     */
    @Override
    public void l2() {
        super.l2();

        EventBus.getInstance().register(this);
    }

    /**
     * Unregisters from the event bus, then dismisses the dialog. imagePeekActive is cleared only
     * when a dialog exists, and clearing it is what lets showSized open the next peek.
     */
    @Override
    public void m2() {
        EventBus.getInstance().unregister(this);

        if (getDialog() != null) {
            getDialog().dismiss();

            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).imagePeekActive = false;
            }
        }

        super.m2();
    }
}
