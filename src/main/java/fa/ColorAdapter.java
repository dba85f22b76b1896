package fa;

/**
 * An adapter whose rows are drawn in a colour set from outside (the toolbar's text colour).
 */
public interface ColorAdapter {
    void setColor(int color);
}
