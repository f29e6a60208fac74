/*
 * Resolves an identifier once per process and keeps it in a static field. It first reads it from a
 * line-oriented file on external storage, where each line holds a key, a separator and a value. If
 * no usable value is found there, it takes one from Machine.getDeviceAndroidId and appends it to
 * that file under the caller's key. The file path is built lazily on the first call, and
 * double-checked locking on the class makes concurrent first callers share one lookup.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AndroidIdUtils {

    /**
     * Used both to split stored lines when reading and to join key and value when writing, so the
     * two sides stay in the same format.
     */
    private static final String idSpliterator = StringDecoder.decode("");
    /**
     * Volatile so the unlocked null check sees a value published by another thread. Once it is
     * non-null, every later call returns it, whatever key is passed.
     */
    private static volatile String sId;
    /**
     * Filled lazily outside the lock; concurrent first calls just build the same path string.
     */
    private static String filePath = null;

    public static String getAndroidId(Context context, String key) {
        if (AndroidIdUtils.filePath == null) {
            AndroidIdUtils.filePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
        }
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    File idFile = new File(AndroidIdUtils.filePath);
                    // The file and its parent directories are created when missing, so the reader
                    // below opens an empty file instead of failing. A creation failure is ignored,
                    // and the read that follows then fails silently too.
                    if (!idFile.exists()) {
                        idFile.getParentFile().mkdirs();
                        try {
                            idFile.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try (BufferedReader br = new BufferedReader(new FileReader(
                            idFile))) {
                        String line;
                        // The loop does not stop at the first match, so when several lines start
                        // with the key, the value from the last such line wins. Because startsWith
                        // is used, key "ab" also matches a line written for key "abc".
                        while ((line = br.readLine()) != null) {
                            if (line.startsWith(key)) {
                                String[] split = line.split(idSpliterator);
                                // Lines without a separator are skipped, and only the second field
                                // is used as the value.
                                if (split.length >= 2) {
                                    sId = split[1];
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    // isEmpty covers both null and an empty stored value, so either one triggers
                    // the fallback source.
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        // Append mode keeps existing entries. The newline is written first so the
                        // new entry never joins onto a previous last line that lacks a line break.
                        try (final BufferedWriter writer = new BufferedWriter(
                                new FileWriter(
                                        idFile, true))) {
                            writer.newLine();
                            writer.write(key + idSpliterator + sId);
                            writer.flush();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Null when the file gave no value and the fallback returned null.
        return sId;
    }
}
