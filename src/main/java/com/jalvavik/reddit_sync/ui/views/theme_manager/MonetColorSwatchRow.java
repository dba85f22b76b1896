/*
 * Builds one row of five colour swatches for a single tone of a Monet palette: two neutral and
 * three accent colours. The row inflates its layout into itself and binds the five text views.
 * Each view then gets its palette colour, a label naming the group and tone, and a text colour
 * picked from the tone.
 */
package com.jalvavik.reddit_sync.ui.views.theme_manager;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.theme.MonetPalette;

public class MonetColorSwatchRow extends LinearLayout {
    @BindView
    TextView n1;
    @BindView
    TextView n2;
    @BindView
    TextView a1;
    @BindView
    TextView a2;
    @BindView
    TextView a3;

    public MonetColorSwatchRow(Context context, MonetPalette palette, int tone) {
        super(context);

        inflate(getContext(), R.layout.view_color_swatch_row, this);
        // Binding must follow inflate, because the views it looks up exist only once the layout is
        // added to this row.
        ButterKnife.bind(this);

        n1.setBackgroundColor(palette.neutral1(tone));
        n1.setText("N1-" + tone);
        // Tones below 600 get black text and all others white; for example, 500 gives black and
        // 600 gives white.
        n1.setTextColor(tone < 600 ? Color.BLACK : Color.WHITE);

        n2.setBackgroundColor(palette.neutral2(tone));
        n2.setText("N2-" + tone);
        n2.setTextColor(tone < 600 ? Color.BLACK : Color.WHITE);

        a1.setBackgroundColor(palette.accent1(tone));
        a1.setText("A1-" + tone);
        a1.setTextColor(tone < 600 ? Color.BLACK : Color.WHITE);

        a2.setBackgroundColor(palette.accent2(tone));
        a2.setText("A2-" + tone);
        a2.setTextColor(tone < 600 ? Color.BLACK : Color.WHITE);

        a3.setBackgroundColor(palette.accent3(tone));
        a3.setText("A3-" + tone);
        a3.setTextColor(tone < 600 ? Color.BLACK : Color.WHITE);
    }
}
