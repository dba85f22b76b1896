package dx;

/** V */
public class VideoPlaylist implements java.io.Serializable {
}
