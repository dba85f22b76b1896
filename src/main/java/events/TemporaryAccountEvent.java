package events;

import models.Account;

/**
 * Event: An account was picked to post as.
 */
public class TemporaryAccountEvent {
    public Account account;

    public TemporaryAccountEvent(Account account) {
        this.account = account;
    }
}
