package c7;

/** Build-time switches for the media hosts. */
public final class Config {

    /**
     * True to use the gfycat API (POST with a bearer token), false for the public transcode
     * endpoint (GET with the source in the query).
     */
    public static boolean useGfycatApi = false;

    private Config() {
    }
}
