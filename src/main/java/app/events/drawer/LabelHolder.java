/*
 * Mutable box holding one label string in a public field callers can replace.
 */
package app.events.drawer;

public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
