package app.models;

/** Award */
public class Award implements java.io.Serializable {
}
