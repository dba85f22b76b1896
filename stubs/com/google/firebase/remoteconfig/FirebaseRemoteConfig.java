// Stand-in for Firebase Remote Config. There is no config server here: values are the defaults
// the app sets (a map, or an XML resource of <entry><key/><value/></entry>), and a fetch brings
// nothing new, so the app reads those defaults. The statics a..f are the hooks the app's own
// continuation classes call.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        a(this, configSettings);
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        Map<String, Object> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return setDefaultsAsync(values);
    }

    /** No config server: the fetch completes with nothing new, so the defaults stay the values. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so there is nothing new to activate: "not updated". */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetched = fetch();
        return fetched.continueWithTask(t -> e(this, fetched, activate(), t));
    }

    private String value(String key) {
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes")
                || v.equalsIgnoreCase("on") || v.equalsIgnoreCase("y"));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public Map<String, String> getAll() {
        synchronized (defaults) {
            return new HashMap<>(defaults);
        }
    }

    /** Applies the settings. */
    public static Object a(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings configSettings) {
        config.settings = configSettings;
        return null;
    }

    /** After a fetch response: nothing to store. */
    public static Task b(ConfigFetchHandler.FetchResponse response) {
        return Tasks.forResult(null);
    }

    /** After a container was stored: nothing more to do. */
    public static Task c(ConfigContainer container) {
        return Tasks.forResult(null);
    }

    /** After a successful fetch: activate. */
    public static Task d(FirebaseRemoteConfig config, Void result) {
        return config.activate();
    }

    /** fetchAndActivate's continuation: a failed fetch fails the whole, else the activation's result. */
    public static Task e(FirebaseRemoteConfig config, Task fetched, Task activated, Task task) {
        if (!fetched.isSuccessful()) {
            Exception e = fetched.getException();
            return Tasks.forException(e != null ? e : new IOException("Remote Config fetch failed"));
        }
        return activated;
    }

    /** After activation: whether anything was updated. */
    public static Object f(FirebaseRemoteConfig config, Task task) {
        return task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
    }
}
