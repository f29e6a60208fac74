/*
 * Appends text lines to a named file under the application's external files directory. Each
 * writeContent call schedules a task on the blankj ThreadUtils IO executor, so the caller never
 * blocks on disk. The task gets the application Context from IModuleSceneAdService and gives up if
 * it is null. It deletes the file first when it has grown past 256 MiB, then appends the message
 * plus a newline.
 */
package com.xm.ark.base.utils.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.FileUtil;

import java.io.File;

public class WriteLogger {

    /**
     * Target file name, fixed at construction and never null or empty.
     */
    private final String mFileName;

    private static final String DEFAULT_LOG_FILE_NAME = StringDecoder.decode("");

    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes; the product still fits in an int before it widens to
     * long.
     */
    private static final long DEFAULT_LOG_FILE_SIZE = 256 * 1024 * 1024;

    /**
     * Package-private, so instances come from LogUtils.saveLocal; null and "" both select the
     * decoded default name.
     */
    WriteLogger(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            mFileName = StringDecoder.decode("");
        } else {
            mFileName = fileName;
        }
    }

    /**
     * 写入文本
     *
     * @param message
     */
    public void writeContent(String message) {

        // 写入文件，不需要回到主线程
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // A missing application Context ends the task without writing anything.
                Context application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (application == null) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return null;
                }
                File file = new File(application.getExternalFilesDir(StringDecoder.decode("")), mFileName);

                // 检测文件大小
                long fileSize = FileUtil.getFileSize(file);
                // The oversized file is removed before the append, so this message becomes the
                // first line of a fresh file.
                if (file.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    // 大于默认文件大小，
                    FileUtil.deleteFile(file.getPath());
                }
                // The true flag appends rather than overwrites; each call adds exactly one
                // newline-terminated line.
                FileIOUtils.writeFileFromString(file, (message + "\n"), true);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onCancel() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
