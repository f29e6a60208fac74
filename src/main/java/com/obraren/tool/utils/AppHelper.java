/*
 * A set of static Android helpers: status-bar styling and height, activity launch, app label and
 * launcher activity lookup, network type name, process name, hiding the current task from recents,
 * and resolving a generic type argument of an implemented interface. Most methods catch failures
 * and return null, false or an empty string, so callers get no exception from them.
 * getGenericInterfaceClass checks the path list, and resolveGenericClass then walks it
 * recursively. Below API 28, getProcessName falls back first to a file read and then to a
 * reflective call. excludeFromRecents uses matchesAnyClass to leave listed activities alone.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class AppHelper {

    /**
     * Cached after the first successful lookup in getStatusBarHeight. A value of 0 means not yet
     * known, so a failed lookup is tried again on the next call.
     */
    private static int statusBarHeight; // 状态栏高度

    /**
     * 类名是否与给定类列表中的任一类匹配（相等或包含）
     * @param activityClassName 给定的Activity类名
     * @param needExcludeClasses 需要匹配的类
     * @return 匹配true 否则-false
     */
    private static boolean matchesAnyClass(String activityClassName, List<Class<?>> needExcludeClasses) {
        for (Class<?> claObj : needExcludeClasses) {
            // The contains test also matches names that embed a listed name. For example,
            // com.a.MainActivity and com.a.Main$1 both match when com.a.Main is listed.
            if (activityClassName.equals(claObj.getName()) || activityClassName.contains(claObj.getName())) {
                return true;
            }
        }

        // An empty list always gives false.
        return false;
    }

    /**
     * 沉浸状态栏
     *
     * @param activity 当前界面
     * @param colorful 是否彩色状态栏
     */
    public static void setStatusBarTransparent(Activity activity, boolean colorful) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // setStatusBarColor only takes effect with translucent status cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both steps are needed for the transparent
        // color below to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (colorful) {
            // Layout fullscreen lets content extend under the status bar. Without the light flag
            // the icons stay light, which suits a dark or colored header.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // The light status bar flag asks for dark icons over a pale header.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 特定ROM类型下需要额外设置浅色状态栏
            if (DeviceInfoUtils.detectRomType() == 5) {
                StatusBarUtils.setLightStatusBar(activity, true);
            }
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        return;
    }

    /**
     * 解析泛型中的类
     * @param onlyOneElement 是否只需要赋予第一个元素
     * @param type 当前处理的类型
     * @param currentLevel 当前的级别
     * @param genericLen 泛型长度
     * @param typeNeedArr 泛型的描述信息
     * @return Class 返回的类信息
     */
    private static Class resolveGenericClass(Type type, int currentLevel, int genericLen,
        boolean onlyOneElement, List<Size> typeNeedArr) {
        // Descends through nested type arguments. At each level, the height of that level's Size
        // picks which argument to enter. For example, for Map<String, List<Integer>> with heights
        // [1,0] and genericLen 2: level 0 takes List<Integer>, level 1 takes Integer, and level 2
        // stops and returns Integer.class. With onlyOneElement, element 0 is reused at every
        // level, and descent stops only at a non-parameterized type.
        if (onlyOneElement || currentLevel < genericLen) {
            Size sizeElement = (onlyOneElement ? typeNeedArr.get(0) : typeNeedArr.get(currentLevel));
            if (type instanceof ParameterizedType) { // 泛型类
                Type[] arrTypes = ((ParameterizedType) type).getActualTypeArguments();
                int arrLen = arrTypes.length;
                // An out-of-range index returns null instead of throwing, e.g. height 2 on
                // Map<K,V>.
                if (sizeElement.height >= 0 && sizeElement.height < arrLen) { // 判定当前类型的泛型位置是否越界了
                    return resolveGenericClass(arrTypes[sizeElement.height], currentLevel + 1, genericLen,
                            onlyOneElement, typeNeedArr);
                } else {
                    return null;
                }
            }
        }

        // Once the path is used up or the type is not parameterized, a plain class is returned as
        // is and a parameterized type yields its raw type (List<Integer> gives List). Wildcards,
        // type variables and generic arrays give null.
        if (type instanceof Class) { // 普通类
            return (Class) type;
        } else if (type instanceof ParameterizedType) { // 泛型类
            return (Class) ((ParameterizedType) type).getRawType();
        } else {
            return null;
        }
    }

    /**
     * 安全地启动应用程序
     *
     * @param context 上下文
     * @param startIntent 启动意图
     * @return 如果启动成功返回true 否则返回false
     */
    public static boolean startActivitySafely(Context context, Intent startIntent) {
        // Any exception, such as no matching activity or a missing NEW_TASK flag when starting
        // from a non-activity context, is printed and turned into false.
        try {
            context.startActivity(startIntent);
        } catch (Exception exception) {
            exception.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * 从系统文件读取进程名称
     * @return 进程名称
     */
    private static String readProcessNameFromFile() {
        // Collects at most 256 bytes and stops at the first byte of 0, so a trailing NUL is not
        // copied into the name.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(com.quavafen.callshow.StringDecoder.decode(""));
            byte[] outBytes = new byte[256];
            int reallyRead = 0;
            for (int readValue;; reallyRead++) { // 最多读取256个字节
                readValue = inputStream.read();
                // read() returns -1 at end of stream, so one test covers both end of stream and
                // NUL. reallyRead is checked after the read, so a 257th byte is read and then
                // dropped.
                if (readValue <= 0 || reallyRead >= 256) {
                    break;
                }
                outBytes[reallyRead] = (byte) readValue;
            }

            // An empty read gives null, not an empty string.
            if (reallyRead > 0) {
                String processName = new String(outBytes, 0, reallyRead, com.quavafen.callshow.StringDecoder.decode(""));
                return processName;
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            // Any failure, including opening the file, gives null so getProcessName can try its
            // next source.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获得Apk名字
     */
    public static String getAppLabel(Context context, String packageName) {
        // An unknown package throws NameNotFoundException, which comes back as null. loadLabel
        // falls back to the package name when the app declares no label.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从一个反射读取的值中截取以另一个值开头、到'('为止的子串
     * @return 截取结果，失败返回空串
     */
    public static String extractMethodName() {
        // Both values come from invokeStringGetter with an empty default, so a failed first lookup
        // returns an empty string at once.
        String stackTraceStr = invokeStringGetter(com.quavafen.callshow.StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(stackTraceStr)) {
            return "";
        }

        String methodName = invokeStringGetter(com.quavafen.callshow.StringDecoder.decode(""), "");
        // If the second lookup fails, methodName is empty and indexOf gives 0. The result is then
        // everything before the first '('.
        int methodNameIndex = stackTraceStr.indexOf(methodName);
        int methodNameEnd = stackTraceStr.indexOf('(');

        // Example: for the value a.b.Foo.run(Foo.java:1) and the start value Foo.run, the slice is
        // "Foo.run". If the start value appears only after the first '(', the result is empty.
        if (methodNameIndex != -1 && methodNameEnd != -1 && methodNameIndex < methodNameEnd) {
            return stackTraceStr.substring(methodNameIndex, methodNameEnd);
        }

        return "";
    }

    /**
     * 获得网络类型（按网络类型枚举的序号区分）
     */
    public static String getNetworkTypeName(Context context) {
        // Switches on the ordinal of NetworkUtils.getNetworkType, so reordering that enum changes
        // which text is returned. Ordinal 2 has no case and falls to default, as any unlisted
        // value does.
        int ordinal = NetworkUtils.getNetworkType().ordinal();
        switch (ordinal) {
            case 0 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            case 1 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            case 3 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            case 4 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            case 5 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            case 6 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            case 7 : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
            default : {
                return com.quavafen.callshow.StringDecoder.decode("");
            }
        }
    }

    /**
     * 获得启动Activity名称
     */
    public static String getLauncherActivityName(Context context) {
        // If the app's own package is not found, the exception is printed and the method returns
        // null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (null == packageInfo) {
            return null;
        }

        Intent localIntent = new Intent(com.quavafen.callshow.StringDecoder.decode(""), null)
                .addCategory(com.quavafen.callshow.StringDecoder.decode(""))
                .setPackage(packageInfo.packageName);

        // Only the first matching activity is taken. The query's order decides which one when
        // several match, and no match gives null.
        Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(localIntent, 0).iterator();
        ResolveInfo info = iterator.hasNext() ? iterator.next() : null;
        if (null != info) {
            String pkgName = info.activityInfo.packageName;
            String launcherActivityName = info.activityInfo.name;
            return launcherActivityName;
        }

        return null;
    }

    /**
     * 反射调用静态方法获取字符串，结果为空时返回默认值
     * @param key 传给方法的参数
     * @param defaultValue 默认值
     * @return 方法返回值或默认值
     */
    private static String invokeStringGetter(String key, String defaultValue) {
        // Calls a static method that takes one String, found by class and method name. A null or
        // empty result, or any failure such as a missing class or a non-String return
        // (ClassCastException), yields defaultValue.
        String value = defaultValue;

        try {
            Class<?> bcc = Class.forName(com.quavafen.callshow.StringDecoder.decode(""));
            // For a static method, invoke ignores its target argument, so passing bcc works the
            // same as passing null.
            value = (String) bcc.getDeclaredMethod(com.quavafen.callshow.StringDecoder.decode(""), String.class).invoke(bcc, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }

        return value;
    }

    /**
     * 获取进程名称
     * @return 进程名称，失败返回null
     */
    public static String getProcessName() {
        String processName = null;
        try {
            // API 28 and above asks Application.getProcessName directly. Older versions try the
            // file read, then the reflective getter when the file gives null or empty.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                processName = readProcessNameFromFile();
                if (TextUtils.isEmpty(processName)) {
                    processName = getReflectedString();
                }
            }

        } catch (Exception e) {
            // Any exception from either path gives null.
            e.printStackTrace();
            return null;
        }
        return processName;
    }

    /**
     * 通过反射调用静态方法获取字符串，作为读取进程名称的备用方式
     * @return 结果字符串，失败返回null
     */
    private static String getReflectedString() {
        String processName = null;
        try {
            // Loads the class without running its static initializer (false) through Application's
            // class loader, then looks up a no-argument method. setAccessible lets a non-public
            // method be called.
            final Method method = Class.forName(
                    com.quavafen.callshow.StringDecoder.decode("")
                    , false, Application.class.getClassLoader())
                    .getDeclaredMethod(com.quavafen.callshow.StringDecoder.decode(""));

            method.setAccessible(true);
            final Object result = method.invoke(null);
            // A null or non-String result, or any failure, leaves the result null.
            if (result instanceof String) {
                processName = (String) result;
            }

        } catch (Throwable ignore) {
            // ignore.
        }

        return processName;
    }

    /**
     * 将当前任务从最近任务列表中排除
     * 任务的基础Activity属于 needExcludeClasses 中的类时不做处理
     * @param needExcludeClasses 不做排除处理的类
     */
    public static void excludeFromRecents(Context context, List<Class<?>> needExcludeClasses) {
        // Acts only on the first app task, and returns early when there is no task or no task
        // info.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(com.quavafen.callshow.StringDecoder.decode(""));
            if (am != null) {
                int sdkVersion = Build.VERSION.SDK_INT;
                if (am.getAppTasks() == null || am.getAppTasks().size() == 0) {
                    return;
                }
                if (am.getAppTasks().get(0).getTaskInfo() == null) {
                    return;
                }
                // Below M the base-activity check is skipped, so the task is excluded whatever its
                // base activity is.
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    ComponentName baseActivity = am.getAppTasks().get(0).getTaskInfo().baseActivity;
                    com.quavafen.callshow.StringDecoder.decode("");
                    com.quavafen.callshow.StringDecoder.decode("");
                    baseActivity.getClassName();
                    // 判定Activity类名是否需要被排除了
                    if ((needExcludeClasses != null) && (matchesAnyClass(baseActivity.getClassName(), needExcludeClasses) == true)) {
                        com.quavafen.callshow.StringDecoder.decode("");
                        com.quavafen.callshow.StringDecoder.decode("");
                        // A base activity found in the list keeps the task visible in recents.
                        return;
                    }
                }

                com.quavafen.callshow.StringDecoder.decode("");
                com.quavafen.callshow.StringDecoder.decode("");
                // Hides the task from the recents screen. Any exception from these calls is
                // printed and ignored.
                am.getAppTasks().get(0).setExcludeFromRecents(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得泛型接口的泛型类信息
     * @param object 实现了泛型接口的类
     * @param currentLevel 泛型接口的位置
     * @param typeNeedArr 类型信息描述
     * @return 对应的类，位置越界时返回null
     */
    public static Class getGenericInterfaceClass(Object object, int currentLevel, List<Size> typeNeedArr) {
        Class objectClass = object.getClass();
        boolean returnValue = true;
        Class resolveClass = null;
        if (objectClass == null) {
            returnValue = false;
        } else {
            // getGenericInterfaces lists only the interfaces this class itself declares, not
            // inherited ones. A class with none gives null.
            Type[] arrGenericType = objectClass.getGenericInterfaces();
            if ((arrGenericType == null) || (arrGenericType.length <= 0)) {
                returnValue = false;
            }
        }

        // An empty path list returns null without throwing.
        if ((returnValue == true) && (typeNeedArr.isEmpty() == false)) {
            Type[] arrGenericType = objectClass.getGenericInterfaces();
            int arrLen = arrGenericType.length;
            // currentLevel selects which implemented interface to use, in declaration order. Out
            // of range gives null.
            if (currentLevel >= 0 && currentLevel < arrLen) { // 检查当前级别有效性
                if (typeNeedArr.isEmpty()) { // 不能为空
                    throw new IllegalArgumentException(com.quavafen.callshow.StringDecoder.decode(""));
                } else {
                    Size element0 = typeNeedArr.get(0);
                    int listSize = typeNeedArr.size();
                    // Each element's width must equal its index in the list: widths 0,1,2 pass,
                    // but 0,2 throws IllegalArgumentException. Only height steers the walk.
                    for (int index = 0; index < listSize; index++) { // 检测是否对齐
                        Size element = typeNeedArr.get(index);
                        if (index != element.width) {
                            throw new IllegalArgumentException(com.quavafen.callshow.StringDecoder.decode(""));
                        }
                    }

                    Size firstElement = typeNeedArr.get(0);

                    int typeNeedArrLen = typeNeedArr.size();
                    // Starts at level 0 with the list size as the depth limit. For example, for a
                    // class implementing Callback<Map<String, List<Integer>>>, currentLevel 0 and
                    // heights [0,1]: level 0 gives Map<...>, level 1 gives List<Integer>, and the
                    // method returns List.
                    resolveClass = resolveGenericClass(arrGenericType[currentLevel], 0, typeNeedArrLen, false, typeNeedArr);
                }
            }
        }

        return resolveClass;
    }

    /**
     * 获取状态栏高度，未取得时通过反射读取
     * @param resources 资源
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Resources resources) {
        // Looked up only while the cache is 0 or less. The class is instantiated, a public field
        // is read from it by name, and its value is parsed as the dimension resource id.
        if (statusBarHeight <= 0 && resources != null) {
            try {
                Class<?> resourceClass = Class.forName(com.quavafen.callshow.StringDecoder.decode(""));
                Object resourceObject = resourceClass.newInstance();
                statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(resourceClass.getField(com.quavafen.callshow.StringDecoder.decode(""))
                        .get(resourceObject).toString()));
            } catch (Exception e) {
                // A failure leaves the cache at 0, so 0 is returned and the next call tries again.
                // A null Resources also returns the cached value.
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
