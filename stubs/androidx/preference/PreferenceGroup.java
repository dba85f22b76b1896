// Stand-in for androidx.preference.PreferenceGroup (AndroidX Preference): a preference that holds
// others (categories and screens).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its children in a list sorted by order and attaches each added child to the group's
 * manager.
 */
public abstract class PreferenceGroup extends Preference {
    private final List<Preference> mPreferences = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public int getPreferenceCount() { return mPreferences.size(); }

    public Preference getPreference(int index) { return mPreferences.get(index); }

    /** Adds a child, keeping the children sorted by their order, and binds it to this tree's manager. */
    public boolean addPreference(Preference preference) {
        if (mPreferences.contains(preference)) return true;
        int index = mPreferences.size();
        if (preference.getOrder() != Integer.MAX_VALUE) {
            while (index > 0 && mPreferences.get(index - 1).getOrder() > preference.getOrder()) index--;
        }
        mPreferences.add(index, preference);
        preference.mParent = this;
        if (mPreferenceManager != null) {
            attachTree(preference, mPreferenceManager);
            preference.onAttached();
        }
        notifyHierarchyChanged();
        return true;
    }

    static void attachTree(Preference preference, PreferenceManager manager) {
        preference.onAttachedToHierarchy(manager);
        if (preference instanceof PreferenceGroup) {
            for (Preference child : ((PreferenceGroup) preference).mPreferences) attachTree(child, manager);
        }
    }

    public boolean removePreference(Preference preference) {
        boolean removed = mPreferences.remove(preference);
        if (removed) {
            preference.mParent = null;
            // This stub does not call onDetached on the removed child, and removeAll skips it too,
            // unlike AndroidX.
            notifyHierarchyChanged();
        }
        return removed;
    }

    public void removeAll() {
        for (Preference p : mPreferences) p.mParent = null;
        mPreferences.clear();
        notifyHierarchyChanged();
    }

    /** Finds the preference with this key in the group or below it. */
    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        // A null key gives null in this stub, unlike AndroidX, which throws
        // IllegalArgumentException.
        if (key == null) return null;
        if (key.toString().equals(getKey())) return (T) this;
        for (Preference p : mPreferences) {
            if (key.toString().equals(p.getKey())) return (T) p;
            if (p instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) p).findPreference(key);
                if (found != null) return (T) found;
            }
        }
        return null;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        for (Preference p : mPreferences) p.onDetached();
    }

    @Override
    public void notifyDependencyChange(boolean disableDependents) {
        super.notifyDependencyChange(disableDependents);
        for (Preference p : mPreferences) p.onDependencyChanged(this, disableDependents);
    }

    void attachChildren() {
        for (Preference p : mPreferences) {
            p.onAttached();
            if (p instanceof PreferenceGroup) ((PreferenceGroup) p).attachChildren();
        }
    }
}
