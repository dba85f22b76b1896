/*
 * Shows one account as a row with a profile icon, a title and a remove button, built from
 * view_account_row inside this RelativeLayout. Callers set the title, the icon value and the
 * remove behaviour after construction. The row itself is clickable, padded and given a button
 * background.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;

import app.helpers.DisplayUtils;

public class AccountRow extends RelativeLayout {

    @BindView
    ProfileView mIcon;

    @BindView
    CustomAppCompatButton mRemoveIcon;

    @BindView
    TextView mTitle;

    public AccountRow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children directly to the row.
        // ButterKnife.bind must come after this, because the fields are found among those
        // children.
        RelativeLayout.inflate(context, R.layout.view_account_row, this);
        ButterKnife.bind(this);

        // 16dp on the sides and 8dp on top and bottom, converted to pixels for the screen density.
        int hPadding = DisplayUtils.dpToPx(16);
        int vPadding = DisplayUtils.dpToPx(8);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundResource(R.drawable.button_light);

        setClickable(true);
    }

    public void setRemoveClickListener(View.OnClickListener mClickListener) {
        mRemoveIcon.setOnClickListener(mClickListener);
    }

    public void hideRemoveIcon() {
        // GONE rather than INVISIBLE, so the button also stops taking up layout space.
        mRemoveIcon.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIconUrl(String url) {
        // The value goes to the profile view's setUsername, so callers must pass whatever
        // ProfileView expects there.
        mIcon.setUsername(url);
    }
}
