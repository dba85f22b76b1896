package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.ActionClickListener;
import app.bottomsheet.SheetFragmentBase;
import app.dialogs2.RandomSubredditDialog;
import app.dialogs2.ViewCustomizeSheet;
import app.helpers.ActionsManager;

import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.views.chips.ContextualChipsDropInView;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.tooltips.TooltipView;

import java.util.ArrayList;

/**
 * The quick-actions sheet: a grid of the actions chosen in ActionsManager, opened from the
 * toolbar, the FAB or the chip bar. Its tag is the class's simple name.
 */
public class ActionsBottomSheetFragment extends SheetFragmentBase {
    private static final String FEED_KEY = "feed";
    private static final String QUICK_KEY = "quick";

    SheetHeaderView headerView;
    ContextualChipsDropInView contextualChipsDropInView;
    RecyclerView recyclerView;
    TooltipView tooltipView;

    private String feedName;
    private boolean quick;

    public static Bundle createArguments(String feedName, boolean quick) {
        Bundle args = new Bundle();
        args.putString(FEED_KEY, feedName);
        args.putBoolean(QUICK_KEY, quick);
        return args;
    }

    public static void show(Context context) {
        showActions(context);
    }

    public static void showActions(Context context) {
        if (context instanceof FragmentActivity) {
            BottomDialogs.showWithArguments(ActionsBottomSheetFragment.class,
                    ((FragmentActivity) context).getSupportFragmentManager(), createArguments(null, false));
        }
    }

    public static void showQuickActions(Context context) {
        if (context instanceof FragmentActivity) {
            BottomDialogs.showWithArguments(ActionsBottomSheetFragment.class,
                    ((FragmentActivity) context).getSupportFragmentManager(), createArguments(null, true));
        }
    }

    /**
     * Dismisses the sheet if the activity is showing it.
     */
    public static void dismissIfShowing(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ActionsBottomSheetFragment.class.getSimpleName());
        if (fragment instanceof ActionsBottomSheetFragment && ((ActionsBottomSheetFragment) fragment).isShowingDialog()) {
            ((ActionsBottomSheetFragment) fragment).dismiss();
        }
    }

    @Override
    public void loadArguments() {
        super.loadArguments();
        if (getArguments() != null) {
            feedName = getArguments().getString(FEED_KEY);
            quick = getArguments().getBoolean(QUICK_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_actions_bottom_sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        headerView.applyTheme(usesNightTheme());
        headerView.setTitle(feedName != null ? feedName : "Actions");
        headerView.setMoreVisible(!quick);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new ActionsAdapter(ActionsManager.getInstance().getActions()));
    }

    /**
     * The header's more button opens the full list when the sheet shows quick actions.
     */
    public void showMore(View view) {
        FragmentActivity activity = getActivity();
        dismiss();
        showActions(activity);
    }

    /**
     * Runs an action chosen in the grid; returns false for an action this sheet cannot run.
     */
    boolean runAction(int action) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        switch (action) {
            case 4:
                BottomDialogs.showDialog(ViewCustomizeSheet.class, activity.getSupportFragmentManager());
                return true;
            case 5:
            case 6:
                BottomDialogs.show(RandomSubredditDialog.class, activity.getSupportFragmentManager(),
                        RandomSubredditDialog.buildArguments(action == 6));
                return true;
            case 9:
                activity.startActivity(new Intent(activity, PreferencesActivity.class));
                return true;
            default:
                return false;
        }
    }

    public class ActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<Integer> actions;

        ActionsAdapter(ArrayList<Integer> actions) {
            this.actions = actions;
        }

        public static void onItemClicked(ActionsAdapter adapter, int position, View view) {
            adapter.onClick(position);
        }

        void onClick(int position) {
            if (runAction(actions.get(position))) {
                dismiss();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_quick_action, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int action = actions.get(position);
            TextView label = (TextView) holder.itemView;
            label.setText(ActionsManager.getActionTitle(action));
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, ActionsManager.getActionIcon(action), 0, 0);
            label.setOnClickListener(new ActionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return actions.size();
        }
    }
}
