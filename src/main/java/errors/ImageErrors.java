package errors;

import java.util.Locale;

/**
 * The message the media viewers (ImageViewerFragment, ImagePeekDialogFragment) show for an error
 * code: their own codes for the step that failed, or an HTTP status from the video player.
 */
public final class ImageErrors {

    private ImageErrors() {
    }

    public static String getMessage(int error) {
        switch (error) {
            case 0:
                return "Couldn't load this album";
            case 1:
                return "Couldn't find the video for this link";
            case 12:
                return "Couldn't load this Streamable video";
            case 15:
                return "This image couldn't be shown here. Open the link instead";
            case 17:
                return "Couldn't load this image";
            case 22:
                return "Couldn't load this Gfycat video";
            case 36:
                return "This link can't be shown here. Open it instead";
            case 37:
                return "Something went wrong loading this image";
            case 38:
                return "Couldn't load part of this image";
            case 40:
                return "Couldn't load this Redgifs video";
            default:
                if (error >= 400 && error < 600) {
                    return String.format(Locale.ENGLISH, "The server refused this media (%d)", error);
                }
                return String.format(Locale.ENGLISH, "Couldn't load this media (error %d)", error);
        }
    }
}
