/*
 * Mutable box holding one text string in a public field callers can replace.
 */
package app.events.drawer;

public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
