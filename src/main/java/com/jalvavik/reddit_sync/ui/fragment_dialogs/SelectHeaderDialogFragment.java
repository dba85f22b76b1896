/*
 * Runs a dialog where the user picks, crops or resets a header image, then announces the chosen
 * image on the event bus. The current header arrives through the "uri" argument and becomes
 * imageUri, which every step shares. The gallery picker and the crop activity replace imageUri
 * through onActivityResult, and the Default button replaces it with a bundled resource Uri. Each
 * change calls loadPreview to redraw the preview. Pressing Select copies whatever imageUri points
 * to into a new file under the public Pictures directory, posts a HeaderSelectedEvent with that
 * file's path and then dismisses the dialog.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.CustomImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import df.ActivityUtils;
import app.helpers.DisplayUtils;
import df.WindowUtils;

import dr.ImageFetchRequest;
import dr.ImageFetcher;
import dr.ImageLoadListener;

import bus.BusProvider;

import app.ui.ToastUtils;

import app.debug.Logger;

import dd.HeaderSelectedEvent;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class SelectHeaderDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {
    /**
     * Doubles as the request tag that loadPreview passes with each image fetch.
     */
    public static final String TAG = SelectHeaderDialogFragment.class.getSimpleName();

    @BindView
    RelativeLayout mWrapper;

    @BindView
    CustomImageView mPreview;

    /**
     * Holds the image shown in the preview and the one Select will copy. It stays null until the
     * argument, a gallery pick, a crop or Default sets it.
     */
    private Uri imageUri;

    /**
     * Stores currentHeader under the "uri" key read back in onCreateDialog. A value containing
     * "android.resource" is parsed as a Uri there, and any other value is treated as a file path.
     */
    public static SelectHeaderDialogFragment newInstance(String currentHeader) {
        SelectHeaderDialogFragment fragme = new SelectHeaderDialogFragment();
        Bundle b = new Bundle();
        b.putString("uri", currentHeader);
        fragme.setArguments(b);
        return fragme;
    }

    @OnClick
    public void onGalleryButtonClicked() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
        photoPickerIntent.setType("image/*");
        // Request code 100 is the value onActivityResult matches to take the returned data as the
        // newly picked image.
        startActivityForResult(photoPickerIntent, 100);
    }

    @OnClick
    public void onEditButtonClicked() {
        // With no image chosen there is nothing to crop, so the button does nothing.
        if (imageUri == null) {
            return;
        }

        // Set up the crop activity
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setOutputUri(createImageUri())
                .start(getContext(), this);
    }

    /**
     * Builds the crop output target: a file under the external storage root, named by
     * ImageFetcher.toFileName from the current time in milliseconds, exposed through FileProvider
     * so the crop activity can write to it. The cropped result comes back through
     * onActivityResult.
     */
    private Uri createImageUri() {
        File f = new File(Environment.getExternalStorageDirectory(), ImageFetcher.toFileName(Long.toString(System.currentTimeMillis())));
        return FileProvider.getUriForFile(getActivity(), "com.example.reddit_sync.pro.provider", f);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View v = View.inflate(getActivity(), R.layout.dialog_select_header, null);
        ButterKnife.bind(this, v);

        // Adjust preview size
        mWrapper.getLayoutParams().height = WindowUtils.getActionBarHeight(getActivity()) + WindowUtils.getActionBarHeight(getActivity())
                + WindowUtils.getStatusBarHeight((Context) getActivity()) + WindowUtils.getStatusBarHeight((Context) getActivity()) / 2;
        // The preview width is the display width minus one action bar height, capped at 5.7 action
        // bar heights. On a 1080 px display with a 56 px bar this is min(1024, (int) 319.2) = 319
        // px.
        mPreview.getLayoutParams().width = Math.min(DisplayUtils.getDisplayWidth() - WindowUtils.getActionBarHeight(getActivity()), (int) (WindowUtils.getActionBarHeight(getActivity()) * 5.7));

        // Select and Default are created with null listeners and wired in onShow instead. A
        // listener set straight on the button view replaces the dialog's own handler, so pressing
        // Default refreshes the preview without closing the dialog. Cancel keeps its default
        // dismiss.
        final androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("Header image").setPositiveButton("Select", null)
                .setNegativeButton("Cancel", null).setNeutralButton("Default", null)
                .setView(v)
                .create();

        // getButton returns the buttons only once the dialog has been shown, so the listeners are
        // attached here.
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                builder.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Each selection is copied to its own file, named "header_" plus the
                            // current milliseconds. The event is posted only after the copy
                            // returns. If opening or copying fails, the exception is logged, a
                            // toast appears and no event is posted.
                            File baseFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "header_" + System.currentTimeMillis());
                            FileUtils.copyInputStreamToFile(getActivity().getContentResolver().openInputStream(imageUri), baseFile);
                            BusProvider.getInstance().post(new HeaderSelectedEvent(baseFile.getPath()));
                        } catch (Exception e) {
                            Logger.logException(e);
                            ToastUtils.showToastText(getContext(), "Error selecting image!");
                        }
                        // The dialog dismisses whether or not the copy worked. A failure while
                        // dismissing is logged and not rethrown.
                        try {
                            dismiss();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                });

                // Select default header
                builder.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only switches imageUri to the bundled default image and refreshes the
                        // preview. Nothing is saved until Select is pressed.
                        imageUri = Uri.parse(Uri.parse("android.resource://com.jalvavik.reddit_sync.pro/2131230920").toString());
                        loadPreview();
                    }
                });
            }
        });

        // Get a preview of the current header
        if (getArguments().containsKey("uri")) {
            String uri = getArguments().getString("uri");

            // Resource Uris are used as they are. A plain file path is wrapped by FileProvider so
            // the content resolver can open it later on Select.
            if (uri.contains("android.resource")) {
                imageUri = Uri.parse(uri);
            } else {
                imageUri = FileProvider.getUriForFile(getActivity(), "com.example.reddit_sync.pro.provider", new File(uri));
            }

            loadPreview();
        }

        return builder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result with null data, for example when the picker is backed out of, leaves
        // the current image in place. Otherwise the returned data string becomes the new imageUri.
        if (requestCode == 100) {
            if (data == null) return;
            imageUri = Uri.parse(data.getDataString());
            loadPreview();
        }

        // On RESULT_OK the preview is cleared and imageUri is replaced from the crop result. The
        // library's error code shows a toast, and any other result code leaves imageUri unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                mPreview.setBitmap((Bitmap) null);
                imageUri = result.b();
                loadPreview();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showToastText(getContext(), "Error editing image!");
            }
        }
    }

    /**
     * Clears the preview, then asks the shared RedditApplication.imageFetcher to load imageUri at
     * the window's display width and height. The callback drops the bitmap when
     * ActivityUtils.isFinishing reports the activity is finishing, so no view is updated after
     * teardown.
     */
    protected void loadPreview() {
        int width = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();

        mPreview.setBitmap((Bitmap) null);

        RedditApplication.imageFetcher.load(new ImageFetchRequest(TAG, imageUri.toString(), true, width, height, false, new ImageLoadListener() {
            @Override
            public void onImageLoaded(String url, final Bitmap imagePreview) {
                if (ActivityUtils.isFinishing(getActivity())) {
                    return;
                }

                mPreview.setBitmap(imagePreview);
            }
        }));
    }
}
