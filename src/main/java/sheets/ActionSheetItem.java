/*
 * Contract for a sheet entry that provides a title and a subtitle and can be dismissed.
 */
package sheets;

public interface ActionSheetItem {
    void dismiss();

    String getSubtitle();

    String getTitle();
}
