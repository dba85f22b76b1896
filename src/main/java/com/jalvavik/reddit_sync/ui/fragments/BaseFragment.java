package com.jalvavik.reddit_sync.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base for the app's plain fragments. Subclasses name their layout under one of three names
 * (getLayoutId, getLayout or getLayoutResId) and inflate it in onCreateView. d is run once the
 * host activity has been created.
 */
public abstract class BaseFragment extends Fragment {
    /** The thumbnail value the site gives a spoiler post, written over a post marked as a spoiler. */
    public static final String SPOILER_THUMBNAIL = "spoiler";

    public int getLayoutId() {
        return getLayout();
    }

    public int getLayout() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    /**
     * Runs after the host activity has been created.
     */
    public void d(Bundle savedInstanceState) {
    }

    public final Context t() {
        return getContext();
    }

    public final FragmentActivity v() {
        return getActivity();
    }
}
