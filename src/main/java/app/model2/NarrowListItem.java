/*
 * List item whose span count starts at 3 instead of 0.
 */
package app.model2;

public class NarrowListItem extends ListItem {

    public NarrowListItem() {
        spanCount = 3;
    }
}
