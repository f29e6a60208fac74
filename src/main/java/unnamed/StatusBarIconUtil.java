/*
 * Switches an Activity's status-bar icons between dark and light, using mechanisms looked up once
 * by reflection in the static initializer. A setStatusBarDarkIcon(boolean) method on Activity,
 * when present, is used alone. Otherwise API 23 and later toggle SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * on the decor view and force a non-transparent status bar color to transparent, while older
 * versions flip a dark-icon bit in the window attributes' meizuFlags field. Each reflective
 * failure is printed and skipped, so a device lacking every mechanism sees no change and nothing
 * is thrown to the caller.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarIconUtil {

    /**
     * Null unless Activity exposes setStatusBarDarkIcon(boolean); when set, setStatusBarDarkIcon
     * calls it and skips both other paths.
     */
    private static Method sDarkStatusBar;
    private static Field sStatusBarColor;
    /**
     * Read from View by reflection; it stays 0 when the field is absent, and then
     * applyLightStatusBarFlag leaves the visibility bits unchanged.
     */
    private static int sWindowLightStatusBarFlag;

    static {
        try {
            Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            sDarkStatusBar = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            sStatusBarColor = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // 23支持状态栏字体变色
        try {
            Field tempField = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            sWindowLightStatusBarFlag = tempField.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏字体图标
     *
     * @param activity
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean darkColor) {
        if (sDarkStatusBar != null) {
            try {
                // darkColor is passed through as is; reflective failures are printed and otherwise
                // ignored.
                sDarkStatusBar.invoke(activity, darkColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Window window = activity.getWindow();
            // On API 23 and later, darkColor true sets the light-status-bar flag, which the
            // platform draws as dark icons.
            if (Build.VERSION.SDK_INT >= 23) {
                View view = window.getDecorView();
                if (view != null) {
                    applyLightStatusBarFlag(view, darkColor);

                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (sStatusBarColor != null) {
                        try {
                            int statusBarColor = sStatusBarColor.getInt(attributes);
                            // Only a non-transparent color is overwritten, and setAttributes runs
                            // only in that case, so an already transparent bar triggers no
                            // attribute update.
                            if (statusBarColor != Color.TRANSPARENT) {
                                sStatusBarColor.set(attributes, Color.TRANSPARENT);
                                window.setAttributes(attributes);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            } else {
                WindowManager.LayoutParams attributes = window.getAttributes();
                boolean flagChanged = false;
                try {
                    Class attrClazz = attributes.getClass();
                    // setAccessible lets the fields be read even when not public; on devices
                    // without them the lookup throws, flagChanged stays false and the window is
                    // left alone.
                    Field f_darkFlag = attrClazz.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    f_darkFlag.setAccessible(true);
                    int darkFlag = f_darkFlag.getInt(attributes);
                    Field f_value = attrClazz.getDeclaredField("meizuFlags");
                    f_value.setAccessible(true);
                    int meizuFlags = f_value.getInt(attributes);
                    // Sets or clears just the dark bit and keeps the others: with meizuFlags
                    // 0b0100 and darkFlag 0b0001, true gives 0b0101 (written), while false gives
                    // 0b0100, equal to the old value, so nothing is written.
                    int newFlag = darkColor ? meizuFlags | darkFlag : meizuFlags & (~darkFlag);
                    if (meizuFlags != newFlag) {
                        f_value.setInt(attributes, newFlag);
                        flagChanged = true;
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The modified attributes take effect only once handed back through setAttributes.
                if (flagChanged) {
                    window.setAttributes(attributes);
                    for (int i = 0; i < 10; i++) {

                    }
                } else if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Same bit arithmetic as the attribute path, OR to set and AND-NOT to clear, with
     * setSystemUiVisibility called only when the value actually differs.
     */
    private static void applyLightStatusBarFlag(View view, boolean light) {
        int oldVis = view.getSystemUiVisibility();
        int newVis = light ? oldVis | sWindowLightStatusBarFlag
                : oldVis & ~sWindowLightStatusBarFlag;
        if (newVis != oldVis) {
            view.setSystemUiVisibility(newVis);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
