/*
 * Presents the current Monet palette as a vertical stack of swatch rows in a sheet that asks to
 * expand when shown. The palette is fetched once in onViewCreated, so the rows show it as it was
 * when the view was created.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.theme_manager.MonetColorSwatchRow;

import app.ui.MonetColors;
import app.ui.theme.MonetPalette;

public class MonetBottomSheetFragment extends SheetFragmentBase {

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public int count() {
        return R.layout.fragment_bottomsheet_monet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViewById returns null if the inflated layout has no view with this id, and the
        // addView calls below would then throw.
        LinearLayout content = view.findViewById(com.reddit.indicatorfastscroll.R.id.content);

        MonetPalette palette = MonetColors.getPalette();

        // The third argument steps through 0, 10, 50, then each hundred up to 1000, thirteen rows
        // in all. Rows appear top to bottom in the order they are added.
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 0));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 10));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 50));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 100));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 200));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 300));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 400));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 500));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 600));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 700));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 800));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 900));
        content.addView(new MonetColorSwatchRow(requireContext(), palette, 1000));
    }
}
