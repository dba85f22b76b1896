package app.settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which stored preferences stay out of a settings backup: the remote config values that
 * RemoteConfigHelper keeps beside the settings, which come from the server on every start.
 */
public final class BackupKeyFilter {
    private static final Set<String> EXCLUDED = new HashSet<>(Arrays.asList(
            "backers", "ultra_backup", "c4266fa", "ultra_restore", "ultra_translate", "ultra_testers"));

    private BackupKeyFilter() {
    }

    public static boolean isExcluded(String key) {
        return EXCLUDED.contains(key);
    }
}
