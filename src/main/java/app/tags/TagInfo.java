/*
 * Contract for items that expose a tag, a title and a hint string.
 */
package app.tags;

public interface TagInfo {
    String getTag();

    String getTitle();

    String getHint();
}
