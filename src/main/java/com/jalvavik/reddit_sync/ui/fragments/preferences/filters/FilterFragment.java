/*
 * Shows and edits one category of filters held by the FilterStore singleton. The category is an
 * integer mode passed in through newInstance's arguments. onViewCreated reads the mode, titles the
 * toolbar from it and wires the close, remove-all and add actions, then loads the list and
 * attaches the inner adapter. Every change goes to FilterStore first, and the fragment then
 * re-reads getFilters(mode) before notifying the adapter. Added text is cleaned by mode: modes 0
 * and 4 keep their spaces, modes 1, 2 and 3 lose them, and only mode 1 is lowercased.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences.filters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.helpers.ButtonBackgrounds;
import app.helpers.FilterStore;
import app.helpers.NightHelper;
import app.helpers.TypefaceManager;

import app.ui.AlertDialogFactory;
import app.ui.MonetColors;

import app.helpers.ColorUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FilterFragment extends RedditFragment {
    /**
     * Created in onViewCreated; addFilter, removeFilter and the remove-all handler all notify it
     * after re-reading the list.
     */
    private FilterAdapter adapter;

    @BindView(R.id.fragment_filter_list)
    ListView mListView;

    /**
     * Filter category as getTitle maps it: 0 keyword, 1 domain, 2 subreddit, 3 user, 4 flair. It
     * is read from the arguments in onViewCreated, and any other value makes getTitle throw.
     */
    private int mode;
    /**
     * The list for the current mode, replaced as a whole from FilterStore after each change; both
     * the adapter and the row-click handler index into it.
     */
    private ArrayList<String> filters;

    private void addFilter(String filter) {
        // For example, in mode 2 "  Some Sub " trims to "Some Sub" and then becomes "SomeSub"; in
        // mode 1 " Example.com " becomes "example.com"; in mode 0 "cats and dogs" stays as typed.
        filter = filter.trim();

        // Keyword and flair filters may contain spaces
        if (mode != 0 && mode != 4) {
            filter = filter.replaceAll(" ", "");
        }

        if (mode == 1) {
            // Locale.ENGLISH gives the same lowercasing whatever the device locale.
            filter = filter.toLowerCase(Locale.ENGLISH);
        }

        FilterStore.getInstance().addFilter(mode, filter);

        // The list is fetched again from the store rather than appended locally, so it follows
        // whatever ordering the store keeps.
        filters = FilterStore.getInstance().getFilters(mode);
        adapter.notifyDataSetChanged();
    }

    private void loadFilters() {
        // Depends on mode having already been read from the arguments; onViewCreated calls it only
        // after doing so.
        filters = FilterStore.getInstance().getFilters(mode);
    }

    /**
     * The mode goes into the arguments bundle under "mode", which the framework keeps when the
     * fragment is re-created; onViewCreated reads it back.
     */
    public static FilterFragment newInstance(int mode) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes by value in the store for the current mode, then replaces the local list from the
     * store.
     */
    private void removeFilter(String filter) {
        FilterStore.getInstance().removeFilter(mode, filter);

        filters = FilterStore.getInstance().getFilters(mode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getDuration2() {
        return R.layout.fragment_filter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getDuration2(), null);

        ButterKnife.bind(this, v);

        return v;
    }

    /**
     * Maps mode to the toolbar title and also checks it: an unknown value throws a
     * RuntimeException while the view is being set up.
     */
    private String getTitle() {
        if (1 == mode) {
            return "Domain filters";
        } else if (mode == 0) {
            return "Keyword filters";
        } else if (2 == mode) {
            return "Subreddit filters";
        } else if (3 == mode) {
            return "User filters";
        } else if (4 == mode) {
            return "Flair filters";
        } else {
            throw new RuntimeException("Invalid mode");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before getTitle and loadFilters below, because both depend on mode; the
        // arguments are expected to come from newInstance.
        mode = getArguments().getInt("mode");

        // Set up the toolbar
        toolbar = (MaterialYouToolbar) view.findViewById(R.id.toolbar);
        toolbar.n0(R.drawable.ic_close_activity_white_24dp);
        toolbar.setTitle(getTitle());
        toolbar.inflateMenu(R.menu.filters);
        toolbar.refreshColors();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Asks for confirmation first; only the positive button clears this mode's filters
                // and refreshes the list, while Cancel leaves them unchanged.
                if (item.getItemId() == R.id.menu_remove_all) {
                    AlertDialogFactory.createAlertBuilder(requireContext())
                            .setTitle("Remove all filters?")
                            .setPositiveButton("Remove all", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FilterStore.getInstance().clearFilters(mode);
                                    filters = FilterStore.getInstance().getFilters(mode);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .show();
                }

                // Both item checks run on every click, and an item matching neither is still
                // reported as handled.
                if (item.getItemId() == R.id.menu_add) {
                    final View addFilterView = View.inflate(getActivity(), R.layout.fragment_filter_add, null);
                    final EditText input = (EditText) addFilterView.findViewById(R.id.filter_add);
                    // The field's text and hint colours are set in code from the current theme
                    // helpers.
                    input.setTextColor(ColorUtils.getTextColor(RedditApplication.getContext(), false));
                    input.setHintTextColor(MonetColors.getSecondaryTextColorCurrent());

                    // The positive button is built with no listener; its real handler is attached
                    // in onShow, once the dialog's buttons exist.
                    final AlertDialog dialog = AlertDialogFactory.createAlertBuilder(requireContext())
                            .setTitle("Add filter")
                            .setPositiveButton("Filter", null)
                            .setNegativeButton("Cancel", null)
                            .setCancelable(true)
                            .setView(addFilterView)
                            .create();

                    // Opens the keyboard at once and resizes the window around it, so the input is
                    // ready to type into.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the Go action submits; other actions return false and are left
                            // to the editor. Empty text closes the dialog without adding a filter.
                            if (actionId == EditorInfo.IME_ACTION_GO) {
                                String filter = input.getText().toString();
                                if (!TextUtils.isEmpty(filter)) {
                                    addFilter(filter);
                                }
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });

                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // Replacing the button's click handler means dismissal happens through
                            // the explicit dismiss call; the empty-text rule matches the Go
                            // action.
                            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String filter = input.getText().toString();
                                    if (!TextUtils.isEmpty(filter)) {
                                        addFilter(filter);
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });

        // Must come before setAdapter, because getCount reads filters as soon as the adapter is
        // attached.
        loadFilters();

        adapter = new FilterAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The menu has one entry, so any pick removes the filter at the row position
                // captured from the click.
                final String[] items = new String[]{
                        "Remove"
                };
                AlertDialog.Builder builder = AlertDialogFactory.createAlertBuilder(requireContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The filter is looked up when Remove is chosen, using the position from
                        // the earlier row click.
                        String filter = filters.get(position);
                        removeFilter(filter);
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    /**
     * Reads the fragment's filters field directly, so it draws whatever list was last assigned;
     * the click handler indexes that list itself rather than using getItem.
     */
    class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filters.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Text colour (chosen by night mode), the medium typeface and the background are
            // applied only on first inflation; recycled rows keep them and only get new text.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.fragment_filter_row, null, false);

                TextView primary = (TextView) convertView.findViewById(R.id.fragment_filter_row_title);
                int textColor = NightHelper.isNightModeOn() ? -5526613 : -10066330;
                primary.setTextColor(textColor);
                primary.setTypeface(TypefaceManager.getMedium());

                ButtonBackgrounds.setButtonBackground(getActivity(), convertView);
            }

            // Looked up on every call, so a recycled row shows the filter for its new position.
            TextView primary = (TextView) convertView.findViewById(R.id.fragment_filter_row_title);
            primary.setText(filters.get(position));
            return convertView;
        }
    }
}
