// Stand-in for androidx.preference.PreferenceManager (AndroidX Preference): names the
// SharedPreferences file a tree of preferences is stored in, builds trees from preference XML
// and routes dialog and tree clicks to the fragment.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class PreferenceManager {
    interface OnDisplayPreferenceDialogListener {
        void onDisplayPreferenceDialog(Preference preference);
    }

    interface OnPreferenceTreeClickListener {
        boolean onPreferenceTreeClick(Preference preference);
    }

    private final Context mContext;
    private String mSharedPreferencesName;
    private int mSharedPreferencesMode = Context.MODE_PRIVATE;
    private SharedPreferences mSharedPreferences;
    private PreferenceScreen mPreferenceScreen;
    OnDisplayPreferenceDialogListener mDisplayDialogListener;
    OnPreferenceTreeClickListener mTreeClickListener;
    PreferenceGroupAdapter mAdapter;

    public PreferenceManager(Context context) {
        mContext = context;
        mSharedPreferencesName = getDefaultSharedPreferencesName(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    }

    private static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public Context getContext() { return mContext; }

    public String getSharedPreferencesName() { return mSharedPreferencesName; }

    public void setSharedPreferencesName(String name) {
        mSharedPreferencesName = name;
        mSharedPreferences = null;
    }

    public int getSharedPreferencesMode() { return mSharedPreferencesMode; }

    public void setSharedPreferencesMode(int mode) {
        mSharedPreferencesMode = mode;
        mSharedPreferences = null;
    }

    public SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(mSharedPreferencesName, mSharedPreferencesMode);
        }
        return mSharedPreferences;
    }

    public PreferenceScreen getPreferenceScreen() { return mPreferenceScreen; }

    /** Makes this the shown tree; answers whether it changed. */
    public boolean setPreferences(PreferenceScreen screen) {
        if (screen == mPreferenceScreen) return false;
        // AndroidX calls onDetached on the screen being replaced before it stores the new one.
        // This stub drops the old screen without that call.
        mPreferenceScreen = screen;
        return true;
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    public PreferenceScreen createPreferenceScreen(Context context) {
        PreferenceScreen screen = new PreferenceScreen(context, null);
        screen.onAttachedToHierarchy(this);
        return screen;
    }

    /**
     * Builds the tree in the XML resource; the elements are added to rootPreferences when it is
     * given (it is returned), else to the XML's own root screen.
     */
    public PreferenceScreen inflateFromResource(Context context, int resId, PreferenceScreen rootPreferences) {
        // AndroidX holds back SharedPreferences commits (setNoCommit) while it inflates and allows
        // them again afterwards. This stub has no such step.
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) throw new IllegalStateException("No start tag in preference XML " + resId);
            PreferenceScreen root = rootPreferences;
            if (root == null) {
                Preference top = createPreference(context, parser.getName(), attrs);
                if (!(top instanceof PreferenceScreen)) {
                    throw new IllegalStateException("Preference XML " + resId + " does not start with a PreferenceScreen");
                }
                root = (PreferenceScreen) top;
            }
            root.onAttachedToHierarchy(this);
            inflateChildren(context, parser, root, attrs);
            root.attachChildren();
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read preference XML " + resId, e);
        }
    }

    private void inflateChildren(Context context, XmlPullParser parser, Preference parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if ("intent".equals(name)) {
                parent.setIntent(Intent.parseIntent(context.getResources(), parser, attrs));
            } else if ("extra".equals(name)) {
                context.getResources().parseBundleExtra("extra", attrs, parent.getExtras());
                skipElement(parser);
            } else {
                Preference child = createPreference(context, name, attrs);
                ((PreferenceGroup) parent).addPreference(child);
                inflateChildren(context, parser, child, attrs);
            }
        }
    }

    private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // skip
        }
    }

    /** Creates the preference an element names: a full class name, or a class of this package. */
    private static Preference createPreference(Context context, String name, AttributeSet attrs) {
        String className = name.indexOf('.') >= 0 ? name : "androidx.preference." + name;
        try {
            Class<?> type = Class.forName(className, true, context.getClassLoader());
            Constructor<?> constructor = type.getConstructor(Context.class, AttributeSet.class);
            constructor.setAccessible(true);
            return (Preference) constructor.newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create preference " + name, e);
        }
    }
}
