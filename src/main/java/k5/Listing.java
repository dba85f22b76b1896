package k5;

/** L */
public class Listing implements java.io.Serializable {
}
