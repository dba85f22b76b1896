/*
 * Shows one cached bitmap full screen on a black window, looking it up in the application image
 * cache by the intent's "url" extra.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.RedditApplication;

public class SecondTestActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opaque black window background behind the image.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));

        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        Bitmap bitmap = RedditApplication.imageCache.getBitmap(getIntent().getStringExtra("url"));
        imageView.setImageBitmap(bitmap);
    }
}
