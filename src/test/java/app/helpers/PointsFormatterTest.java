/*
 * Checks the point and count labels under the US locale: singular for 1, full digits up to 9999,
 * one decimal with "k" at 12345, none at 123456, zero for a negative count, and "M" in compact
 * form.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalvavik.reddit_sync.pro.R;

import java.util.Locale;

/** The score and count labels that posts show, under the app's resources on Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class PointsFormatterTest {

    @Test
    public void scoresAreAbbreviatedByThreshold() {
        // The locale is set first so that the decimal separator in "12.3k" and "1.2M" is a dot.
        Locale.setDefault(Locale.US);
        // The app-name check confirms that the app's own resources are loaded in this environment.
        assertEquals("Reader", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals("1 point", PointsFormatter.formatPoints(1));
        assertEquals("9999 points", PointsFormatter.formatPoints(9999));
        assertEquals("12.3k points", PointsFormatter.formatPoints(12345));
        assertEquals("123k points", PointsFormatter.formatPoints(123456));
        // A count of -5 gives "0", so negative counts are shown as zero.
        assertEquals("0", PointsFormatter.formatCount(-5));
        assertEquals("1.2M", PointsFormatter.formatCompactCount(1234567));
    }
}
