/*
 * Switches the status bar foreground between dark and light for an activity, trying up to three
 * mechanisms in order. A static initializer resolves by reflection an Activity method taking a
 * boolean, a LayoutParams field and a View flag constant, and each stays null or 0 if it is
 * missing. setLightStatusBar calls the Activity method when it exists. Otherwise it edits a hidden
 * LayoutParams flag field on releases before Android 6. On newer releases it sets the View flag
 * through setSystemUiFlags and clears the extra LayoutParams field.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavafen.callshow.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 *
 */
public class StatusBarUtils {

    /**
     * Null when Activity lacks the method; setLightStatusBar then falls through to the
     * window-based paths.
     */
    private static Method darkStatusBarMethod;
    /**
     * Null when LayoutParams has no such public field; the newer-release path then skips resetting
     * it.
     */
    private static Field layoutExtraFlagsField;
    /**
     * Stays 0 if the constant is missing. With 0, setSystemUiFlags computes the same flags in both
     * branches and skips the update.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            Activity.class.getMethod(StringDecoder.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            darkStatusBarMethod = Activity.class.getMethod(StringDecoder.decode(""),
                    boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutExtraFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            lightStatusBarFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变状态栏前景色深浅
     *
     * @param activity activity对象
     * @param dark 是否深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (null != darkStatusBarMethod) {
            try {
                darkStatusBarMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Window window = activity.getWindow();
            // Before Android 6, the flag bit is read from one declared field of the params object,
            // then OR-ed into or masked out of a second int field. The value is written back only
            // when it changed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WindowManager.LayoutParams params = window.getAttributes();
                String darkFlagName = StringDecoder.decode("");
                try {
                    Field f = params.getClass().getDeclaredField(darkFlagName);
                    f.setAccessible(true);
                    int DARK_FLAG = f.getInt(params);
                    f = params.getClass().getDeclaredField(StringDecoder.decode(""));
                    f.setAccessible(true);
                    int oldFlags = f.getInt(params);
                    int newFlags;
                    if (dark) {
                        newFlags = oldFlags | DARK_FLAG;
                    } else {
                        newFlags = oldFlags & (~DARK_FLAG);
                    }
                    if (oldFlags != newFlags) {
                        f.setInt(params, newFlags);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch(IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                View decorView = window.getDecorView();
                // The system UI flags are applied first; the extra-flags reset below runs only
                // when the decor view exists.
                if (null != decorView) {
                    setSystemUiFlags(decorView, dark);
                    WindowManager.LayoutParams params = window.getAttributes();
                    // A nonzero value of the extra-flags field is reset to 0 and applied with
                    // setAttributes; a zero value leaves the window attributes untouched.
                    if (null != layoutExtraFlagsField) {
                        try {
                            int extraFlag=layoutExtraFlagsField.getInt(params);
                            if (extraFlag != 0) {
                                layoutExtraFlagsField.set(params, 0);
                                window.setAttributes(params);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * 改变view的flags，达到颜色反转
     *
     * @param decorView view
     * @param dark 是否深色
     */
    private static void setSystemUiFlags(View decorView, boolean dark) {
        // Example: with oldFlags 4 and a flag value of 1, dark gives 5 and light gives 4. When
        // light is requested and the result stays 4, setSystemUiVisibility is not called.
        int oldFlags = decorView.getSystemUiVisibility();
        int newFlags;
        if (dark) {
            newFlags = oldFlags | lightStatusBarFlag;
        } else {
            newFlags = oldFlags & (~lightStatusBarFlag);
        }
        if (newFlags != oldFlags) {
            decorView.setSystemUiVisibility(newFlags);
        }
    }
}
