/*
 * List item that keeps the base class's default span count of 0.
 */
package app.model2;

public class PlainListItem extends ListItem {
}
