/*
 * List item whose span count starts at 6 instead of 0.
 */
package app.model2;

public class WideListItem extends ListItem {

    public WideListItem() {
        spanCount = 6;
    }
}
