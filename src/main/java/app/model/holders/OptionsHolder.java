/*
 * Wraps a single Message reference in a public field that can be replaced later.
 */
package app.model.holders;

import app.messages.Message;

public class OptionsHolder {
    public Message value;

    public OptionsHolder (Message value) {
        this.value = value;
    }
}
