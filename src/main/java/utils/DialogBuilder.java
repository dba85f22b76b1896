/*
 * Hands out a plain AlertDialog.Builder for the given context, which callers then set up and show.
 */
package utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Starts the app's plain alert dialogs. */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    public static AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
