/*
 * Holds one Message in a public field; the constructor stores the passed reference.
 */
package app.model.holders;

import app.messages.Message;

public class ModelHolder {
    public Message value;

    public ModelHolder (Message value) {
        this.value = value;
    }
}
