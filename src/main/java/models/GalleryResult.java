package models;

/** GalleryResult */
public class GalleryResult implements java.io.Serializable {
}
