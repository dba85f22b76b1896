package user;

/** U */
public class UserInfo implements java.io.Serializable {
}
