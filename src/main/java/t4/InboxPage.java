package t4;

/** I */
public class InboxPage implements java.io.Serializable {
}
