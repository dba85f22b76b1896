/*
 * Contract for objects that report a number of something through count().
 */
package app.dialogs2;

public interface Countable {
    int count();
}
