package tickers;

import android.text.style.UnderlineSpan;

/**
 * Marks a stock ticker in a comment ("$ABC"); a tap opens its quote page.
 */
public class TickerSpan extends UnderlineSpan {
    private final String ticker;

    public TickerSpan(String ticker) {
        this.ticker = ticker;
    }

    /**
     * The ticker as written, with its "$".
     */
    public String getTicker() {
        return ticker;
    }
}
