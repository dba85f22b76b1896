/*
 * Hosts a SubmitFragment in content_wrapper. The submit type and subreddit come from the extras
 * that start() sets, plus optional "title" and "default_text" extras. A share intent overrides the
 * type and supplies a link: 1 for plain text and 2 for an image. The toolbar submit item calls the
 * fragment's validateAndSubmit, while navigation up and the back key close the screen only when
 * isPostValid returns true. Between onStart and onStop the activity listens on the event bus and
 * closes on any DraftChangedEvent.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.events.DraftChangedEvent;

import app.ui.MonetColors;

import app.ui.gallery.SubmitFragment;

import bus.EventBus;
import com.squareup.otto.Subscribe;

public class SubmitActivity extends BaseMaterialActivity {
    /**
     * Defaults to 0 unless the intent or a share overrides it, and is passed to
     * SubmitFragment.newInstance.
     */
    private int submitType;

    /**
     * With no SubmitFragment in the container the screen closes at once; with one, it closes only
     * when isPostValid returns true.
     */
    private void onNavigateUpClick(final View view) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        if (f instanceof SubmitFragment) {
            if (!((SubmitFragment)f).isPostValid()) {
                return;
            }
        }

        // Post valid, we're done here
        finish();
    }

    /**
     * Returns true for every item, so all menu clicks count as handled, though only menu_submit
     * does anything.
     */
    private boolean onToolbarMenuItem(final MenuItem m) {
        if (m.getItemId() == R.id.menu_submit) {
            submitPost();
        }
        return true;
    }

    public static void start(final Context context, final int type, final String subreddit) {
        Intent intent = new Intent(context, SubmitActivity.class);
        intent.putExtra("submit_type", type);
        intent.putExtra("subreddit", subreddit);
        context.startActivity(intent);
    }

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.activity_submit);
    }

    private void submitPost() {
        final Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        if (f != null && f instanceof SubmitFragment) {
            ((SubmitFragment)f).validateAndSubmit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MaterialYouToolbar mWActivityToolbar = findViewById(R.id.toolbar);
        mWActivityToolbar.setTitle("Submit");
        mWActivityToolbar.inflateMenu(R.menu.editor);

        mWActivityToolbar.setNavigationOnClickListener(this::onNavigateUpClick);

        mWActivityToolbar.setOnMenuItemClickListener(this::onToolbarMenuItem);

        getWindow().getDecorView().setBackgroundColor(MonetColors.getPanelColorCurrent());

        String title = getIntent().getStringExtra("title");
        String defaultText = getIntent().getStringExtra("default_text");

        // Submit type based on incoming intent
        submitType = getIntent().getIntExtra("submit_type", 0);

        // The subreddit to submit to
        String subreddit = getIntent().getStringExtra("subreddit");

        // Shared text or image address
        String link = null;

        // Check if we've been shared to
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Shares override the extras. A "text/plain" share puts EXTRA_TEXT into link with type 1.
        // An "image/png" share puts the stream Uri's string into link with type 2. Other MIME
        // types keep the extras' type and a null link.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                link = intent.getStringExtra(Intent.EXTRA_TEXT);
                submitType = 1;
            } else if (type.startsWith("image/")) {
                final Object stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                link = stream != null ? stream.toString() : null;
                submitType = 2;
            }
        }

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            // The fourth argument is true only for an image share that carries a stream. An image
            // share without one passes type 2, a null link and false.
            final Fragment f = SubmitFragment.newInstance(
                    submitType,
                    subreddit,
                    link,
                    link != null && submitType == 2,
                    title,
                    defaultText
            );
            t.add(R.id.content_wrapper, f);
            t.commit();
        }
    }

    @Subscribe
    public void onDraftCheckedDismissed(final DraftChangedEvent event) {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);

        // Back is consumed whenever a SubmitFragment is present, and it closes the screen only for
        // a valid post. Other keys, and back with no such fragment, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && f instanceof SubmitFragment) {
            if (((SubmitFragment)f).isPostValid()) {
                finish();
            }

            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so bus events reach this activity only while it is
        // started.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }
}
