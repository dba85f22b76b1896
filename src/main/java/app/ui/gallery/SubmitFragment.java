/*
 * Builds and runs a form for submitting a post of one of three kinds chosen by submitType: 0 is a
 * text post written in the editor view, 1 is a link post with a URL field and a title lookup, and
 * 2 is an image post that is picked, captured or cropped, then uploaded. newInstance packs the
 * launch arguments, and onCreateView reads them once to fill the form, giving saved instance state
 * precedence for title and selftext. validateAndSubmit is the entry point for sending: it checks
 * login, title and subreddit, then either uploads the image first or goes straight to
 * submitIfReady and submitPost. For an image post, the uploaded image's URL is written into the
 * URL field so it can be sent as a link body. Flair is picked in a bottom sheet and comes back as
 * a FlairSelectedEvent, which is only delivered between l2 registering and m2 unregistering this
 * fragment on the event bus.
 */
package app.ui.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.net.title.TitleRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditRulesBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.PostPickFlairSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.editor.SubmitEditorView;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwitch;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.helpers.FragmentHelper;
import app.helpers.TypefaceManager;

import app.request.SubmitPostRequest;

import java.io.File;
import java.io.InputStream;

import app.fonts.SubredditUtils;

import org.apache.commons.lang3.StringUtils;

import app.ui.ProgressDialogs;
import app.ui.ToastUtils;
import app.ui.StringSortList;
import app.ui.MonetColors;
import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.manager.SubredditsManager;
import app.net.requests.RequestHelper;
import imgur2.ImageUploader;
import imgur2.UploadUnavailableError;
import media.TempImageFile;
import com.squareup.otto.Subscribe;
import events.FlairSelectedEvent;
import app.helpers.ColorUtils;
import bus.EventBus;
import app.data.DefaultSubreddits;

/**
 * The fields below are shared by the image pickers, the activity-result handler, the upload
 * callback and the submit request, so each of those paths reads what the others wrote.
 */
public class SubmitFragment extends Fragment {
    /**
     * Records how the current image was set: 1 for a picked or argument URI (setImageFromUri) and
     * 3 for a camera capture (setCapturedImage). It is saved under "loaded" and used in
     * onCreateView to choose which setter rebuilds the preview.
     */
    int imageSource = 0;
    private Button editButton;
    /**
     * Read from the "submit_type" argument in onCreateView; 0 shows the text editor, 1 shows the
     * URL section, and 2 shows the photo panel and makes validateAndSubmit upload before
     * submitting.
     */
    private int submitType;
    private MonetSwitch repliesSwitch;
    private MonetSwitch spoilerSwitch;
    private MonetSwitch nsfwSwitch;
    private TextView suggestTitleView;
    private EditText titleEdit;
    private AutoCompleteTextView subredditEdit;
    private EditText urlEdit;
    private PostFlairTextView flairView;
    private ImageView imageView;
    private SubmitEditorView editorView;
    /**
     * The image that the upload, cropper and preview act on; it is replaced by a gallery pick, by
     * launchCamera before the camera starts, and by the cropper's output URI.
     */
    public Uri imageUri;
    /**
     * Holds imageUri from just before the camera was launched, so a cancelled capture can put the
     * earlier image back as the upload target.
     */
    private Uri previousImageUri;
    private ProgressDialog progressDialog;
    /**
     * Kept so that a second tap on the suggest button cancels the lookup still in flight, and only
     * the newest result fills the title.
     */
    TitleRequest titleRequest;

    /**
     * Request codes for startActivityForResult; the cropper's own request code is checked
     * separately in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1, CAMERA_PICTURE = 3;

    /**
     * Opens the rules bottom sheet for whatever subreddit is typed; with an empty field it only
     * shows a toast, because the sheet needs a subreddit name.
     */
    private void showSubredditRules(View v) {
        String subreddit = subredditEdit.getText().toString();
        if(org.apache.commons.lang3.StringUtils.isEmpty(subreddit)) {
             ToastUtils.showLoggedToast("Enter a subreddit");
        } else {
            FragmentLauncher.startSubredditFragment(SubredditRulesBottomSheetFragment.class, getParentFragmentManager(), subreddit);
        }
    }

    /**
     * Subreddit names that SubredditUtils treats as frontpage, multi, combined, all, popular or
     * negative are not stored, so those feeds never prefill the field. For example, newInstance(2,
     * "all", someUri, true, null, null) omits "subreddit" but stores the URI under "l", and
     * because "p" is true, onCreateView then shows that URI as the picked image.
     */
    public static SubmitFragment newInstance(int type, String subreddit, String url, boolean isImage, String title, String selftext) {
        SubmitFragment f = new SubmitFragment();
        Bundle b = new Bundle();
        b.putInt("submit_type", type);
        if(!SubredditUtils.isFrontpage(subreddit) && !SubredditUtils.isMulti(subreddit) && !SubredditUtils.isCombined(subreddit) && !SubredditUtils.isAll(subreddit) && !SubredditUtils.isPopular(subreddit) && !SubredditUtils.isNegative(subreddit)) {
            b.putString("subreddit", subreddit);
        }
        b.putString("l", url);
        b.putBoolean("p", isImage);
        b.putString("t", title);
        b.putString("m", selftext);
        f.setArguments(b);
        return f;
    }

    // Submit the post if the activity and fragment are still active
    private void submitIfReady() {
        // This also runs from the asynchronous upload callback, so it submits only while the host
        // activity exists and is not finished and the fragment is still attached, not being
        // removed, and visible; otherwise the uploaded URL stays in the field and nothing is sent.
        if (getActivity() != null && !((BaseActivity) getActivity()).wasFinished()) {
            if (!isDetached() && !isRemoving() && isVisible()) {
                submitPost(null, null);
            }
        }
    }

    // Submit the post and handle the response
    private void submitPost(String challengeID, String challengeAnswer) {
        // The dialog is a final local so that both response listeners can dismiss it; it is
        // cancelable, so the user can close it while the request continues.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Submitting", true);
        dialog.setCancelable(true);
        final String title = titleEdit.getText().toString();
        String subreddit = subredditEdit.getText().toString();
        String body;
        int type;
        // Only a text post (submitType 0) is sent as type 0 with the editor text as its body. Link
        // and image posts are both sent as type 1 with the URL field as their body; for images,
        // the upload callback writes the uploaded URL there just before calling submitIfReady.
        if (submitType == 0) {
            type = 0;
            body = editorView.getText();
        } else {
            type = 1;
            if (submitType == 2) {
                body = urlEdit.getText().toString();
            } else {
                body = urlEdit.getText().toString();
            }
        }

        // The challenge ID and answer are passed straight through; submitIfReady always passes
        // null for both. The three switches and the chosen flair are read at this moment, so later
        // changes do not affect a request already sent.
        RequestHelper.submitRequest(
                getActivity(),
                new SubmitPostRequest(
                        getActivity(),
                        title,
                        body,
                        subreddit,
                        type,
                        challengeID,
                        challengeAnswer,
                        repliesSwitch.isChecked(),
                        spoilerSwitch.isChecked(),
                        nsfwSwitch.isChecked(),
                        flairView.getFlair(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String string) {
                                // The response can arrive after the fragment has left its
                                // activity, so nothing is touched without one. On success, the
                                // returned string and subreddit open the comments screen, and the
                                // host activity finishes so the form is not left behind it.
                                if (getActivity() != null) {
                                    dialog.dismiss();
                                    startActivity(CommentsActivity.createNpIntent(getActivity(), string, null, subreddit, false));
                                    getActivity().finish();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (getActivity() != null) {
                                    dialog.dismiss();

                                    // Show the error as a toast
                                    String error = volleyError.getMessage();
                                    // One known server message is shown as "Bad captcha". A null
                                    // or empty message falls through to the generic text; for
                                    // example, a timeout whose getMessage() is null produces
                                    // "Could not submit at this time".
                                    if ("care to try these again?".equalsIgnoreCase(error)) {
                                        error = "Bad captcha";
                                    }
                                    if (org.apache.commons.lang3.StringUtils.isEmpty(error)) {
                                        error = "Could not submit at this time";
                                    }
                                    Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                )
        );

        dialog.show();
    }

    /**
     * Sets imageUri and marks the source as 1, so a restore after rotation calls this same method
     * again. It also enables the edit button, which opens the cropper on imageUri.
     */
    public void setImageFromUri(Uri uri) {
        imageUri = uri;
        imageView.setVisibility(View.VISIBLE);
        editButton.setEnabled(true);
        Glide.with(RedditApplication.getContext()).load(imageUri).into(imageView);
        imageSource = 1;
    }

    /**
     * Unlike setImageFromUri, this does not assign imageUri; callers pass the URI they have
     * already stored there (launchCamera sets it before capture, and the restore path sets it from
     * saved state).
     */
    public void setCapturedImage(Uri uri) {
        imageView.setVisibility(View.VISIBLE);
        editButton.setEnabled(true);
        Glide.with(RedditApplication.getContext()).load(uri).into(imageView);
        imageSource = 3;
    }

    // Do basic UI validations before the post is submitted
    public void validateAndSubmit() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        // Checks run in order: login, then non-empty title, then non-empty subreddit. The first
        // failure shows its toast and nothing is uploaded or sent; the keyboard has already been
        // hidden so the toast is not covered.
        if (AccountSingleton.getInstance().isLoggedIn()) {
            if (titleEdit.getText().toString().length() > 0) {
                if (subredditEdit.getText().toString().length() > 0) {
                    // Only image posts (type 2) take the upload path, and they submit from its
                    // success callback. Text and link posts submit at once through the default
                    // branch.
                    switch (submitType) {
                        case 2:
                            progressDialog = ProgressDialogs.createProgressDialog(getActivity());
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMessage("Uploading...");
                            try {
                                // The dialog's maximum is sized from the image: a URI without the
                                // content scheme is read as a file path, and a content URI is
                                // opened through the content resolver. Any exception while sizing
                                // is only logged, so the upload still starts.
                                if (!imageUri.toString().startsWith("content://")) {
                                    File file = new File(imageUri.toString());
                                    long length = file.length();
                                    Logger.logDebug("Max: " + length);
                                    progressDialog.setMax((int) (length / 1024));
                                } else {
                                    try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                                        int length = in.available();
                                        Logger.logDebug("Max: " + length);
                                        progressDialog.setMax(length);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                            progressDialog.setIndeterminate(false);
                            progressDialog.show();
                            // On success, the dialog is dismissed defensively because it may
                            // already be gone. The returned URL is then put into the URL field,
                            // which submitPost sends as the type 1 body.
                            ImageUploader.upload(getActivity(), imageUri, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String url) {
                                    try {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        Logger.logException(e);
                                    }
                                    urlEdit.setText(url);
                                    submitIfReady();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // An UploadUnavailableError shows its own message, and any
                                    // other error shows a fixed text. In both cases the toast
                                    // appears only if the dialog was still showing, and an
                                    // exception from dismissing is logged instead of thrown.
                                    if (volleyError instanceof UploadUnavailableError) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                ToastUtils.showToastText(getActivity(), volleyError.getMessage());
                                            }
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                    } else {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                ToastUtils.showToastText(getActivity(), "Failed to upload image");
                                            }
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                    }
                                }
                            });
                            break;
                        default:
                            submitIfReady();
                            break;
                    }
                } else {
                    ToastUtils.showLegacyToast("You must enter a subreddit", getActivity());
                }
            } else {
                ToastUtils.showLegacyToast("You must enter a title", getActivity());
            }
        } else {
            ToastUtils.showLegacyToast("You must be logged in to submit links", getActivity());
        }
    }

    /**
     * Keeps the current imageUri in previousImageUri, then points imageUri at a new temporary URI
     * from TempImageFile that the camera app is told to write into. The read and write grant flags
     * let the camera app use that URI. If no camera activity can be started, the exception is
     * logged and a toast is shown.
     */
    public void launchCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            previousImageUri = imageUri;
            imageUri = TempImageFile.createImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Logger.logDebug("Filename: " + imageUri);
            startActivityForResult(intent, CAMERA_PICTURE);
        } catch (Exception e) {
            ToastUtils.showLoggedToast("Error starting camera");
            Logger.logException(e);
        }
    }

    /**
     * Only forwards the saved state to the superclass.
     */
    @Override
    public void I1(Bundle savedInstanceState) {
        super.I1(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result with no data or no data URI counts as cancelled. Otherwise the returned
        // data string becomes the new image through setImageFromUri.
        if (requestCode == SELECT_PICTURE) {
            if (data == null || data.getData() == null) {
                ToastUtils.showToastText(getActivity(), "Selection cancelled");
            } else {
                Uri imageFileUri = Uri.parse(data.getDataString());
                setImageFromUri(imageFileUri);
            }
        } else if (requestCode == CAMERA_PICTURE) {
            // On a cancelled or failed capture, the temporary URI set by launchCamera is dropped
            // and the earlier image, if any, is the upload target again.
            if (resultCode != Activity.RESULT_OK) {
                imageUri = previousImageUri;
                return;
            }
            try {
                // The camera has written into imageUri, so observers of that URI are notified
                // before the preview loads it.
                getActivity().getContentResolver().notifyChange(imageUri, null);
                Logger.logDebug("Filename: " + imageUri);
                setCapturedImage(imageUri);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Checked on its own, after the earlier branches, because the cropper uses its own request
        // code. A successful crop replaces imageUri with the cropped output and reloads the
        // preview but leaves imageSource unchanged, and a cropper error shows a toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                imageView.setImageBitmap(null);
                imageUri = result.getUri();
                Glide.with(RedditApplication.getContext()).load(imageUri).into(imageView);
            } else if (resultCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showToastText(requireContext(), "Error editing image!");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "m" and "t" arguments are removed once read, so a later onCreateView for this same
        // fragment does not refill the initial selftext and title.
        String selftext = getArguments().getString("m");
        if (getArguments().containsKey("m")) {
            getArguments().remove("m");
        }
        String title = getArguments().getString("t");
        if (getArguments().containsKey("t")) {
            getArguments().remove("t");
        }
        submitType = getArguments().getInt("submit_type");
        boolean doImage = getArguments().getBoolean("p");

        View v = inflater.inflate(R.layout.fragment_submit, null);

        // Suggestions are the user's subreddits plus each default subreddit not already in the
        // list; the contains check keeps defaults from being added twice.
        StringSortList subreddits = new StringSortList();
        subreddits.addAllFromList(SubredditsManager.getInstance().getSubreddits());
        for (int i = 0; i < DefaultSubreddits.subreddits.length; i++) {
            if (!subreddits.contains(DefaultSubreddits.subreddits[i])) {
                subreddits.add(DefaultSubreddits.subreddits[i]);
            }
        }

        String[] s = new String[subreddits.size()];
        subreddits.toArray(s);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, s);

        AutoCompleteTextView view = v.findViewById(R.id.subreddit);
        view.setAdapter(adapter);

        flairView = v.findViewById(R.id.flair);
        flairView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.settings().fontSize));
        titleEdit = v.findViewById(com.reddit.indicatorfastscroll.R.id.title);
        titleEdit.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
        titleEdit.setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.settings().fontSize));

        titleEdit.setHorizontallyScrolling(false);
        titleEdit.setMaxLines(Integer.MAX_VALUE);
        // Saved state wins over the argument. An argument title puts the cursor at its end, clears
        // focus and keeps the keyboard hidden, but the requestFocus at the end of this method
        // still moves focus back to the title.
        if (savedInstanceState != null && savedInstanceState.containsKey("t")) {
            titleEdit.setText(savedInstanceState.getString("t"));
        } else if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
            titleEdit.setSelection(titleEdit.length());
            titleEdit.clearFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        titleEdit.setTypeface(TypefaceManager.getRegular());

        suggestTitleView = v.findViewById(R.id.suggest_title);
        urlEdit = v.findViewById(R.id.url);
        // The saved URL is set first, and the "l" argument, which is never removed, overwrites it
        // when non-empty. For example, with saved "u" as "a" and argument "l" as "b", the field
        // ends up as "b".
        if (savedInstanceState != null && savedInstanceState.containsKey("u")) {
            urlEdit.setText(savedInstanceState.getString("u"));
        }
        urlEdit.setTypeface(TypefaceManager.getRegular());
        String url = getArguments().getString("l");
        if (url != null && url.length() > 0) {
            urlEdit.setText(url);
        }

        editorView = v.findViewById(R.id.editor_view);
        editorView.setActivity((BaseActivity) getActivity());
        // The precedence is the same as for the title: saved state first, then the argument, and
        // otherwise null.
        if (savedInstanceState != null && savedInstanceState.containsKey("m")) {
            editorView.setSelftextIfEmpty(savedInstanceState.getString("m"));
        } else if (!TextUtils.isEmpty(selftext)) {
            editorView.setSelftextIfEmpty(selftext);
        } else {
            editorView.setSelftextIfEmpty(null);
        }
        subredditEdit = v.findViewById(R.id.subreddit);
        subredditEdit.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
        subredditEdit.setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
        if (savedInstanceState != null && savedInstanceState.containsKey("s")) {
            subredditEdit.setText(savedInstanceState.getString("s"));
        }
        subredditEdit.setTypeface(TypefaceManager.getRegular());
        // The keyboard's Go action on the subreddit field runs the same validation and submit as
        // the main action, and returning true consumes the event.
        subredditEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    validateAndSubmit();
                    return true;
                }
                return false;
            }
        });

        repliesSwitch = v.findViewById(R.id.replies);
        spoilerSwitch = v.findViewById(R.id.spoiler);
        nsfwSwitch = v.findViewById(R.id.nsfw);

        repliesSwitch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.settings().fontSize));
        repliesSwitch.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
        spoilerSwitch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.settings().fontSize));
        spoilerSwitch.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
        nsfwSwitch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.settings().fontSize));
        nsfwSwitch.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));

        // Flair choices depend on the subreddit, so one must be entered first; the selection comes
        // back through onFlairSelected.
        flairView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(subredditEdit.getText())) {
                    ToastUtils.showLoggedToast("Pick a subreddit");
                } else {
                    FragmentLauncher.startSubredditFragment(PostPickFlairSelectionDialogBottomSheet.class, getParentFragmentManager(), subredditEdit.getText().toString());
                }
            }
        });

        ((TextView) v.findViewById(R.id.rules)).setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
        v.findViewById(R.id.rules).setOnClickListener(rulesView -> showSubredditRules(rulesView));

        imageView = v.findViewById(com.reddit.indicatorfastscroll.R.id.image);
        editButton = v.findViewById(R.id.edit);

        // Prefills from the argument only when it is non-empty, is not frontpage, and contains
        // none of "multi_", "+" or "-". It strips the prefix before use, so
        // "redditsync_casual_pics" becomes "pics". Because this runs after the saved "s" was
        // applied, the argument overrides a restored subreddit.
        String subreddit = getArguments().getString("subreddit");
        if (subreddit != null && subreddit.length() > 0 && !subreddit.equalsIgnoreCase("frontpage")
                && !subreddit.equalsIgnoreCase("frontpage") && !subreddit.contains("multi_") && !subreddit.contains("+") && !subreddit.contains("-")) {
            subredditEdit.setText(subreddit.replace("redditsync_casual_", ""));
        }


        // Only the section that matches submitType is made visible; the photo buttons get
        // listeners only for image posts.
        if (submitType == 1) {
            urlEdit.setVisibility(View.VISIBLE);
            urlEdit.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
            urlEdit.setHintTextColor(MonetColors.getSecondaryTextColorCurrent());
            v.findViewById(R.id.url_div).setVisibility(View.VISIBLE);
            suggestTitleView.setVisibility(View.VISIBLE);
            suggestTitleView.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
        } else if (submitType == 0) {
            editorView.setVisibility(View.VISIBLE);
        } else if (submitType == 2) {
            v.findViewById(R.id.photo).setVisibility(View.VISIBLE);

            ((Button) v.findViewById(R.id.edit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startImageCropper();
                }
            });

            Button takeButton = ((Button)v.findViewById(R.id.take));
            takeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCamera();
                }
            });
            // On a device without a camera feature, the take button stays visible but disabled.
            if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                takeButton.setEnabled(false);
            }

            ((Button) v.findViewById(R.id.choose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The type is left as any, while EXTRA_MIME_TYPES limits the picker to PNG and
                    // JPEG images.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    String[] mimeTypes = {"image/png", "image/jpg", "image/jpeg"};
                    photoPickerIntent.setType("*/*");
                    photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(photoPickerIntent, SELECT_PICTURE);
                }
            });
        }

        // "loaded" is only saved together with "uri", so a restored source always has a URI.
        // Source 3 rebuilds the preview through setCapturedImage and 1 through setImageFromUri;
        // source 2 only restores imageUri.
        if (savedInstanceState != null && savedInstanceState.containsKey("loaded")) {
            imageSource = savedInstanceState.getInt("loaded");
            if (imageSource == 3 || imageSource == 2 || imageSource == 1) {
                imageUri = savedInstanceState.getParcelable("uri");
                if (imageSource == 3) {
                    setCapturedImage(imageUri);
                } else if (imageSource == 1) {
                    setImageFromUri(imageUri);
                }
            }
        }

        // This runs after the restore above, so an image passed in the arguments replaces any
        // restored image on every view creation.
        if (doImage) {
            setImageFromUri(Uri.parse(url));
        }

        suggestTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is trimmed before the lookup. The success callback returns early once
                // the activity is destroyed, so it never writes into a dead view.
                if (titleRequest != null) {
                    titleRequest.cancel();
                }

                titleRequest = new TitleRequest(
                        urlEdit.getText().toString().trim(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String title) {
                                if (FragmentHelper.isActivityDestroyed(getActivity())) {
                                    return;
                                }

                                titleEdit.setText(title);
                                ToastUtils.showToastText(getActivity(), "Title found: " + title);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtils.showToastText(getActivity(), "Failed to find a title");
                            }
                        });

                RequestHelper.enqueueRequest(titleRequest);
            }
        });

        // Give the title field focus to start
        titleEdit.requestFocus();

        return v;
    }

    /**
     * Each field is saved only when non-empty, under the same key onCreateView reads: "t" for
     * title, "u" for URL, "m" for editor text, "s" for subreddit. "uri" and "loaded" are written
     * as a pair only when an image is set.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (titleEdit != null) {
            if (titleEdit.getText() != null) {
                if (titleEdit.getText().toString() != null) {
                    if (titleEdit.getText().toString().length() > 0) {
                        outState.putString("t", titleEdit.getText().toString());
                    }
                }
            }
        }
        if (urlEdit != null) {
            if (urlEdit.getText() != null) {
                if (urlEdit.getText().toString() != null) {
                    if (urlEdit.getText().toString().length() > 0) {
                        outState.putString("u", urlEdit.getText().toString());
                    }
                }
            }
        }
        if (editorView.hasText()) {
            outState.putString("m", editorView.getText());
        }
        if (subredditEdit != null) {
            if (subredditEdit.getText() != null) {
                if (subredditEdit.getText().toString() != null) {
                    if (subredditEdit.getText().toString().length() > 0) {
                        outState.putString("s", subredditEdit.getText().toString());
                    }
                }
            }
        }
        if (imageUri != null) {
            outState.putParcelable("uri", imageUri);
            outState.putInt("loaded", imageSource);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Registers this fragment on the default event bus after the superclass step; m2 undoes it, so
     * onFlairSelected only fires between the two calls.
     */
    @Override
    public void l2() {
        super.l2();
        EventBus.getDefault().register(this);
    }

    @Override
    public void m2() {
        // Unregisters before the superclass step, matching the registration in l2.
        EventBus.getDefault().unregister(this);
        super.m2();
    }

    @Subscribe
    public void onFlairSelected(FlairSelectedEvent flairSelectedEvent) {
        // The flair stored here is what submitPost reads with getFlair when building the request.
        flairView.setFlair(flairSelectedEvent.flair);
    }

    /**
     * Only text posts are checked, through the editor's confirmPost(false); link and image posts
     * always report valid.
     */
    public boolean isPostValid() {
        if (submitType == 0) {
            return editorView.confirmPost(false);
        } else {
            return true;
        }
    }

    /**
     * Crops the current imageUri into a new temporary output URI, and the result arrives in
     * onActivityResult under the cropper's request code. The edit button that calls this is only
     * enabled once an image has been set.
     */
    public void startImageCropper() {
        try {
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputUri(TempImageFile.createImageUri())
                    .start(requireContext(), SubmitFragment.this);
        } catch (Exception e) {
            ToastUtils.showLoggedToast("Error starting cropper");
            Logger.logException(e);
        }
    }
}
