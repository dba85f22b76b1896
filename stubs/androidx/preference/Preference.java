// Stand-in for androidx.preference.Preference (AndroidX Preference): one settings row with a key,
// title, summary and icon, stored in SharedPreferences and shown by a PreferenceFragmentCompat.
// Carries the shortened member names that callers use (T = onBindViewHolder, W = onDetached, and
// for the purchase code x0 = setKey / setLayoutResource).
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

public class Preference implements Comparable<Preference> {
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    private final Context mContext;
    PreferenceManager mPreferenceManager;
    PreferenceGroup mParent;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private Drawable mIcon;
    private int mIconResId;
    private Intent mIntent;
    private String mFragment;
    private Bundle mExtras;
    Object mDefaultValue;
    private String mDependencyKey;
    private boolean mEnabled = true;
    private boolean mDependencyMet = true;
    private boolean mSelectable = true;
    private boolean mPersistent = true;
    private boolean mVisible = true;
    private boolean mSingleLineTitle = true;
    private boolean mIconSpaceReserved = true;
    private int mOrder = Integer.MAX_VALUE;
    private int mLayoutResId;
    private int mWidgetLayoutResId;
    private OnPreferenceChangeListener mChangeListener;
    private OnPreferenceClickListener mClickListener;

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mContext = context;
        // The style arguments are ignored, and attributes are matched by local name in any
        // namespace, so theme and style defaults never apply; AndroidX reads them as styled
        // attributes using defStyleAttr and defStyleRes.
        if (attrs != null) readAttributes(attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public Preference(Context context) {
        this(context, null, 0, 0);
    }

    // ----- attributes from the XML element, in the android: or app: namespace -----

    /** Index of the attribute with this local name, whatever its namespace, or -1. */
    static int attrIndex(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    static CharSequence attrText(Context context, AttributeSet attrs, String name) {
        int i = attrIndex(attrs, name);
        if (i < 0) return null;
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(i);
    }

    static CharSequence[] attrTextArray(Context context, AttributeSet attrs, String name) {
        int i = attrIndex(attrs, name);
        if (i < 0) return null;
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? context.getResources().getTextArray(res) : null;
    }

    static int attrResource(AttributeSet attrs, String name) {
        int i = attrIndex(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    static boolean attrBoolean(Context context, AttributeSet attrs, String name, boolean def) {
        int i = attrIndex(attrs, name);
        if (i < 0) return def;
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) return context.getResources().getBoolean(res);
        return attrs.getAttributeBooleanValue(i, def);
    }

    static int attrInt(Context context, AttributeSet attrs, String name, int def) {
        int i = attrIndex(attrs, name);
        if (i < 0) return def;
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) return context.getResources().getInteger(res);
        return attrs.getAttributeIntValue(i, def);
    }

    private void readAttributes(AttributeSet attrs) {
        CharSequence key = attrText(mContext, attrs, "key");
        mKey = key == null ? null : key.toString();
        mTitle = attrText(mContext, attrs, "title");
        mSummary = attrText(mContext, attrs, "summary");
        mIconResId = attrResource(attrs, "icon");
        CharSequence fragment = attrText(mContext, attrs, "fragment");
        mFragment = fragment == null ? null : fragment.toString();
        mLayoutResId = attrResource(attrs, "layout");
        mWidgetLayoutResId = attrResource(attrs, "widgetLayout");
        mEnabled = attrBoolean(mContext, attrs, "enabled", true);
        mSelectable = attrBoolean(mContext, attrs, "selectable", true);
        mPersistent = attrBoolean(mContext, attrs, "persistent", true);
        mVisible = attrBoolean(mContext, attrs, "isPreferenceVisible", true);
        mSingleLineTitle = attrBoolean(mContext, attrs, "singleLineTitle", true);
        mIconSpaceReserved = attrBoolean(mContext, attrs, "iconSpaceReserved", true);
        mOrder = attrInt(mContext, attrs, "order", Integer.MAX_VALUE);
        CharSequence dependency = attrText(mContext, attrs, "dependency");
        mDependencyKey = dependency == null ? null : dependency.toString();
        int i = attrIndex(attrs, "defaultValue");
        if (i >= 0) mDefaultValue = onGetDefaultValue(attrs, i);
    }

    /** The default value given in XML, read as the kind this preference stores. */
    protected Object onGetDefaultValue(AttributeSet attrs, int index) {
        // This base version returns the XML value as a string, resolving a resource reference
        // through getString; AndroidX's base onGetDefaultValue returns null and leaves typed
        // reading to subclasses.
        int res = attrs.getAttributeResourceValue(index, 0);
        return res != 0 ? mContext.getString(res) : attrs.getAttributeValue(index);
    }

    // ----- plain properties -----

    public Context getContext() { return mContext; }

    public String getKey() { return mKey; }
    public boolean hasKey() { return !TextUtils.isEmpty(mKey); }

    public void setKey(String key) {
        mKey = key;
    }
    public void x0(String key) { setKey(key); }

    public CharSequence getTitle() { return mTitle; }

    public void setTitle(CharSequence title) {
        if (TextUtils.equals(mTitle, title)) return;
        mTitle = title;
        notifyChanged();
    }

    public void setTitle(int titleResId) { setTitle(mContext.getString(titleResId)); }

    public CharSequence getSummary() { return mSummary; }

    public void setSummary(CharSequence summary) {
        if (TextUtils.equals(mSummary, summary)) return;
        mSummary = summary;
        notifyChanged();
    }

    public void setSummary(int summaryResId) { setSummary(mContext.getString(summaryResId)); }

    public Drawable getIcon() {
        if (mIcon == null && mIconResId != 0) mIcon = mContext.getDrawable(mIconResId);
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        if (mIcon == icon && mIconResId == 0) return;
        mIcon = icon;
        mIconResId = 0;
        notifyChanged();
    }

    public void setIcon(int iconResId) {
        if (mIconResId == iconResId && iconResId != 0) return;
        mIcon = null;
        mIconResId = iconResId;
        notifyChanged();
    }

    public void setIconSpaceReserved(boolean reserved) {
        if (mIconSpaceReserved == reserved) return;
        mIconSpaceReserved = reserved;
        notifyChanged();
    }

    public void setSingleLineTitle(boolean singleLineTitle) {
        if (mSingleLineTitle == singleLineTitle) return;
        mSingleLineTitle = singleLineTitle;
        notifyChanged();
    }

    public int getOrder() { return mOrder; }
    /**
     * Nothing is notified here, so a new order does not re-sort rows already shown; AndroidX's
     * setOrder calls notifyHierarchyChanged when the order changes.
     */
    public void setOrder(int order) { mOrder = order; }

    public Intent getIntent() { return mIntent; }
    public void setIntent(Intent intent) { mIntent = intent; }

    public String getFragment() { return mFragment; }
    public void setFragment(String fragment) { mFragment = fragment; }

    public Bundle getExtras() {
        if (mExtras == null) mExtras = new Bundle();
        return mExtras;
    }

    public int getLayoutResource() { return mLayoutResId; }

    public void setLayoutResource(int layoutResId) { mLayoutResId = layoutResId; }
    public void x0(int layoutResId) { setLayoutResource(layoutResId); }

    public int getWidgetLayoutResource() { return mWidgetLayoutResId; }
    public void setWidgetLayoutResource(int widgetLayoutResId) { mWidgetLayoutResId = widgetLayoutResId; }

    public boolean isEnabled() { return mEnabled && mDependencyMet; }

    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean isSelectable() { return mSelectable; }

    public void setSelectable(boolean selectable) {
        if (mSelectable == selectable) return;
        mSelectable = selectable;
        notifyChanged();
    }

    public boolean isPersistent() { return mPersistent; }
    public void setPersistent(boolean persistent) { mPersistent = persistent; }

    public final boolean isVisible() { return mVisible; }

    public final void setVisible(boolean visible) {
        if (mVisible != visible) {
            mVisible = visible;
            notifyHierarchyChanged();
        }
    }

    public boolean isShown() {
        if (!mVisible || mPreferenceManager == null) return false;
        // A preference with a manager but no parent gets true here; AndroidX returns false for
        // such a preference unless it is the manager's screen.
        for (PreferenceGroup p = mParent; p != null; p = p.mParent) {
            if (!p.isVisible()) return false;
        }
        return true;
    }

    public PreferenceGroup getParent() { return mParent; }

    public void setDefaultValue(Object defaultValue) { mDefaultValue = defaultValue; }

    public PreferenceManager getPreferenceManager() { return mPreferenceManager; }

    // ----- listeners and clicks -----

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) { mChangeListener = listener; }
    public OnPreferenceChangeListener getOnPreferenceChangeListener() { return mChangeListener; }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) { mClickListener = listener; }
    public OnPreferenceClickListener getOnPreferenceClickListener() { return mClickListener; }

    /** Asks the change listener whether newValue may be stored. */
    public boolean callChangeListener(Object newValue) {
        return mChangeListener == null || mChangeListener.onPreferenceChange(this, newValue);
    }

    /** What a kind of preference does when its row is clicked (toggle, open a dialog...). */
    protected void onClick() {
    }

    /** Runs a click on the row: the kind's own action, then the click listener, the manager, the intent. */
    public void performClick() {
        if (!isEnabled() || !isSelectable()) return;
        onClick();
        if (mClickListener != null && mClickListener.onPreferenceClick(this)) return;
        PreferenceManager manager = mPreferenceManager;
        if (manager != null && manager.mTreeClickListener != null
                && manager.mTreeClickListener.onPreferenceTreeClick(this)) return;
        if (mIntent != null) mContext.startActivity(mIntent);
    }

    // ----- storage -----

    public SharedPreferences getSharedPreferences() {
        if (mPreferenceManager != null) return mPreferenceManager.getSharedPreferences();
        // Without a manager this falls back to the default SharedPreferences; AndroidX returns
        // null in that case.
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    protected boolean shouldPersist() {
        return mPreferenceManager != null && mPersistent && hasKey();
    }

    protected boolean persistString(String value) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putString(mKey, value).apply();
        return true;
    }

    protected String getPersistedString(String defaultReturnValue) {
        if (!shouldPersist()) return defaultReturnValue;
        return getSharedPreferences().getString(mKey, defaultReturnValue);
    }

    protected boolean persistStringSet(Set<String> values) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putStringSet(mKey, values).apply();
        return true;
    }

    protected Set<String> getPersistedStringSet(Set<String> defaultReturnValue) {
        if (!shouldPersist()) return defaultReturnValue;
        return getSharedPreferences().getStringSet(mKey, defaultReturnValue);
    }

    protected boolean persistInt(int value) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putInt(mKey, value).apply();
        return true;
    }

    protected int getPersistedInt(int defaultReturnValue) {
        if (!shouldPersist()) return defaultReturnValue;
        return getSharedPreferences().getInt(mKey, defaultReturnValue);
    }

    protected boolean persistBoolean(boolean value) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putBoolean(mKey, value).apply();
        return true;
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        if (!shouldPersist()) return defaultReturnValue;
        return getSharedPreferences().getBoolean(mKey, defaultReturnValue);
    }

    /** Loads the stored value (or the default) once the preference is in a manager's tree. */
    protected void onSetInitialValue(Object defaultValue) {
    }

    /** Called when the preference joins a tree: binds it to the manager and loads its value. */
    protected void onAttachedToHierarchy(PreferenceManager manager) {
        mPreferenceManager = manager;
        // This is called on every attach with mDefaultValue; AndroidX passes null when a value is
        // already stored, and skips the call when nothing is stored and the default is null.
        onSetInitialValue(mDefaultValue);
    }

    /** Called when the preference leaves the screen (its fragment's view is destroyed). */
    public void onDetached() {
        // Nothing is unregistered here, so the preference stays among its dependency's dependents;
        // AndroidX's onDetached unregisters it.
        W();
    }

    public void W() {
    }

    /** Called once the whole tree is built: hooks up the dependency. */
    void onAttached() {
        if (mDependencyKey != null) {
            PreferenceGroup root = mParent;
            while (root != null && root.mParent != null) root = root.mParent;
            Preference dependency = root == null ? null : root.findPreference(mDependencyKey);
            // A dependency key that matches no preference is ignored here; AndroidX throws
            // IllegalStateException for it.
            if (dependency != null) {
                dependency.addDependent(this);
            }
        }
    }

    // ----- dependencies -----

    private java.util.List<Preference> mDependents;

    private void addDependent(Preference dependent) {
        if (mDependents == null) mDependents = new java.util.ArrayList<>();
        if (mDependents.contains(dependent)) return;
        mDependents.add(dependent);
        dependent.onDependencyChanged(this, shouldDisableDependents());
    }

    public void setDependency(String dependencyKey) {
        // Any earlier dependency is not unregistered here and keeps updating this preference;
        // AndroidX's setDependency unregisters it first.
        mDependencyKey = dependencyKey;
        onAttached();
    }

    public boolean shouldDisableDependents() { return !isEnabled(); }

    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        if (mDependencyMet == disableDependent) {
            mDependencyMet = !disableDependent;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public void notifyDependencyChange(boolean disableDependents) {
        if (mDependents == null) return;
        for (Preference dependent : mDependents) dependent.onDependencyChanged(this, disableDependents);
    }

    // ----- changes shown on screen -----

    /** Redraws this row. */
    protected void notifyChanged() {
        if (mPreferenceManager != null && mPreferenceManager.mAdapter != null) {
            mPreferenceManager.mAdapter.onPreferenceChange(this);
        }
    }

    /** Rebuilds the list of rows (a row was shown, hidden, added or removed). */
    protected void notifyHierarchyChanged() {
        if (mPreferenceManager != null && mPreferenceManager.mAdapter != null) {
            mPreferenceManager.mAdapter.onPreferenceHierarchyChange();
        }
    }

    // ----- the row view -----

    /** Creates the row: the layout resource if one is set, else an icon, title, summary and widget frame. */
    View createRowView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row;
        if (mLayoutResId != 0) {
            row = inflater.inflate(mLayoutResId, parent, false);
        } else {
            Context c = parent.getContext();
            float dp = c.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(c);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setMinimumHeight((int) (56 * dp));
            layout.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            // A row of the list: the list's own layout params, as an inflated row gets them.
            layout.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(c);
            icon.setId(android.R.id.icon);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp));
            iconParams.rightMargin = (int) (16 * dp);
            layout.addView(icon, iconParams);
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(c);
            title.setId(android.R.id.title);
            title.setTextSize(16);
            texts.addView(title);
            TextView summary = new TextView(c);
            summary.setId(android.R.id.summary);
            summary.setTextSize(14);
            texts.addView(summary);
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout widgetFrame = new LinearLayout(c);
            widgetFrame.setId(android.R.id.widget_frame);
            widgetFrame.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(widgetFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row = layout;
        }
        ViewGroup widgetFrame = row.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            if (mWidgetLayoutResId != 0) {
                inflater.inflate(mWidgetLayoutResId, widgetFrame);
            } else {
                View widget = onCreateWidget(widgetFrame);
                if (widget != null) widgetFrame.addView(widget);
            }
            widgetFrame.setVisibility(widgetFrame.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
        return row;
    }

    /** The widget put at the row's end when no widget layout is set (a switch, a check box...). */
    View onCreateWidget(ViewGroup widgetFrame) {
        return null;
    }

    /** Fills the row with this preference's title, summary, icon and state. */
    public void onBindViewHolder(PreferenceViewHolder holder) {
        T(holder);
    }

    /** The binding itself, under its short name; subclasses may override either name. */
    public void T(PreferenceViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(v -> performClick());
        itemView.setId(View.NO_ID);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null) {
            CharSequence t = getTitle();
            if (!TextUtils.isEmpty(t)) {
                title.setText(t);
                title.setVisibility(View.VISIBLE);
                if (mSingleLineTitle) title.setSingleLine(true);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null) {
            CharSequence s = getSummary();
            if (!TextUtils.isEmpty(s)) {
                summary.setText(s);
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }
        View iconView = holder.findViewById(android.R.id.icon);
        if (iconView instanceof ImageView) {
            Drawable icon = getIcon();
            ((ImageView) iconView).setImageDrawable(icon);
            iconView.setVisibility(icon != null ? View.VISIBLE : (mIconSpaceReserved ? View.INVISIBLE : View.GONE));
        }
        boolean enabled = isEnabled();
        setEnabledDeep(itemView, enabled);
        boolean selectable = isSelectable();
        itemView.setFocusable(selectable);
        itemView.setClickable(selectable);
    }

    private static void setEnabledDeep(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setEnabledDeep(group.getChildAt(i), enabled);
        }
    }

    @Override
    public int compareTo(Preference other) {
        if (mOrder != other.mOrder) return Integer.compare(mOrder, other.mOrder);
        if (mTitle == other.mTitle) return 0;
        if (mTitle == null) return 1;
        if (other.mTitle == null) return -1;
        return mTitle.toString().compareToIgnoreCase(other.mTitle.toString());
    }

    @Override
    public String toString() {
        return (mTitle == null ? "" : mTitle + " ") + (mSummary == null ? "" : mSummary);
    }

    /** The state to keep across a configuration change; none is kept here. */
    protected android.os.Parcelable onSaveInstanceState() {
        // AndroidX's base method returns AbsSavedState.EMPTY_STATE rather than null.
        return null;
    }
}
