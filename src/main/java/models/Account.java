package models;

/** Account */
public class Account implements java.io.Serializable {
}
