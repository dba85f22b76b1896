// Stand-in for the Spectrum colour picker dialog, as the app's bottom-sheet version of it (its
// SpectrumDialog_ViewBinding binds the three buttons): shows a row of colour swatches in the sheet's
// content; tapping one selects it (drawn larger), and the positive action reports the selected
// colour to the listener.
package com.thebluealliance.spectrum;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomNegativeMaterialButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomPositiveMaterialButton;

public class SpectrumDialog extends AbstractAlertDialogBottomSheet {
    public interface OnColorSelectedListener {
        void onColorSelected(boolean positiveResult, int color);
    }

    CustomNegativeMaterialButton mNegativeButton;
    CustomNegativeMaterialButton mNeutralButton;
    CustomPositiveMaterialButton mPositiveButton;

    private String title = "Pick a colour";
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorSelectedListener listener;
    private LinearLayout swatches;

    public static SpectrumDialog newInstance(String title, int[] colors, int selectedColor) {
        SpectrumDialog dialog = new SpectrumDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putIntArray("colors", colors);
        args.putInt("selected", selectedColor);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title", title);
            int[] c = args.getIntArray("colors");
            colors = c == null ? new int[0] : c;
            selectedColor = args.getInt("selected", colors.length > 0 ? colors[0] : 0);
        }
    }

    @Override
    public String getTitle() {
        readArguments();
        return title;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getPositiveText() {
        return "Select";
    }

    @Override
    public void onContentReady() {
        readArguments();
        LinearLayout content = getView() == null ? null
                : getView().findViewById(R.id.abstract_alert_dialog_bottom_sheet_content);
        if (content == null) {
            return;
        }
        // All swatches go in one horizontal row that does not wrap, and the choice is marked only
        // by size; the library's palette lays the colours out in a grid and marks the choice with
        // a check.
        swatches = new LinearLayout(getContext());
        swatches.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            View swatch = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            swatch.setBackground(circle);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> select((Integer) v.getTag()));
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        content.addView(swatches);
        select(selectedColor);
    }

    private void select(int color) {
        selectedColor = color;
        if (swatches == null) {
            return;
        }
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View v = swatches.getChildAt(i);
            boolean selected = ((Integer) v.getTag()) == color;
            v.setScaleX(selected ? 1f : 0.75f);
            v.setScaleY(selected ? 1f : 0.75f);
        }
    }

    public void onPositiveAction() {
        if (listener != null) {
            listener.onColorSelected(true, selectedColor);
        }
        dismissSheet();
    }
}
