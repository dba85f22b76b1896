package com.jalvavik.reddit_sync.jobs.media;

/**
 * Messages for the errors a media download reports: the HTTP status, or -1 when no answer came.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(int error) {
        if (error == -1) {
            return "Network error, check your connection";
        } else if (error == 404 || error == 410) {
            return "The file no longer exists (" + error + ")";
        } else if (error == 401 || error == 403) {
            return "Access to the file was denied (" + error + ")";
        } else if (error == 429) {
            return "Too many requests, try again later (429)";
        } else if (error >= 500) {
            return "The server had an error (" + error + ")";
        }
        return "Download failed (" + error + ")";
    }
}
