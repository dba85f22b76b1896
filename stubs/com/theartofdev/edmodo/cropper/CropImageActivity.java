// Stand-in for the edmodo image cropper's CropImageActivity: shows the source image in a
// CropImageView with Cancel and Crop buttons. Crop writes the cropped image as JPEG to the output
// URI (or a cache file) and returns RESULT_OK with it; a failure returns
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; Cancel returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private CropImageView cropImageView;
    private Uri source;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        String g = getIntent().getStringExtra(CropImage.EXTRA_GUIDELINES);
        if (g != null) {
            cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(g));
        }
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);

        // The image is decoded on the main thread, at full size and without turning it by its EXIF
        // orientation; the library decodes it in the background, sampled down and rotated by EXIF.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image: " + source);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    public CropImageView getCropImageView() {
        return cropImageView;
    }

    /** Writes the cropped image and returns it. */
    public void crop() {
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            if (cropped == null) {
                throw new IllegalStateException("No image to crop");
            }
            Uri target = output != null ? output
                    : Uri.fromFile(File.createTempFile("cropped", ".jpg", getCacheDir()));
            try (OutputStream out = getContentResolver().openOutputStream(target)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Intent data = new Intent();
            data.putExtra(CropImage.EXTRA_SOURCE, source);
            data.putExtra(CropImage.EXTRA_RESULT_URI, target);
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception e) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_SOURCE, source);
        data.putExtra(CropImage.EXTRA_RESULT_ERROR, String.valueOf(e.getMessage()));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
