/*
 * Inflates a test layout and fills its flair view with a long fixed paragraph and its awards view
 * with a short word, so the two custom text views can be seen with long and short content.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;

public class TesterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tester);

        // The found views are cast to their custom classes, so a layout whose ids point at other
        // view types fails here with a ClassCastException.
        TextView postFlairTextView = (PostFlairTextView) findViewById(R.id.holder_slide_generic_flair);
        TextView awardsTextView = (AwardsTextView) findViewById(R.id.holder_slide_generic_awards);

        postFlairTextView.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Praesent vitae mattis quam. Aenean quis nunc non tellus sagittis dictum. Pellentesque eget aliquam orci, ac sollicitudin neque. Fusce est est, tincidunt eget dictum tristique, posuere at dolor");
        awardsTextView.setText("testing");
    }
}
