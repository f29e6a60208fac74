/*
 * A debug-only key/value store backed by a Java Properties file on external storage, kept as a
 * lazily created singleton. File access happens only when AdCoreManager reports debug mode and
 * PermissionUtils reports a permission as granted. Otherwise reads return the caller's default and
 * writes do nothing. Each key gets the product id appended before it reaches the file, so entries
 * saved under different product ids stay apart. setProperty creates the directory and file when
 * needed, then writeProperty reloads the whole file, changes one entry and rewrites it; the public
 * methods are synchronized on the instance.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyStore {

    // 文件路径
    private String filePath;

    // 单例模式
    private static volatile PropertyStore instance;

    // 配置文件所在目录
    private String storageDir;


    /**
     * Both paths are fixed once here from the external storage root; the file itself is not
     * touched until a read or write.
     */
    private PropertyStore() {
        storageDir = Environment.getExternalStorageDirectory()
                .toString() + StringDecoder.decode("");
        filePath = storageDir + File.separator + StringDecoder.decode("");
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two threads from both constructing one.
     */
    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * 获取属性
     */
    public synchronized String getProperty(String key, String defaultValue) {

        // With debug off or the permission missing, the file is never opened and defaultValue
        // comes straight back.
        if (AdCoreManager.isDebug() &&
                PermissionUtils.isGranted(StringDecoder.decode(""))) {
            Properties properties = new Properties();
            String value;
            try {
                FileInputStream fis = new FileInputStream(filePath);
                try {
                    properties.load(fis);
                    // The lookup key is key plus product id, the same form setProperty writes; an
                    // absent entry yields defaultValue.
                    value = properties.getProperty(key + AdCoreManager.getProductId(), defaultValue);
                } catch (Throwable e) {
                    // If loading or lookup fails, the stream is closed, any close error is
                    // attached as suppressed, and the original throwable is rethrown so the outer
                    // catch handles Exceptions.
                    try {

                        fis.close();

                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }

                    int i = 0;
                    while (i < 10) {

                        ++i;
                    }
                    throw e;
                }
                fis.close();
            } catch (Exception e) {
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Any Exception, including a missing file, becomes defaultValue, so callers cannot
                // tell a missing file from a missing key.
                return defaultValue;
            }

            if (Build.BRAND
                    .equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return value;
        } else {

            if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return defaultValue;
        }
    }

    /**
     * 设置属性
     */
    public synchronized void setProperty(String key, String value) {
        if (AdCoreManager.isDebug() &&
                PermissionUtils.isGranted(StringDecoder.decode(""))) {
            // mkdir makes only the last directory level, and both its result and a createNewFile
            // failure are ignored; if the file still does not exist, writeProperty fails silently.
            File storageDirFile = new File(storageDir);
            if (!storageDirFile.exists()) {
                storageDirFile.mkdir();
            }
            File configFile = new File(filePath);
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                }
            }

            // For example, key "ad" with product id "42" is stored under "ad42".
            writeProperty(filePath, key + AdCoreManager.getProductId(), value);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 存储属性
     */
    private void writeProperty(String fileName, String key, String value) {

        // The same gate is checked again, so a direct call outside debug mode writes nothing.
        if (AdCoreManager.isDebug() &&
                PermissionUtils.isGranted(StringDecoder.decode(""))) {
            FileOutputStream fos = null;
            FileInputStream is = null;
            Properties properties = new Properties();
            try {
                is = new FileInputStream(fileName);
                properties.load(is);
                // The output stream is opened only after load has finished, because opening it
                // truncates the file; opened earlier, it would wipe the existing entries before
                // they were read.
                fos = new FileOutputStream(fileName);
                properties.setProperty(key, value);
                properties.store(fos, StringDecoder.decode("") + key + StringDecoder.decode(""));

            } catch (IOException e) {
            } finally {
                // Both streams are closed whatever happened; close errors, like the earlier
                // IOException, are swallowed, so the caller never learns that a write failed.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e1) {
                }

                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

}
