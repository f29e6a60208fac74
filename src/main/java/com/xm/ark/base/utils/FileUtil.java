/*
 * Static file helpers: gzip detection and inflation, gzip compression, recursive size and delete
 * over directory trees, and appending text to external storage on a CommonCachedExecutors thread.
 */
package com.xm.ark.base.utils;

import android.os.Environment;

import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 文件与压缩工具
 */
public class FileUtil {

    /**
     * 返回体转字符串：gzip压缩的先解压，否则按UTF-8读
     */
    public static String getUnZipString(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        // 0x1F 0x8B are the gzip magic bytes; data shorter than 2 bytes, or with any other header,
        // is decoded as plain UTF-8.
        if (data.length >= 2 && (data[0] & 0xFF) == 0x1F && (data[1] & 0xFF) == 0x8B) {
            // Inflates in 4096-byte chunks until read returns -1; a corrupt gzip stream throws an
            // IOException to the caller.
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * gzip压缩
     */
    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed before toByteArray runs, because closing is what writes the gzip
        // trailer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the uncompressed input is returned, so the result alone does not show
            // whether compression happened.
            return data;
        }
        return out.toByteArray();
    }

    /**
     * Returns a size in bytes: a file's length, or the sum over a directory tree; null or missing
     * paths give 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Children are deleted first because File.delete fails on a non-empty directory; the
        // return value reflects only the top-level delete.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getPath());
                }
            }
        }
        return file.delete();
    }

    /**
     * 在后台把文本追加到外部存储上的文件（相对外部存储根目录的路径）
     */
    public static void writeStringToSDInBackground(final String path, final String content) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                // path is relative to the external storage root.
                File file = new File(Environment.getExternalStorageDirectory(), path);
                File parent = file.getParentFile();
                // Returns quietly when the parent folders cannot be created.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return;
                }
                // Opened in append mode, so each call adds to the end of the file.
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                    writer.write(content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
