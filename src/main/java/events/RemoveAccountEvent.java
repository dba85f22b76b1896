package events;

/**
 * Event: An account is to be removed; both fields hold its name.
 */
public class RemoveAccountEvent {
    public String username;
    public String accountName;

    public RemoveAccountEvent(String username) {
        this.username = username;
        this.accountName = username;
    }
}
