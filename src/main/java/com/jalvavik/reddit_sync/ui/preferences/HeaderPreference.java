/*
 * Renders a header row with a fixed key that cannot be selected. Its title comes from a tag the
 * hosting list sets on the item view, not from this preference's own attributes. The bound root
 * view is kept in headerView so outside code can reach it.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import app.ui.MonetColors;

public class HeaderPreference extends Preference {

    public static final String TAG = HeaderPreference.class.getSimpleName();

    public View headerView;

    public HeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);

        setLayoutResource(R.layout.preference_header);
        setSelectable(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        headerView = holder.itemView;

        final TextView textView = (ProductSansTextView) headerView.findViewById(com.reddit.indicatorfastscroll.R.id.title);

        textView.setTextColor(MonetColors.getPrimaryTextColorCurrent());
        // The tag is cast to String; if no tag was stored under this id, setText gets null and the
        // title shows empty.
        textView.setText((String) holder.itemView.getTag(R.id.preferences_key_title));

        // Disabled after binding so the whole header row ignores touches.
        holder.itemView.setEnabled(false);
    }
}
