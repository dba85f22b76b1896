package model;

/** SyncResult */
public class SyncResult implements java.io.Serializable {
}
