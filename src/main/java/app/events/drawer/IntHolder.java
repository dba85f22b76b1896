/*
 * Mutable box whose public int field callers read and overwrite in place.
 */
package app.events.drawer;

public class IntHolder {
    public int number;

    public IntHolder(int number) {
        this.number = number;
    }
}
