/*
 * Contract for an item that provides a title, a subtitle and a description string.
 */
package sheets;

public interface TitledSubtitleItem {
    String getDescription();

    String getSubtitle();

    String getTitle();
}
