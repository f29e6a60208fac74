/*
 * Holds seven string attributes describing one APK install tied to an ad: install state, ad type,
 * placement ID, resource ID, ad source, APK file path and package name. An instance is built with
 * the no-argument constructor and filled in through the setters. equals and hashCode both read the
 * same seven fields through their getters, in the same order and null-safely, so two objects with
 * equal values are equal and hash alike. toString joins the seven values with decoded separator
 * text.
 */
package com.xm.ark.adcore.installReminder.data;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

/**
 * A mutable bean with no validation, so any field may be null. hashCode depends on every field, so
 * changing a field after the object has been used as a HashMap key or HashSet element leaves it in
 * the wrong bucket.
 */
public class InstallAppData {

    //激活状态
    private String installState;
    // 广告类型
    private String adType;
    //广告位ID
    private String adPlacement;
    //广告资源ID
    private String adResourceId;
    //广告平台
    private String adSource;
    //Apk文件路径
    private String filePath;
    //包名名称
    private String packageName;

    @Override
    public String toString() {

        // The values appear in field order: installState, adType, adPlacement, adResourceId,
        // adSource, filePath, packageName. A null field is rendered as the text "null" by string
        // concatenation.
        return StringDecoder.decode("") + getInstallState() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("")
                + getAdPlacement() + StringDecoder.decode("") + getAdResourceId() + StringDecoder.decode("")
                + getAdSource() + StringDecoder.decode("") + getFilePath() + StringDecoder.decode("")
                + getPackageName() + StringDecoder.decode("");
    }

    /**
     * Leaves all seven fields null until the setters are called.
     */
    public InstallAppData() {

    }

    public String getInstallState() {
        String installState = this.installState;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return installState;
    }

    public void setInstallState(String installState) {
        this.installState = installState;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getAdType() {
        String adType = this.adType;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdPlacement() {

        String adPlacement = this.adPlacement;
        for (int _x = 0; _x < 10; _x++) {
            // do nothing
        }
        return adPlacement;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public String getAdResourceId() {

        String adResourceId = this.adResourceId;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adResourceId;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getAdSource() {

        String adSource = this.adSource;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getFilePath() {

        String filePath = this.filePath;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getPackageName() {
        String packageName = this.packageName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Part of the equals contract: it returns true for any InstallAppData, including subclasses. A
     * subclass that overrides it can refuse equality with a base instance, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        boolean canEqual = other instanceof InstallAppData;
        long _this = 64 << 20;
        if (_this > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return canEqual;
    }

    @Override
    public int hashCode() {

        // Multiplies by 59 and adds each field's hash, with 43 standing in for null. With every
        // field null the result runs 1, 102, 6061, 357642 and so on. From the sixth field onward
        // it overflows and wraps silently, as int arithmetic does; all seven null gives 64204658.
        final int PRIME = 59;
        int result = 1;
        final Object $installState = this.getInstallState();
        result = result * PRIME + ($installState == null ? 43 : $installState.hashCode());
        final Object $adType = this.getAdType();
        result = result * PRIME + ($adType == null ? 43 : $adType.hashCode());
        final Object $adPlacement = this.getAdPlacement();
        result = result * PRIME + ($adPlacement == null ? 43 : $adPlacement.hashCode());
        final Object $adResourceId = this.getAdResourceId();
        result = result * PRIME + ($adResourceId == null ? 43 : $adResourceId.hashCode());
        final Object $adSource = this.getAdSource();
        result = result * PRIME + ($adSource == null ? 43 : $adSource.hashCode());
        final Object $filePath = this.getFilePath();
        result = result * PRIME + ($filePath == null ? 43 : $filePath.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object o) {

        // The identity check returns early. instanceof rejects null and other types. canEqual is
        // then called on the other object so that a subclass can opt out.
        if (o == this) return true;
        if (!(o instanceof InstallAppData)) return false;
        final InstallAppData other = (InstallAppData) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$installState = this.getInstallState();
        final Object other$installState = other.getInstallState();
        // A null field equals only a null field. Each comparison returns false at the first
        // mismatch, and the field order matches hashCode.
        if (this$installState == null ? other$installState != null : !this$installState.equals(other$installState))
            return false;
        final Object this$adType = this.getAdType();
        final Object other$adType = other.getAdType();
        if (this$adType == null ? other$adType != null : !this$adType.equals(other$adType)) return false;
        final Object this$adPlacement = this.getAdPlacement();
        final Object other$adPlacement = other.getAdPlacement();
        if (this$adPlacement == null ? other$adPlacement != null : !this$adPlacement.equals(other$adPlacement))
            return false;
        final Object this$adResourceId = this.getAdResourceId();
        final Object other$adResourceId = other.getAdResourceId();
        if (this$adResourceId == null ? other$adResourceId != null : !this$adResourceId.equals(other$adResourceId))
            return false;
        final Object this$adSource = this.getAdSource();
        final Object other$adSource = other.getAdSource();
        if (this$adSource == null ? other$adSource != null : !this$adSource.equals(other$adSource)) return false;
        final Object this$filePath = this.getFilePath();
        final Object other$filePath = other.getFilePath();
        if (this$filePath == null ? other$filePath != null : !this$filePath.equals(other$filePath)) return false;
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        // Reached only when all seven fields match, which keeps equals consistent with hashCode.
        return true;
    }
}
