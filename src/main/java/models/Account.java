package models;

import java.io.Serializable;

/** A signed-in account of tbl_accounts: its name and the refresh token that posts as it. */
public class Account implements Serializable {
    private static final long serialVersionUID = 1L;

    /** account_name */
    public String name;
    /** account_refresh_token */
    public String refreshToken;

    @Override
    public String toString() {
        return name;
    }
}
