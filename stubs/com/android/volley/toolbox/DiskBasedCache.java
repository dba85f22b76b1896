// Stand-in for Volley's DiskBasedCache: one file per cache key in a folder, trimmed to a size.
package com.android.volley.toolbox;

import com.android.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class DiskBasedCache implements Cache {
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;
    private static final int MAGIC = 0x20150306;

    private final File rootDirectory;
    private final int maxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        this.rootDirectory = rootDirectory;
        this.maxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    public DiskBasedCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    @Override
    public synchronized void initialize() {
        // Only creates the folder. Volley's initialize also reads every file's header into an
        // in-memory index; this stub keeps no index, so each get reads its file from disk.
        if (!rootDirectory.exists()) rootDirectory.mkdirs();
    }

    public File getFileForKey(String key) {
        int half = key.length() / 2;
        String name = String.valueOf(key.substring(0, half).hashCode()) + key.substring(half).hashCode();
        return new File(rootDirectory, name);
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != MAGIC || !key.equals(in.readUTF())) return null;
            Entry e = new Entry();
            e.etag = in.readBoolean() ? in.readUTF() : null;
            e.serverDate = in.readLong();
            e.lastModified = in.readLong();
            e.ttl = in.readLong();
            e.softTtl = in.readLong();
            int n = in.readInt();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < n; i++) headers.put(in.readUTF(), in.readUTF());
            e.responseHeaders = headers;
            e.data = new byte[in.readInt()];
            in.readFully(e.data);
            return e;
        } catch (IOException ex) {
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        initialize();
        File file = getFileForKey(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeUTF(key);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) out.writeUTF(entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            Map<String, String> headers = entry.responseHeaders == null ? new TreeMap<>() : entry.responseHeaders;
            int n = 0;
            for (Map.Entry<String, String> h : headers.entrySet()) if (h.getKey() != null && h.getValue() != null) n++;
            out.writeInt(n);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() == null || h.getValue() == null) continue;
                out.writeUTF(h.getKey());
                out.writeUTF(h.getValue());
            }
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            file.delete();
            return;
        }
        trim();
    }

    /** Removes the least recently written files until the folder fits its size. */
    private void trim() {
        File[] files = rootDirectory.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        if (total <= maxCacheSizeInBytes) return;
        // Files are ranked by last write time, not last use. Volley evicts the least recently used
        // entries from its index and prunes before writing the new entry, while this stub trims
        // after writing it.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxCacheSizeInBytes * 0.9) break;
            total -= f.length();
            f.delete();
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry entry = get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) entry.ttl = 0;
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }
}
