// Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX Preference): a fragment that
// builds a preference tree (from XML in onCreatePreferences) and shows it as a RecyclerView list.
// Short names: B3 = onCreatePreferences, s3 = addPreferencesFromResource,
// C3 = onCreateRecyclerView, z3 = onCreateAdapter, m0 = onDisplayPreferenceDialog.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds the preference tree in onCreate through onCreatePreferences and shows it in a
 * RecyclerView made in onCreateView; the list's PreferenceGroupAdapter is also given to the
 * PreferenceManager, so preferences added later from XML refresh the rows.
 */
public abstract class PreferenceFragmentCompat extends Fragment implements DialogPreference.TargetFragment {
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    private PreferenceManager mPreferenceManager;
    private RecyclerView mList;
    private int mDividerHeight = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        mPreferenceManager.mDisplayDialogListener = this::onDisplayPreferenceDialog;
        mPreferenceManager.mTreeClickListener = this::onPreferenceTreeClick;
        String rootKey = getArguments() != null ? getArguments().getString(ARG_PREFERENCE_ROOT) : null;
        onCreatePreferences(savedInstanceState, rootKey);
    }

    /** Builds the preference tree: subclasses call addPreferencesFromResource or setPreferenceScreen. */
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        B3(savedInstanceState, rootKey);
    }

    public void B3(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        RecyclerView list = onCreateRecyclerView(inflater, frame, savedInstanceState);
        mList = list;
        frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindPreferences();
        return frame;
    }

    @Override
    public void onDestroyView() {
        if (getPreferenceScreen() != null) getPreferenceScreen().onDetached();
        mList = null;
        super.onDestroyView();
    }

    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return C3(inflater, parent, savedInstanceState);
    }

    /** Creates the list the rows are shown in. */
    public RecyclerView C3(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setId(android.R.id.list);
        list.setLayoutManager(onCreateLayoutManager());
        return list;
    }

    public RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(requireContext());
    }

    protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        return z3(preferenceScreen);
    }

    /** Creates the adapter that turns the tree into rows. */
    protected RecyclerView.Adapter z3(PreferenceScreen preferenceScreen) {
        return new PreferenceGroupAdapter(preferenceScreen);
    }

    private void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        if (mList != null && screen != null) {
            mPreferenceManager.mAdapter = null;
            RecyclerView.Adapter adapter = onCreateAdapter(screen);
            if (adapter instanceof PreferenceGroupAdapter) mPreferenceManager.mAdapter = (PreferenceGroupAdapter) adapter;
            mList.setAdapter(adapter);
        }
    }

    public final RecyclerView getListView() { return mList; }

    public PreferenceManager getPreferenceManager() { return mPreferenceManager; }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceManager == null ? null : mPreferenceManager.getPreferenceScreen();
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        if (mPreferenceManager.setPreferences(preferenceScreen)) bindPreferences();
    }

    /** Adds the preferences in the XML resource to the shown tree (making it if there is none). */
    public void addPreferencesFromResource(int preferencesResId) {
        s3(preferencesResId);
    }

    public void s3(int preferencesResId) {
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceScreen inflated = mPreferenceManager.inflateFromResource(requireContext(), preferencesResId, screen);
        if (screen == null) {
            setPreferenceScreen(inflated);
        } else if (mPreferenceManager.mAdapter != null) {
            mPreferenceManager.mAdapter.onPreferenceHierarchyChange();
        }
    }

    /** Shows the tree in the XML resource, or the part of it under the preference with rootKey. */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        PreferenceScreen inflated = mPreferenceManager.inflateFromResource(requireContext(), preferencesResId, null);
        if (rootKey != null) {
            Preference root = inflated.findPreference(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
            inflated = (PreferenceScreen) root;
        }
        setPreferenceScreen(inflated);
    }

    @Override
    public <T extends Preference> T findPreference(CharSequence key) {
        return mPreferenceManager == null ? null : mPreferenceManager.findPreference(key);
    }


    /**
     * Only stores the height, which nothing here reads, unlike AndroidX, which applies it to the
     * list's divider decoration.
     */
    public void setDividerHeight(int height) { mDividerHeight = height; }

    /** A row of the tree was clicked and neither it nor its listener handled the click. */
    public boolean onPreferenceTreeClick(Preference preference) {
        // Always false in this stub, unlike AndroidX, which opens the fragment named by the
        // preference and returns true when there is one.
        return false;
    }

    public void onDisplayPreferenceDialog(Preference preference) {
        m0(preference);
    }

    /** Opens the dialog of a list, multi-select or text preference. */
    public void m0(Preference preference) {
        Context context = requireContext();
        DialogPreference dp = (DialogPreference) preference;
        // Shows a plain AlertDialog built here, unlike AndroidX, which shows a dialog fragment
        // made for each preference type.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(dp.getDialogTitle())
                .setNegativeButton(dp.getNegativeButtonText(), null);
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            builder.setSingleChoiceItems(list.getEntries(), list.findIndexOfValue(list.getValue()), (dialog, which) -> {
                String value = list.getEntryValues()[which].toString();
                if (list.callChangeListener(value)) list.setValue(value);
                dialog.dismiss();
            });
        } else if (preference instanceof MultiSelectListPreference) {
            MultiSelectListPreference multi = (MultiSelectListPreference) preference;
            CharSequence[] values = multi.getEntryValues();
            boolean[] checked = new boolean[values.length];
            for (int i = 0; i < values.length; i++) checked[i] = multi.getValues().contains(values[i].toString());
            builder.setMultiChoiceItems(multi.getEntries(), checked, (dialog, which, isChecked) -> checked[which] = isChecked);
            builder.setPositiveButton(dp.getPositiveButtonText(), (dialog, which) -> {
                Set<String> chosen = new HashSet<>();
                for (int i = 0; i < values.length; i++) if (checked[i]) chosen.add(values[i].toString());
                if (multi.callChangeListener(chosen)) multi.setValues(chosen);
            });
        } else if (preference instanceof EditTextPreference) {
            EditTextPreference text = (EditTextPreference) preference;
            EditText edit = new EditText(context);
            edit.setText(text.getText());
            builder.setMessage(dp.getDialogMessage()).setView(edit);
            builder.setPositiveButton(dp.getPositiveButtonText(), (dialog, which) -> {
                String value = edit.getText().toString();
                if (text.callChangeListener(value)) text.setText(value);
            });
        } else {
            // Any other preference gets a message dialog whose positive button does nothing,
            // unlike AndroidX, which throws IllegalArgumentException for an unknown preference
            // type.
            builder.setMessage(dp.getDialogMessage()).setPositiveButton(dp.getPositiveButtonText(), null);
        }
        builder.show();
    }
}
