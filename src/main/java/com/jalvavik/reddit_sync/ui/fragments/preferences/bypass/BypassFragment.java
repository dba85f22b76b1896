/*
 * Shows the bypass domains held by the BypassDomains singleton in a list under a toolbar, and lets
 * the user add and remove them. onViewCreated sets up the toolbar, loads the list into
 * bypassDomains and attaches the inner adapter. The toolbar's close action finishes the hosting
 * activity, and its add item opens a text dialog. Each add or remove changes the singleton first.
 * The fragment then re-reads the whole list into bypassDomains and notifies the adapter, so rows
 * show the list last fetched from the store.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences.bypass;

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

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.helpers.BypassDomains;
import app.helpers.ButtonBackgrounds;
import app.helpers.NightHelper;
import app.helpers.TypefaceManager;

import app.ui.AlertDialogFactory;

import links.DomainUtils;

import java.util.ArrayList;
import java.util.Locale;

public class BypassFragment extends RedditFragment {
    /**
     * Created in onViewCreated; addDomain and removeDomain call notifyDataSetChanged on it, so
     * they can only run once the view has been set up.
     */
    private BypassAdapter adapter;

    @BindView(R.id.fragment_bypass_list)
    ListView mListView;

    /**
     * The fragment's copy of the stored domains, replaced as a whole after every change; both the
     * adapter and the row-click handler index into it by position.
     */
    private ArrayList<String> bypassDomains;

    /**
     * Removes by value in the store, then fetches the list again instead of editing the local
     * copy, so list positions match the store.
     */
    private void removeDomain(String domain) {
        BypassDomains.getInstance().removeDomain(domain);
        bypassDomains = BypassDomains.getInstance().getDomains();
        adapter.notifyDataSetChanged();
    }

    private void addDomain(String domain) {
        // For example, " Example.COM " becomes "example.com" before DomainUtils.normalize applies
        // its own rules; Locale.ENGLISH makes the lowercasing the same on every device locale.
        domain = domain.trim().toLowerCase(Locale.ENGLISH);
        domain = DomainUtils.normalize(domain);

        BypassDomains.getInstance().addDomain(domain);
        bypassDomains = BypassDomains.getInstance().getDomains();
        adapter.notifyDataSetChanged();
    }

    /**
     * Has to run before the adapter is attached, because getCount reads bypassDomains directly.
     */
    private void loadDomains() {
        bypassDomains = BypassDomains.getInstance().getDomains();
    }

    public static BypassFragment newInstance() {
        return new BypassFragment();
    }

    @Override
    public int getDuration2() {
        return R.layout.fragment_bypass;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding the views here fills mListView before onViewCreated uses it.
        View v = inflater.inflate(getDuration2(), null);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up the toolbar
        toolbar = (MaterialYouToolbar) view.findViewById(R.id.toolbar);
        toolbar.n0(R.drawable.ic_close_activity_white_24dp);
        toolbar.setTitle("Bypass domains");
        toolbar.inflateMenu(R.menu.bypass);
        toolbar.refreshColors();
        // Closing the screen finishes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any other menu item skips this block and is still reported as handled, because
                // the method returns true.
                if (item.getItemId() == R.id.menu_add) {
                    final View addBypassView = View.inflate(getActivity(), R.layout.fragment_bypass_add, null);
                    final EditText input = (EditText) addBypassView.findViewById(R.id.bypass_add);

                    // The positive button is built with no listener; its real click handler is
                    // attached in onShow, once the dialog's buttons exist.
                    final AlertDialog dialog = AlertDialogFactory.createAlertBuilder(requireContext())
                            .setTitle("Add domain")
                            .setPositiveButton("Add", null)
                            .setNegativeButton("Cancel", null)
                            .setCancelable(true)
                            .setView(addBypassView)
                            .create();

                    // Opens the soft keyboard at once and resizes the window around it, so the
                    // field is ready to type into.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the keyboard's Go action submits; other actions return false
                            // and are left to the editor. Empty text closes the dialog without
                            // storing anything.
                            if (actionId == EditorInfo.IME_ACTION_GO) {
                                String domain = input.getText().toString();
                                if (!TextUtils.isEmpty(domain)) {
                                    addDomain(domain);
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
                                    String domain = input.getText().toString();
                                    if (!TextUtils.isEmpty(domain)) {
                                        addDomain(domain);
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

        // Must come before setAdapter, since the adapter reads bypassDomains as soon as it is
        // attached.
        loadDomains();

        adapter = new BypassAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The menu has one entry, so whichever index is picked, the row position captured
                // here decides which domain is removed.
                final String[] items = new String[]{
                        "Remove"
                };
                AlertDialog.Builder builder = AlertDialogFactory.createAlertBuilder(requireContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The domain is looked up when Remove is chosen, using the position from
                        // the earlier row click.
                        String domain = bypassDomains.get(position);
                        removeDomain(domain);
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    /**
     * Reads straight from the fragment's bypassDomains field, so it shows whatever list was last
     * assigned; the click handler indexes that list itself rather than using getItem.
     */
    class BypassAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bypassDomains.size();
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
            // applied only when a row is first inflated; recycled rows keep them and only get new
            // text.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.fragment_bypass_row, null, false);

                TextView primary = (TextView) convertView.findViewById(R.id.fragment_bypass_row_title);
                int textColor = NightHelper.isNightModeOn() ? -5526613 : -10066330;
                primary.setTextColor(textColor);
                primary.setTypeface(TypefaceManager.getMedium());

                ButtonBackgrounds.setButtonBackground(getActivity(), convertView);
            }

            // Looked up on every call, so a recycled row shows the domain for its new position.
            TextView primary = (TextView) convertView.findViewById(R.id.fragment_bypass_row_title);
            primary.setText(bypassDomains.get(position));
            return convertView;
        }
    }
}
