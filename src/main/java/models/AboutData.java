package models;

/** AboutData */
public class AboutData implements java.io.Serializable {
}
