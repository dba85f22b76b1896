// Stand-in for ExoPlayer 2: DownloadManager (2.8-era constructor and task states, with the later listener).
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.scheduler.Requirements;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the download tasks and their states and tells its listeners of changes. Nothing is
 * fetched here: a task added stays queued until the app cancels it or the manager is released.
 */
public final class DownloadManager {
    /** The state of one task (2.8 era). */
    public static final class TaskState {
        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        public final int taskId;
        public final DownloadAction action;
        public final int state;

        public TaskState(int taskId, DownloadAction action, int state) {
            this.taskId = taskId;
            this.action = action;
            this.state = state;
        }
    }

    public interface Listener {
        default void onInitialized(DownloadManager downloadManager) {
        }

        default void onIdle(DownloadManager downloadManager) {
        }

        default void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState) {
        }

        default void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        }

        default void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        }

        default void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements,
                int notMetRequirements) {
        }

        default void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
        }

        default void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
        }
    }

    private final DownloaderConstructorHelper helper;
    private final File actionFile;
    private final DownloadAction.Deserializer[] deserializers;
    private final List<TaskState> tasks = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int nextTaskId;
    private boolean released;

    /**
     * The action file and deserializers are only kept: no stored actions are loaded or saved,
     * unlike the library, which restores and persists its actions through that file.
     */
    public DownloadManager(DownloaderConstructorHelper helper, File actionFile, DownloadAction.Deserializer... deserializers) {
        this.helper = helper;
        this.actionFile = actionFile;
        this.deserializers = deserializers;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        listener.onInitialized(this);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized int handleAction(DownloadAction action) {
        if (released) {
            throw new IllegalStateException("Released");
        }
        // The task stays queued: no download starts, whereas the library would move the task to
        // STARTED and then to COMPLETED or FAILED.
        TaskState state = new TaskState(nextTaskId++, action, TaskState.STATE_QUEUED);
        tasks.add(state);
        for (Listener l : listeners) {
            l.onTaskStateChanged(this, state);
        }
        return state.taskId;
    }

    public synchronized boolean cancelTask(int taskId) {
        for (int i = 0; i < tasks.size(); i++) {
            TaskState t = tasks.get(i);
            if (t.taskId == taskId) {
                tasks.remove(i);
                TaskState canceled = new TaskState(t.taskId, t.action, TaskState.STATE_CANCELED);
                for (Listener l : listeners) {
                    l.onTaskStateChanged(this, canceled);
                }
                if (tasks.isEmpty()) {
                    for (Listener l : listeners) {
                        l.onIdle(this);
                    }
                }
                return true;
            }
        }
        return false;
    }

    public synchronized TaskState[] getAllTaskStates() {
        return tasks.toArray(new TaskState[0]);
    }

    public synchronized int getTaskCount() {
        return tasks.size();
    }

    public synchronized boolean isIdle() {
        return tasks.isEmpty();
    }

    public File getActionFile() {
        return actionFile;
    }

    public DownloaderConstructorHelper getHelper() {
        return helper;
    }

    public synchronized void release() {
        released = true;
        tasks.clear();
        listeners.clear();
    }
}
