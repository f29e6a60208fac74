/*
 * Maps ad platform identifiers to AdVersion constants and answers two kinds of version query for a
 * platform. getVersionInfo returns the target code and name that the AdVersion itself declares.
 * loadVersionInfo reads the version actually present by reflecting into the BuildConfig class that
 * the AdVersion names, and remembers each attempt per platform in infoCache. Both maps are static
 * and shared by every caller.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdVersionLookup {

    /**
     * Keyed by platform identifier and filled once in the static block; the methods shown here
     * only read it.
     */
    public static final Map<String, AdVersion> adVersions = new HashMap<>();
    /**
     * Written in the finally block of loadVersionInfo, so a platform whose reflective read failed
     * is cached as well.
     */
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    static {
        // Each put keys by the decoded identifier, and a repeated key would keep only the last
        // AdVersion.
        adVersions.put(StringDecoder.decode(""), AdVersion.CSJ);
        adVersions.put(StringDecoder.decode(""), AdVersion.GDT);
        adVersions.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        adVersions.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        adVersions.put(StringDecoder.decode(""),AdVersion.AdTalk);
        adVersions.put(StringDecoder.decode(""), AdVersion.BAIDU);
        adVersions.put(StringDecoder.decode(""), AdVersion.HongYi);
        adVersions.put(StringDecoder.decode(""), AdVersion.OneWay);
        adVersions.put(StringDecoder.decode(""),AdVersion.Plb);
        adVersions.put(StringDecoder.decode(""), AdVersion.Sigmob);
        adVersions.put(StringDecoder.decode(""), AdVersion.TongWan);
        adVersions.put(StringDecoder.decode(""),AdVersion.Tuia);
        adVersions.put(StringDecoder.decode(""),AdVersion.TuiaFox);
        adVersions.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        adVersions.put(StringDecoder.decode(""), AdVersion.WangMai);
        adVersions.put(StringDecoder.decode(""), AdVersion.YiXuan);
        adVersions.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        adVersions.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        adVersions.put(StringDecoder.decode(""), AdVersion.TopOn);
        adVersions.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        adVersions.put(StringDecoder.decode(""), AdVersion.Inmobi);
        adVersions.put(StringDecoder.decode(""), AdVersion.MobTech);
        adVersions.put(StringDecoder.decode(""), AdVersion.Qiooh);
        adVersions.put(StringDecoder.decode(""), AdVersion.OPPO);
        adVersions.put(StringDecoder.decode(""), AdVersion.VIVO);
    }

    /**
     * Never returns null: an unknown platform yields a VersionInfo with the default code 0 and a
     * null name.
     */
    @NonNull
    public static VersionInfo getVersionInfo(String platform) {
        VersionInfo info = new VersionInfo();
        AdVersion adVersion = adVersions.get(platform);
        if (adVersion == null) {
            return info;
        }
        info.code = adVersion.getTargetCode();
        info.name = adVersion.getTargetName();
        return info;
    }

    /**
     * 通过反射读取对应 BuildConfig 中的版本信息，并缓存结果
     *
     * @param platform 平台标示
     * @return {@link VersionInfo} 对象
     */
    public static VersionInfo loadVersionInfo(String platform) {
        // An unknown platform returns null before the cache is consulted, so nothing is stored for
        // it.
        AdVersion adVersion = adVersions.get(platform);
        if (adVersion == null) {
            return null;
        }
        // containsKey is used, so a stored entry is returned even if it came from a failed read.
        if (infoCache.containsKey(platform)) {
            return infoCache.get(platform);
        }
        // 通过buildConfig，构造
        String buildConfigName = adVersion.getBuildConfigName();
        // An AdVersion without a BuildConfig name returns null and is not cached, so it is retried
        // on every call.
        if (TextUtils.isEmpty(buildConfigName)) {
            return null;
        }
        VersionInfo info = new VersionInfo();
        try {
            Class<?> targetClazz = Class.forName(buildConfigName);
            Field codeField = targetClazz.getDeclaredField(CODE_FIELD_NAME);
            Field nameField = targetClazz.getDeclaredField(NAME_FIELD_NAME);
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            // get(null) only works for static fields; an instance field throws, and that exception
            // is handled by the catch below.
            Object codeValue = codeField.get(null);
            Object nameValue = nameField.get(null);
            // The cast unboxes, so the field must hold an Integer; any other type throws
            // ClassCastException and takes the failure path.
            info.code = (int) codeValue;
            info.name = (String) nameValue;
            return info;
        } catch (Exception e) {
            // On failure the method returns null this time, but finally still caches this info
            // with code Integer.MAX_VALUE. Later calls for the same platform return that cached
            // object from the check above instead of null.
            info.code = Integer.MAX_VALUE;
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        } finally {
            // This also runs on success, before the return completes, so a successful read is
            // cached too.
            infoCache.put(platform, info);
        }
        return null;
    }

    /**
     * Names of the static version fields looked up on each BuildConfig class.
     */
    public static final String CODE_FIELD_NAME = StringDecoder.decode("");
    public static final String NAME_FIELD_NAME = StringDecoder.decode("");

    /**
     * Mutable holder; only code has a getter, and name is read as a field.
     */
    public static final class VersionInfo {
        public int code;
        public String name;

        public int getCode() {
            return code;
        }
    }

}
