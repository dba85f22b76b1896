/*
 * Hosts a single comments fragment for one post and turns the toolbar into a live search box that
 * filters it. createIntent puts the post under the "Post" extra. On first creation onCreate reads
 * it back and places a new CommentsFragment in the content_wrapper container. Every later hook
 * finds that fragment again by container id instead of keeping a reference. Each keystroke sends
 * the trimmed field text to the fragment's filterComments, and both back and the home button call
 * the fragment's onExit before finishing.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;

import app.helpers.DisplayUtils;
import app.helpers.FragmentUtils;
import df.ThemeUtils;

import app.helpers.ColorUtils;

import fa.BackHandler;
import fa.FragmentHost;
import fa.Refreshable;

import models.Post;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;


public class CommentsSearchActivity extends BaseDrawerActivity implements Refreshable, BackHandler, FragmentHost {

    /**
     * Created in setBaseLayout; setRefreshing, onResume and onDestroy all dereference it, so they
     * rely on setBaseLayout having run first.
     */
    ActivityDelegate delegate;

    Bundle savedState;

    /**
     * The post goes in under "Post", the same key onCreate reads back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, Post post) {
        Intent intent = new Intent(context, CommentsSearchActivity.class);
        intent.putExtra("Post", post);
        return intent;
    }

    @Override
    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) setTheme(R.style.RedditSync_Activity_Swipeable_Night);
    }

    @Override
    public boolean usesDarkTheme() {
        return false;
    }

    @Override
    protected int getDrawerMode() {
        return 0;
    }

    /**
     * Returns the fragment's own result, or false when no CommentsFragment is found in the
     * container.
     */
    @Override
    public boolean setupDrawer() {
        CommentsFragment commentsFragment = findFragment(CommentsFragment.class, getContainerId());

        if (commentsFragment != null) {
            return commentsFragment.setupDrawer();
        }

        return false;
    }

    /**
     * One container id is used both to add the fragment in onCreate and to find it everywhere
     * else; if the two disagree, every lookup returns null.
     */
    public int getContainerId() {
        return R.id.content_wrapper;
    }

    @Override
    public Fragment getCurrentFragment() {
        return findFragment(CommentsFragment.class, getContainerId());
    }

    @Override
    public void setRefreshing(boolean state) {
        delegate.setRefreshing(state);
    }

    @Override
    protected void setBaseLayout() {
        delegate = new DefaultActivityDelegate(this);
        delegate.setContentView(this, R.layout.activity_base_drawer);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Turn the ActionBar into a search bar
        final EditText searchField = new EditText(this);
        searchField.setHint("Search comments");
        // Picks white text on a dark toolbar colour and black text otherwise, so typed text
        // contrasts with the bar.
        searchField.setTextColor(app.debug.ColorUtils.isDark(toolbar.getToolbarColor()) ? 0xffffffff : 0xff000000);
        searchField.setSingleLine(true);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Looked up on every change rather than cached, so the filter reaches whichever
                // fragment is in the container at that moment; with none found the keystroke is
                // ignored.
                CommentsFragment commentsFragment = findFragment(CommentsFragment.class, getContainerId());
                if (commentsFragment != null) {
                    // Trimmed, so "  foo " and "foo" filter the same; clearing the field passes an
                    // empty string.
                    commentsFragment.filterComments(searchField.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The field fills the toolbar but leaves 32dp free on its right.
        lp.rightMargin = DisplayUtils.dpToPx(32);
        searchField.setLayoutParams(lp);

        toolbar.addView(searchField);

        // Focusing the field here, together with the visible soft input state below, opens the
        // keyboard when the screen appears; ADJUST_RESIZE shrinks the window instead of covering
        // the content.
        searchField.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void onBackPressed() {
        // The fragment gets onExit before the activity finishes; with no fragment found the
        // activity still finishes.
        CommentsFragment commentsFragment = findFragment(CommentsFragment.class, getContainerId());
        if (commentsFragment != null) commentsFragment.onExit();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;

        // Inflate fragments if we're creating for the first time
        if (savedInstanceState == null) {
            // Runs only on a fresh start, so the post is read from the intent once and a restored
            // fragment is left in place after recreation.
            Fragment fragment = CommentsFragment.newInstance((Post) getIntent().getSerializableExtra("Post"));
            FragmentUtils.replaceFragment(this, fragment, getContainerId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ColorUtils.tintMenu(menu, getToolbar());
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommentsFragment commentsFragment = findFragment(CommentsFragment.class, getContainerId());

        // The home button mirrors back: onExit, then finish, consuming the event; other items fall
        // through to the base class.
        if (item.getItemId() == android.R.id.home) {
            if (commentsFragment != null) commentsFragment.onExit();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume(this);
    }
}
