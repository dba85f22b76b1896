/*
 * Contract for a row that provides a label, a value, an item count and the index of the selected
 * item.
 */
package sheets;

public interface RowDisplayInfo {
    int getItemCount();

    String getLabel();

    int getSelectedIndex();

    String getValue();
}
