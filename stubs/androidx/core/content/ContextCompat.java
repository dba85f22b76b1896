// Stand-in for androidx.core.content.ContextCompat (AndroidX Core): static helpers that call the
// framework Context.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.io.File;
import java.util.concurrent.Executor;

public class ContextCompat {
    protected ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) { return context.getDrawable(id); }
    public static int getColor(Context context, int id) { return context.getColor(id); }
    public static ColorStateList getColorStateList(Context context, int id) { return context.getColorStateList(id); }
    /**
     * There is no null check here, while AndroidX's checkSelfPermission throws when permission is
     * null before asking the Context.
     */
    public static int checkSelfPermission(Context context, String permission) { return context.checkSelfPermission(permission); }
    public static Executor getMainExecutor(Context context) { return context.getMainExecutor(); }
    public static File[] getExternalFilesDirs(Context context, String type) { return context.getExternalFilesDirs(type); }
    public static File[] getExternalCacheDirs(Context context) { return context.getExternalCacheDirs(); }
    public static void startActivity(Context context, Intent intent, Bundle options) { context.startActivity(intent, options); }
    public static void startForegroundService(Context context, Intent intent) { context.startForegroundService(intent); }
    public static <T> T getSystemService(Context context, Class<T> serviceClass) { return context.getSystemService(serviceClass); }
}
