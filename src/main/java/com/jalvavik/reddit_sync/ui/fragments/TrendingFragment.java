/*
 * Shows a search box above lists of trending and recommended subreddits. onViewCreated themes the
 * headers, wires the search action to open SearchActivity, requests trending subreddits, and, when
 * the user has any stored subreddits, requests recommendations based on them; each response adds
 * one row per name to its own wrapper through addRow. Each row opens its subreddit on click,
 * copies the name on long press, and opens the subreddit's sidebar from its info button.
 * resetSearch and clearSearch both empty the search box, and only clearSearch also hides the
 * keyboard.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.ui.activities.SearchActivity;
import com.jalvavik.reddit_sync.ui.activities.SidebarActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.InfoButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.pro.R;

import df.WindowUtils;
import df.ThemeUtils;

import links.LinkOpener;
import app.net.requests.RequestHelper;
import do_.SubredditStore;
import eg.RecommendedSubsRequest;
import eg.TrendingSubsRequest;
import app.debug.Logger;

import org.apache.commons.lang3.ArrayUtils;

public class TrendingFragment extends ContentFragment {
  @BindView(com.jalvavik.reddit_sync.pro.R.id.search_top)
  LinearLayout mSearchTop;
  @BindView(com.jalvavik.reddit_sync.pro.R.id.search_input)
  EditText mSearch;
  @BindView(com.jalvavik.reddit_sync.pro.R.id.search_checkbox)
  CheckBox mSearchCheckbox;
  @BindView(com.jalvavik.reddit_sync.pro.R.id.sidebar_top)
  LinearLayout mSidebarTop;
  @BindView(com.jalvavik.reddit_sync.pro.R.id.trending_wrapper)
  LinearLayout mTrendingWrapper;
  @BindView(com.jalvavik.reddit_sync.pro.R.id.recs_wrapper)
  LinearLayout mRecsWrapper;
  @BindView(com.jalvavik.reddit_sync.pro.R.id.recs_wrapper_header)
  LinearLayout mRecsWrapperHeader;

  public static TrendingFragment newInstance() {
    return new TrendingFragment();
  }

  @Override
  public void resetSearch() {
    super.resetSearch();

    // Relies on mSearch having been bound by onCreateView; clearing focus keeps the box from
    // holding the cursor after a reset.
    mSearch.setText("");
    mSearch.clearFocus();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(getLayoutId(), null);

    ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Set the search input color
    mSearch.setTextColor(ThemeUtils.isDarkTheme() ? Color.WHITE : Color.BLACK);

    // Clear focus from the search box
    mSearch.clearFocus();

    // Search action listener
    mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

          String text = mSearch.getText().toString();
          // TextUtils.isEmpty treats both null and "" as blank, so no search starts and the box is
          // cleared with the keyboard hidden.
          if (TextUtils.isEmpty(text)) {

            // Clear any previous search data
            mSearch.setText("");
            clearSearch();

            // Don't perform a blank search
            return true;
          }

          // Subs if our checkbox is checked
          if (mSearchCheckbox.isChecked()) {
            // With the checkbox ticked the search is started with the "subs" type; otherwise the
            // type is null.
            SearchActivity.start(getActivity(), "subs", text);
          }

          // Untyped search otherwise
          else {
            SearchActivity.start(getActivity(), null, text);
          }

          return true;
        }

        return false;
      }
    });

    // Set the top view color
    mSearchTop.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));
    mSidebarTop.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));
    mRecsWrapperHeader.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));

    // Set up the status bar spacer
    view.findViewById(R.id.spacer).getLayoutParams().height = WindowUtils.getStatusBarHeight(getContext());
    view.findViewById(R.id.spacer).setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));

    RequestHelper.enqueueRequest((Request) new TrendingSubsRequest(getActivity(), new Response.Listener<String[]>() {
      @Override
      public void onResponse(String[] response) {

        // A null or empty response adds nothing to the trending list.
        if (ArrayUtils.isEmpty(response)) {
          return;
        }

        // The response can arrive after the activity has gone or is finishing, in which case no
        // rows are added.
        if (getActivity() != null && !getActivity().isFinishing()) {
          try {
            for (int i = 0; i < response.length; i++) {
              // Each name is prefixed so it opens as a subreddit path, e.g. "android" becomes
              // "/r/android".
              String trendingSub = "/r/" + response[i];
              addRow(mTrendingWrapper, trendingSub);
            }
          } catch (Exception e) {
            Logger.logException(e);
          }
        }
      }

    }));

    // Get our current subreddit list
    String[] prefSubs = SubredditStore.getSubreddits();

    // If we have any subs at all
    if (ArrayUtils.isNotEmpty(prefSubs)) {

      // Run our request
      RequestHelper.submitRequest(getActivity(), new RecommendedSubsRequest(getActivity(), prefSubs, new Response.Listener<String[]>() {
        @Override
        public void onResponse(String[] response) {

          // A null or empty response leaves the recommendations header hidden and adds no rows.
          if (ArrayUtils.isEmpty(response)) {
            return;
          }

          if (getActivity() != null && !getActivity().isFinishing()) {

            if (response != null && response.length > 0) {
              // The header is shown only once at least one recommendation is known.
              mRecsWrapperHeader.setVisibility(View.VISIBLE);
            }

            try {
              for (int i = 0; i < response.length; i++) {
                String trendingSub = "/r/" + response[i];
                addRow(mRecsWrapper, trendingSub);
              }
            } catch (Exception e) {
              Logger.logException(e);
            }
          }
        }

      }));
    }
  }

  /**
   * Inflates a new row on every call and appends it, so rows appear in the order the response
   * lists them.
   */
  void addRow(LinearLayout holder, String subreddit) {
    View convertView = View.inflate(getActivity(), com.jalvavik.reddit_sync.pro.R.layout.fragment_trending_row, null);

    CustomTextView textView = (CustomTextView) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_trending_row_text);
    InfoButton infoButton = (InfoButton) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_trending_row_info);

    textView.setText(subreddit);

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The subreddit string is the "/r/name" path built by the caller and is passed straight to
        // the link opener.
        LinkOpener.openLink(getActivity(), subreddit);
      }
    });

    convertView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        MarkdownFormatter.copyToClipboard(getActivity(), subreddit, true);

        return true;
      }
    });

    infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The info button opens the sidebar for the same "/r/name" string shown in the row.
        SidebarActivity.start(getActivity(), subreddit);
      }
    });

    holder.addView(convertView);
  }

  @Override
  public int getLayoutId() {
    return com.jalvavik.reddit_sync.pro.R.layout.fragment_trending;
  }

  /**
   * Needs an attached activity, since getActivity() supplies the input method service.
   */
  public void clearSearch() {
    // Hide the soft keyboard
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);

    // Clear the search text
    mSearch.setText("");
  }

  /**
   * The annotation carries no id here; the binding class attaches this handler to the
   * sidebar_trending_title view.
   */
  @OnClick
  public void onTrendingClicked() {
    LinkOpener.openLink(getActivity(), "/r/trendingsubreddits");
  }
}
