/*
 * Holds one Message reference in a public field that callers may reassign.
 */
package app.model.holders;

import app.messages.Message;

public class ConfigHolder {
    public Message value;

    public ConfigHolder (Message value) {
        this.value = value;
    }
}
