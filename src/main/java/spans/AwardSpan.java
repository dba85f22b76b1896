package spans;

/**
 * An award's icon, loaded from its URL, drawn as a square of the given size in a line of text.
 */
public class AwardSpan extends ImageSpanTarget {

    public AwardSpan(String iconUrl, int size) {
        super(iconUrl, size);
    }
}
