package app.ui.chip;

import android.content.Context;

import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

/**
 * A chip built in code, without attributes, for one open comment thread in the tab bar. Its
 * colours follow the theme and its selected state, as ContentChip's do.
 */
public class PlainContentChip extends ContentChip {

    public PlainContentChip(Context context) {
        super(context);
    }
}
