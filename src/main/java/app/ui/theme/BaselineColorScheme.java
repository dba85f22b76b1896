package app.ui.theme;

import android.content.Context;

import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.SchemeTonalSpot;
import com.google.android.material.color.utilities.TonalPalette;

/**
 * The system's own Monet palette (Android 12 and up): each palette is rebuilt from the system's
 * mid shade (500) of it. Throws where the system has no such colours.
 */
public final class BaselineColorScheme extends MonetPalette {

    public BaselineColorScheme(Context context) {
        super(TonalPalette.fromInt(context.getColor(android.R.color.system_accent1_500)),
                TonalPalette.fromInt(context.getColor(android.R.color.system_accent2_500)),
                TonalPalette.fromInt(context.getColor(android.R.color.system_accent3_500)),
                TonalPalette.fromInt(context.getColor(android.R.color.system_neutral1_500)),
                TonalPalette.fromInt(context.getColor(android.R.color.system_neutral2_500)),
                new SchemeTonalSpot(Hct.fromInt(context.getColor(android.R.color.system_accent1_500)), false, 0.0).errorPalette);
    }
}
