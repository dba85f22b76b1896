package models;

/** AboutResponse */
public class AboutResponse implements java.io.Serializable {
}
