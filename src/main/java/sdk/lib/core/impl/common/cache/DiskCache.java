package sdk.lib.core.impl.common.cache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache in one directory, bounded by maxSize bytes. The journal file holds its header
 * (format version, app version, values per entry); journalWriter is null once closed.
 */
public final class DiskCache {
    static final String JOURNAL_FILE = "journal";
    static final String VERSION = "1";

    private final File directory;
    private final long maxSize;
    public Writer journalWriter;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        directory.mkdirs();
        DiskCache cache = new DiskCache(directory, maxSize);
        cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(directory, JOURNAL_FILE)), "US-ASCII"));
        cache.journalWriter.write("DiskCache\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
        cache.journalWriter.flush();
        return cache;
    }

    /**
     * Deletes the oldest files until the files in the directory fit in maxSize.
     */
    public void trimToSize() throws IOException {
        File[] files = directory.listFiles((dir, name) -> !name.equals(JOURNAL_FILE));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxSize && i < files.length; i++) {
            long length = files[i].length();
            if (!files[i].delete()) {
                throw new IOException("failed to delete " + files[i]);
            }
            size -= length;
        }
    }

    public void close() throws IOException {
        journalWriter.close();
        journalWriter = null;
    }
}
