package location;

import android.os.Bundle;
import android.os.Environment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;

import app.ui.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the folder that saved media goes to by walking the device's folders: the first row keeps
 * the folder shown, the next goes up one level and the rest open a sub-folder. The choice is
 * stored under the given preference key ("directory_media" by default).
 */
public class MediaLocationSheet extends AbstractSelectionDialogBottomSheet {

    private String preferenceKey;
    private String title;
    private File folder;

    private Item chooseItem;
    private Item upItem;
    private final ArrayList<Item> shown = new ArrayList<>();

    /**
     * Any argument may be null: the key then is the media save location's, the first folder the
     * one chosen so far and the title "Media save location".
     */
    public static Bundle createArguments(String preferenceKey, String startFolder, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("preference_key", preferenceKey);
        bundle.putString("start_folder", startFolder);
        bundle.putString("title", title);
        return bundle;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        preferenceKey = getArguments().getString("preference_key");
        if (preferenceKey == null) {
            preferenceKey = PreferencesHelper.KEY_DOWNLOAD_DIRECTORY;
        }
        title = getArguments().getString("title");
        String start = getArguments().getString("start_folder");
        if (start == null) {
            start = SettingsSingleton.getSharedPreferences().getString(preferenceKey, null);
        }
        if (start == null) {
            start = PreferencesHelper.getDownloadDirectory();
        }
        // A folder that isn't made yet opens at its nearest existing parent.
        folder = new File(start);
        while (folder != null && !folder.isDirectory()) {
            folder = folder.getParentFile();
        }
        if (folder == null) {
            folder = Environment.getExternalStorageDirectory();
        }
    }

    @Override
    public String getTitle() {
        return title != null ? title : "Media save location";
    }

    @Override
    public void loadItems() {
        showFolder(folder);
    }

    /**
     * Replaces the rows with those of the given folder.
     */
    private void showFolder(File newFolder) {
        folder = newFolder;
        for (Item item : shown) {
            removeItem(item);
        }
        shown.clear();

        chooseItem = new SubtitleItem("Save here", folder.getAbsolutePath());
        shown.add(addItem(chooseItem));

        upItem = null;
        if (folder.getParentFile() != null && folder.getParentFile().canRead()) {
            upItem = new Item(R.drawable.outline_arrow_upward_24, "..");
            shown.add(addItem(upItem));
        }

        File[] children = folder.listFiles(File::isDirectory);
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (child.isHidden()) {
                    continue;
                }
                Item item = new Item(R.drawable.ic_folder_open_black_24dp, child.getName());
                item.payload = child.getAbsolutePath();
                shown.add(addItem(item));
            }
        }
    }

    @Override
    public void setSelectionListener(Item item) {
        if (item == chooseItem) {
            SettingsSingleton.getSharedPreferences().edit().putString(preferenceKey, folder.getAbsolutePath()).apply();
            ToastUtils.showLoggedToast("Media will be saved to " + folder.getAbsolutePath());
            dismissDialog();
        } else if (item == upItem) {
            showFolder(folder.getParentFile());
        } else if (item.payload instanceof String) {
            showFolder(new File((String) item.payload));
        }
    }
}
