/*
 * Lets the user choose an image from the gallery, the camera or the arguments, preview it,
 * optionally crop it, and upload it; it then dismisses itself and passes the returned URL to an
 * ImageInsertTarget. newInstance puts mode 0 and an optional uri and mime into the arguments.
 * onCreateDialog binds the views, builds the AlertDialog and previews any image passed in.
 * imageUri is the state everything shares: the arguments, a gallery pick, a camera capture or a
 * crop set it, and Edit and upload read it. setEditorView has to be called before an upload
 * finishes for the URL to be inserted anywhere.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.upload.CameraButton;
import com.jalvavik.reddit_sync.ui.views.editor.ImageInsertTarget;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import fragments.BaseDialogFragment;

import app.debug.Logger;

import app.ui.AlertDialogFactory;
import app.ui.ProgressDialogs;
import app.ui.ToastUtils;

import imgur2.ImageUploader;
import imgur2.UploadUnavailableError;

import media.TempImageFile;

public class UploadImageDialogFragment extends BaseDialogFragment {

    public static final String TAG = UploadImageDialogFragment.class.getSimpleName();

    @BindView
    LinearLayout mButtonWrapper;
    @BindView
    ImageView mImageIndicator;
    @BindView
    CustomImageView mPreview;
    @BindView
    CameraButton mCameraButton;

    /**
     * Read from the arguments in onCreateDialog before getTitle runs; getTitle accepts only 0 and
     * 1, and newInstance always writes 0.
     */
    private int mode;
    private ImageInsertTarget editorView;
    private Uri imageUri;
    /**
     * The imageUri in effect before a camera capture began, put back when the capture does not
     * return RESULT_OK, because onCameraButtonClicked overwrites imageUri before the camera opens.
     */
    private Uri uriBeforeCamera;

    /**
     * Hides the gallery and camera buttons so the preview takes their place, and loads the image
     * through Glide with the application context rather than the fragment's.
     */
    private void showPreview(Uri imageUri) {
        mButtonWrapper.setVisibility(View.GONE);
        Glide.u(RedditApplication.getAppContext())
                .load(imageUri)
                .into(mPreview);
    }

    /**
     * Always creates mode 0. A null uri or mime leaves its key out, so onCreateDialog finds no
     * "uri" and shows the pick buttons instead of a preview.
     */
    public static UploadImageDialogFragment newInstance(Uri uri, String mime) {
        UploadImageDialogFragment f = new UploadImageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mode", 0);
        if (uri != null) {
            args.putString("uri", uri.toString());
        }
        if (mime != null) {
            args.putString("mime", mime);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mode = getArguments().getInt("mode");

        View view = View.inflate(getActivity(), R.layout.dialog_upload_image, null);
        // Binding has to happen before the dialog is built and before the argument preview below,
        // which uses mButtonWrapper, mImageIndicator and mPreview.
        ButterKnife.bind(this, view);

        // The buttons get null listeners here, and Upload and Edit get their real handlers in
        // onShow, because getButton only returns them once the dialog is shown. A listener set
        // straight on the button replaces the dialog's own handler, so those two no longer close
        // the dialog, while Cancel keeps the default and dismisses.
        AlertDialog dialog = AlertDialogFactory.createAlertBuilder(requireContext())
                .setTitle(getTitle())
                .setPositiveButton("Upload", null)
                .setNegativeButton("Cancel", null)
                .setNeutralButton("Edit", null)
                .setView(view)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button uploadButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        upload();
                    }
                });
                Button editButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No image
                        if (imageUri == null) {
                            // Edit needs an image to crop; with none it only shows a toast and the
                            // dialog stays open.
                            ToastUtils.showToastText(getActivity(), "No image selected");
                            return;
                        }

                        // Edit
                        try {
                            // The crop output goes to a new temporary uri, and starting the crop
                            // with this fragment delivers its result to onActivityResult under
                            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setOutputUri(TempImageFile.createImageUri())
                                    .start(requireContext(), UploadImageDialogFragment.this);
                        } catch (Exception e) {
                            ToastUtils.showLoggedToast("Error loa");
                            Logger.logException(e);
                        }
                    }
                });
            }
        });

        // An image was passed in the arguments, so preview it straight away
        if (getArguments().containsKey("uri")) {
            // The string is parsed into imageUri but handed to Glide as it is; both name the same
            // image.
            String uri = getArguments().getString("uri");
            imageUri = Uri.parse(uri);

            // Set up the gif indicator
            if ("image/gif".equalsIgnoreCase(getArguments().getString("mime"))) {
                // The mime only decides the indicator; the preview below loads as a bitmap, so a
                // GIF shows as a still picture marked by the indicator.
                mImageIndicator.setImageBitmap(RedditApplication.gifIndicator);
            }

            mButtonWrapper.setVisibility(View.GONE);

            Glide.u(RedditApplication.getAppContext())
                    .asBitmap()
                    .load(uri)
                    .into(mPreview);
        }

        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery upload
        if (requestCode == 100) {
            // Request code 100 is the one onGalleryButtonClicked uses. A null intent, as when the
            // picker returns nothing, leaves imageUri unchanged.
            if (data == null) return;
            imageUri = Uri.parse(data.getDataString());
            showPreview(imageUri);
        }
        // Camera upload
        else if (requestCode == 101 && imageUri != null) {
            // Request code 101 comes from onCameraButtonClicked, which already set imageUri to the
            // capture target, so success needs no new uri; any other result code restores the uri
            // from before the camera.
            if (resultCode != Activity.RESULT_OK) {
                imageUri = uriBeforeCamera;
                return;
            }

            // Tells observers of the uri that its content changed now that the camera has written
            // to it, before the preview reads it.
            getActivity().getContentResolver().notifyChange(imageUri, null);
            showPreview(imageUri);
        }

        // A plain if rather than else-if, so the crop result is checked on its own after the
        // gallery and camera cases.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImageView.CropResult cropResult = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                // Clears the old bitmap before the cropped image loads into the same view.
                mPreview.setImageBitmap(null);
                // The Uri that g() returns on the crop result becomes imageUri, so a later upload
                // or another Edit uses the cropped file.
                imageUri = cropResult.g();
                showPreview(imageUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showToastText(requireContext(), "Error editing image!");
            }
        }
    }

    public void setEditorView(ImageInsertTarget editorView) {
        this.editorView = editorView;
    }

    /**
     * Only acts while the dialog exists. It dismisses, then, if setEditorView supplied a target,
     * asks that target to show its insert dialog with the url; with no target the url is dropped.
     */
    public void insertUploadedUrl(String url) {
        if (getDialog() != null) {
            getDialog().dismiss();

            if (editorView != null) {
                editorView.showInsertImageDialog(url);
            }
        }
    }

    /**
     * Needs imageUri, and without one it only shows a toast. Otherwise it shows an indeterminate
     * spinner, starts ImageUploader.upload, and leaves closing the spinner and reporting the
     * result to the listeners below.
     */
    public void upload() {
        if (imageUri == null) {
            ToastUtils.showToastText(getActivity(), "No image selected");
            return;
        }
        final ProgressDialog progressDialog;
        // Show the uploading dialog
        progressDialog = ProgressDialogs.createProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Uploading...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // Upload the image
        ImageUploader.upload(getActivity(), imageUri, new Response.Listener<String>() {
            @Override
            public void onResponse(String url) {
                // Remove the dialog
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Runs only while the spinner is still showing, so if the spinner is already
                    // gone the url is ignored. Exceptions here are logged and not thrown.
                    try {
                        progressDialog.dismiss();
                        insertUploadedUrl(url);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An UploadUnavailableError shows its own message and every other error shows a
                // fixed text; both branches toast only if the spinner was still showing.
                if (error instanceof UploadUnavailableError) {
                    // Remove the dialog
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            ToastUtils.showToastText(getActivity(), error.getMessage());
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } else {
                    // Remove the dialog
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
    }

    /**
     * Maps mode to the title: 0 gives the single-upload title, 1 the select title, and any other
     * value throws, which stops onCreateDialog.
     */
    String getTitle() {
        if (mode == 0) {
            return "Upload single image";
        } else if (mode == 1) {
            return "Select image";
        } else {
            throw new RuntimeException("Unsupported mode: " + mode);
        }
    }

    @OnClick
    public void onCameraButtonClicked() {
        try {
            // The capture is told to write into a fresh temporary uri given as EXTRA_OUTPUT.
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = TempImageFile.createImageUri();
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The current uri is saved before imageUri moves to the capture target, so a cancelled
            // capture in onActivityResult can restore it.
            uriBeforeCamera = imageUri;
            imageUri = uri;
            startActivityForResult(captureIntent, 101);
        } catch (Exception e) {
            ToastUtils.showLoggedToast("Error starting camera");
            Logger.logException(e);
        }
    }

    @OnClick
    public void onGalleryButtonClicked() {
        // Asks for any image type through ACTION_GET_CONTENT; the pick comes back in
        // onActivityResult under code 100.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }
}
