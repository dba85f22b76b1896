/*
 * Section header with a title, an optional "more" button and a divider. The constructor reads the
 * initial title and button visibility from attributes. The child views exist only after
 * onFinishInflate inflates the layout and binds them, so setters that touch views must not be
 * called before inflation finishes. applyTheme switches the text colour, button state and divider
 * style together from one flag.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import org.apache.commons.lang3.StringUtils;

public class SectionHeaderView extends RelativeLayout {
    @BindView
    TextView textView;

    @BindView
    MoreButton moreButton;

    @BindView
    CustomSubtleDividerView dividerView;


    String title;
    boolean moreVisible;

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 controls whether "more" is visible and index 1 holds the title.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SectionHeaderView);

        // Without the attribute, title stays null and the layout's own text is kept.
        if (a.hasValue(1)) {
            title = a.getString(1);
        }

        moreVisible = a.getBoolean(0, false);

        a.recycle();
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public void setMoreVisible(boolean visible) {
        moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void applyTheme(boolean space) {
        textView.setTextColor(ThemeColors.textColor(getContext(), false, space));
        moreButton.setActive(space);
        dividerView.setDark(space);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the header layout as children of this view, after any children declared in XML.
        inflate(getContext(), R.layout.view_section_header, this);
        ButterKnife.bind(this);

        if (StringUtils.isNotEmpty(title)) {
            textView.setText(title);
        }

        // Applies the visibility read in the constructor; setMoreVisible can change it later.
        moreButton.setVisibility(moreVisible ? View.VISIBLE : View.GONE);
    }
}
