/*
 * Wraps a single Message in a public field; the constructor stores whatever is passed.
 */
package app.model.holders;

import app.messages.Message;

public class StateHolder {
    public Message value;

    public StateHolder (Message value) {
        this.value = value;
    }
}
