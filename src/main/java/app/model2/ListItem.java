/*
 * Mutable base list row; subclasses preset spanCount, which otherwise defaults to 0.
 */
package app.model2;

public abstract class ListItem {

    public ListItemData data;
    public String title;
    public String subtitle;
    public boolean expanded;

    public int spanCount;
    public int position;
}
