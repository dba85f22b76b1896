package sprites;

/**
 * One flair sprite: the sheet image it is cut from (a link when remote), the sheet's number, and
 * where on the sheet the sprite sits and how big it is.
 */
public class SpriteSheet {
    public final boolean remote;
    public final int sheet;
    public final String resource;
    public final SpriteSize size;
    public final int sourceX;
    public final int sourceY;

    public SpriteSheet(boolean remote, int sheet, String resource, SpriteSize size, int sourceX, int sourceY) {
        this.remote = remote;
        this.sheet = sheet;
        this.resource = resource;
        this.size = size;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
    }
}
