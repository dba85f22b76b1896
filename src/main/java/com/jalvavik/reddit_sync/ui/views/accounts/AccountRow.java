/*
 * A clickable account row, laid out from view_account_row, that shows a title, a SubView icon set
 * from a username, and a remove button. The caller either supplies the remove click listener or
 * hides the button.
 */
package com.jalvavik.reddit_sync.ui.views.accounts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import app.helpers.DisplayUtils;

public class AccountRow extends RelativeLayout {
    @BindView
    TextView mTitle;

    @BindView
    SubView mIcon;

    @BindView
    CustomAppCompatButton mRemoveIcon;

    public AccountRow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_account_row, this);
        // This must follow inflate, because binding finds the fields among the children that
        // inflate just added.
        ButterKnife.bind(this);

        // The values are converted from dp so spacing stays the same across screen densities: 16dp
        // left and right, 8dp top and bottom.
        int horizontalPadding = DisplayUtils.dpToPx(16);
        int verticalPadding = DisplayUtils.dpToPx(8);

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundResource(R.drawable.button_light);
        setClickable(true);
    }

    /**
     * The listener is attached only to the remove button, not to the row, which has its own click
     * handling.
     */
    public void setRemoveListener(View.OnClickListener clickListener) {
        mRemoveIcon.setOnClickListener(clickListener);
    }

    public void hideRemoveIcon() {
        // GONE also takes the button out of the layout, so it leaves no empty space.
        mRemoveIcon.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIcon(String author) {
        mIcon.setUsername(author);
    }
}
