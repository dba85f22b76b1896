/*
 * Switches an activity's window between translucent and opaque by calling hidden Activity methods
 * through reflection. The opaque direction calls the no-argument convertFromTranslucent and logs
 * any failure. The translucent direction first reads the activity's own options through the hidden
 * getActivityOptions. It then calls the two-argument convertToTranslucent with a null listener and
 * those options, and drops any failure without logging.
 */
package app.debug;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class ActivityTranslucency {

    public static void convertFromTranslucent(Activity activity) {
        try {
            Logger.logDebug("Converting activity from translucent: " + activity);
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void convertToTranslucent(Activity activity) {
        convertToTranslucentWithOptions(activity);
    }

    private static void convertToTranslucentWithOptions(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);

            Object activityOptions = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;

            // getDeclaredMethod matches exact parameter types, so the nested listener type must be
            // found by its simple name first; when several classes match, the last one wins.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, activityOptions);
        } catch (Throwable t) {
        }
    }
}
