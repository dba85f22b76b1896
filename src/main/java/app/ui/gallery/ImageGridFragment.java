/*
 * Shows a grid of image URLs passed in through fragment arguments, with a tap on the background
 * closing the activity. The adapter pads its count up to a full last row, and positions past the
 * URL count are invisible filler cells. A tap on a filler cell closes the activity. A tap on a
 * real cell posts a GridItemSelectedEvent, and a long press opens a peek dialog. Scroll state
 * flows from the grid's listener into the adapter, which redraws every visible cell once a fling
 * ends. An entry equal to "ad" shows a text label in place of a Glide image.
 */
package app.ui.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.media.MultiImageActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import app.helpers.DisplayUtils;
import app.helpers.LayoutUtils;

import events.GridItemSelectedEvent;

import models.Post;

import bus.EventBus;

public class ImageGridFragment extends RedditFragment {
    /**
     * Argument key under which newInstance stores the URL array and onViewCreated reads it back.
     */
    private static String imageUrlsKey = "image_urls";

    private ImageGridAdapter gridAdapter;
    private String[] imageUrls;
    private GridView imageGrid;

    /**
     * Integer result: for a screen 1080 px wide with 16 px padding and 3 columns, (1080 - 16 - 16
     * - 16 * 2) / 3 = 1016 / 3 = 338, rounded down.
     */
    public static int getColumnWidth() {
        final int columns = RedditApplication.getAppContext().getResources().getInteger(R.integer.grid_columns);

        final int drawerPadding = RedditApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.static_padding_regular);
        // The gap between columns is the same value as the outer padding on each side.
        final int columnPadding = drawerPadding;
        final int screenWidth = DisplayUtils.getDisplayWidth();

        return (screenWidth - drawerPadding - drawerPadding - (columnPadding * (columns - 1))) / columns;
    }

    public static ImageGridFragment newInstance(String[] imageUrls) {
        ImageGridFragment fragment = new ImageGridFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(imageUrlsKey, imageUrls);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null root, so the grid layout's root params are not applied against the
        // container.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tap anywhere to close the activity
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Requires arguments set through newInstance; without them getArguments() is null and this
        // line throws.
        imageUrls = getArguments().getStringArray(imageUrlsKey);

        imageGrid = (GridView) view.findViewById(R.id.image_grid);

        // The adapter gets the grid itself so it can read the live column count and invalidate
        // views.
        gridAdapter = new ImageGridAdapter(getActivity(), imageGrid, imageUrls);
        imageGrid.setAdapter(gridAdapter);

        int actionBarHeight = LayoutUtils.getActionBarSize(getActivity());

        // The top padding becomes the action bar height so the first row starts below the bar; the
        // bottom padding is set to 0 and the sides are kept.
        imageGrid.setPadding(imageGrid.getPaddingLeft(), actionBarHeight, imageGrid.getPaddingRight(), 0);

        imageGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Every scroll state change is forwarded so the adapter can redraw once a fling
                // ends.
                gridAdapter.setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the URL count are filler cells; with 7 URLs and 3 columns,
                // positions 7 and 8 close the activity just as a background tap does.
                if (position >= imageUrls.length) {
                    getActivity().finish();
                    return;
                }

                // Real cells only post the position on the shared bus; this fragment does nothing
                // else with the selection.
                EventBus.getInstance().post(new GridItemSelectedEvent(position));
            }
        });

        imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Filler cells close the activity on a long press as well, and return true so the
                // press counts as handled.
                if (position >= imageUrls.length) {
                    getActivity().finish();
                    return true;
                }
                // The peek opens only inside MultiImageActivity, and its URL comes from that
                // activity's getUrlAt, not from imageUrls.
                if( getActivity() instanceof MultiImageActivity) {
                    ImagePeekDialogFragment.show(getActivity(), Post.fromUrl(((MultiImageActivity) getActivity()).getUrlAt(position)));
                }
                // Returning true marks the long press as handled, so the item click listener is
                // not also fired.
                return true;
            }
        });
    }

    /**
     * Builds square image cells and rounds the cell count up to a full last row.
     */
    public static class ImageGridAdapter extends BaseAdapter {
        private final int columnWidth;

        private final GridView gridView;
        private final String[] imageUrls;
        private final Activity activity;

        public ImageGridAdapter(Activity activity, GridView gridView, String[] imageUrls) {
            this.activity = activity;
            this.gridView = gridView;
            this.imageUrls = imageUrls;
            // The width is computed once here; changes to screen or column resources show up only
            // in a newly built adapter.
            this.columnWidth = getColumnWidth();
        }

        /**
         * Starts at 0, the value of SCROLL_STATE_IDLE.
         */
        private int scrollState = 0;

        /**
         * Redraws every visible cell whenever the previous state was a fling, whatever the new
         * state is: FLING to IDLE redraws, while IDLE to TOUCH_SCROLL does not.
         */
        public void setScrollState(int scrollState) {
            boolean hasFlung = false;

            if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                hasFlung = true;
            }

            this.scrollState = scrollState;

            if (hasFlung) {
                gridView.invalidateViews();
            }
        }


        @Override
        public int getCount() {
            // Rounds up to a multiple of the column count: 7 URLs with 3 columns gives 9, and 0
            // URLs stays 0. The column count is read from resources again on each call.
            int originalCount = imageUrls.length;

            int columns = RedditApplication.getAppContext().getResources().getInteger(R.integer.grid_columns);

            while (originalCount % columns != 0) {
                originalCount++;
            }

            return originalCount;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; getView works from the position and the imageUrls array
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                // A new cell is inflated and its child views are cached in a ViewHolder on the
                // tag, so recycled cells skip the lookups.
                convertView = activity.getLayoutInflater().inflate(R.layout.fragment_image_grid_item, null);

                viewHolder = new ViewHolder();
                viewHolder.topPadding = convertView.findViewById(R.id.top_padding);
                viewHolder.bottomPadding = convertView.findViewById(R.id.bottom_padding);
                viewHolder.imageWrapper = convertView.findViewById(R.id.image_view_wrapper);
                viewHolder.imageView = (CustomImageView) convertView.findViewById(R.id.image_view);
                viewHolder.imageText = (TextView) convertView.findViewById(R.id.image_view_text);

                // The image is sized to a columnWidth square only when the cell is created;
                // recycled cells keep that size.
                viewHolder.imageView.getLayoutParams().width = columnWidth;
                viewHolder.imageView.getLayoutParams().height = columnWidth;

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Uses the grid's own column count, so the top spacer shows only on the first row.
            if (position < gridView.getNumColumns()) {
                viewHolder.topPadding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topPadding.setVisibility(View.GONE);
            }

            // Only the very last cell shows the bottom spacer, even when that cell is filler.
            if (position == getCount() - 1) {
                viewHolder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomPadding.setVisibility(View.GONE);
            }

            if (position >= imageUrls.length) {
                // Filler cells are INVISIBLE, not GONE, so they still take their space in the last
                // row.
                viewHolder.imageWrapper.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.imageText.setVisibility(View.GONE);
            } else {
                viewHolder.imageWrapper.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);

                // A recycled cell gets its stored URL replaced on every bind.
                viewHolder.imageUrl = imageUrls[position];

                // An entry equal to "ad" shows the text label and clears any image left from a
                // recycled cell instead of loading one.
                if ("ad".equals(viewHolder.imageUrl)) {
                    viewHolder.imageText.setVisibility(View.VISIBLE);
                    Glide.with(RedditApplication.getAppContext()).clear(viewHolder.imageView);
                } else {
                    viewHolder.imageText.setVisibility(View.GONE);
                    // Glide cancels any earlier request tied to this view before starting the new
                    // load.
                    Glide.with(RedditApplication.getAppContext()).load(viewHolder.imageUrl).into(viewHolder.imageView);
                }

            }

            return convertView;
        }
    }

    /**
     * Per-cell cache of the child views found in fragment_image_grid_item, plus the URL last bound
     * to the cell.
     */
    static class ViewHolder {
        View bottomPadding, topPadding;
        View imageWrapper;
        CustomImageView imageView;
        TextView imageText;
        String imageUrl;
    }
}
