package models;

/** PostFilter */
public class PostFilter implements java.io.Serializable {
}
