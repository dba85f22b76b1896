package user;

import java.io.Serializable;

/**
 * The result of a user's about request. The request's work is its side effect (the user's icon is
 * stored), so the result carries nothing.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
