package themes;

/**
 * A named set of theme colours, as saved, shared or loaded from a theme post. The window colour is
 * the background behind the cards, the content colour the cards themselves.
 */
public class Theme {
    public String name;
    public int primaryColor;
    public int accentColor;
    public int highlightColor;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int stickyTextColor;
    public int backgroundColor;
    public int cardColor;

    public Theme(String name, int primaryColor, int accentColor, int highlightColor, int primaryTextColor,
                 int secondaryTextColor, int stickyTextColor, int windowColor, int contentColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.highlightColor = highlightColor;
        this.primaryTextColor = primaryTextColor;
        this.secondaryTextColor = secondaryTextColor;
        this.stickyTextColor = stickyTextColor;
        this.backgroundColor = windowColor;
        this.cardColor = contentColor;
    }
}
