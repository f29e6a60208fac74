// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): the cache file of one
// URL. Bytes go to "<name>.download" until the whole source is there, then the file takes its
// final name.
package com.danikula.videocache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileCache {
    static final String TEMP_POSTFIX = ".download";

    private final File completeFile;
    private File file;
    private RandomAccessFile dataFile;

    public FileCache(File completeFile) throws ProxyCacheException {
        this.completeFile = completeFile;
        try {
            File dir = completeFile.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create directory " + dir);
            }
            boolean completed = completeFile.exists();
            file = completed ? completeFile : new File(completeFile.getPath() + TEMP_POSTFIX);
            dataFile = new RandomAccessFile(file, completed ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyCacheException("Error using file " + completeFile + " as disc cache", e);
        }
    }

    public synchronized long available() throws ProxyCacheException {
        try {
            return dataFile.length();
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading length of file " + file, e);
        }
    }

    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            dataFile.seek(offset);
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + length + " bytes at " + offset + " from " + file, e);
        }
    }

    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        try {
            if (isCompleted()) {
                throw new ProxyCacheException("Error append cache: cache file " + file + " is completed!");
            }
            dataFile.seek(available());
            dataFile.write(data, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + length + " bytes to " + file, e);
        }
    }

    public synchronized void complete() throws ProxyCacheException {
        if (isCompleted()) return;
        close();
        if (!file.renameTo(completeFile)) {
            throw new ProxyCacheException("Error renaming file " + file + " to " + completeFile);
        }
        file = completeFile;
        try {
            dataFile = new RandomAccessFile(file, "r");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + file + " as disc cache", e);
        }
    }

    public synchronized boolean isCompleted() {
        // Also checks that the file still exists, so a completed file deleted by trimming counts
        // as not completed; the library's check looks only at the file name.
        return file.equals(completeFile) && completeFile.exists();
    }

    public synchronized void close() throws ProxyCacheException {
        try {
            dataFile.close();
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing file " + file, e);
        }
    }
}
