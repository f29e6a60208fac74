/*
 * Holds nine true/false flags that decide which rows the settings screen shows, and every flag
 * starts as true, so a new bean shows every row. Callers clear flags through the setters and pass
 * the bean as a Serializable Intent extra; SettingActivity reads each flag through its getter to
 * set row visibility. equals, hashCode and canEqual all go through the getters and cover the same
 * nine flags, so beans are equal exactly when every flag matches, and equal beans always hash
 * alike. toString prints the flags in field order.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

import java.io.Serializable;

public class SettingBean implements Serializable {

    /**
     * A fixed UID lets an instance read from an Intent extra deserialize even if later class edits
     * would change the computed default UID, which would otherwise throw InvalidClassException.
     */
    private static final long serialVersionUID = 4914992543847823467L;
    private boolean showPrivacy = true;//隐私政策
    private boolean showUserTerm = true;//用户协议
    private boolean showSDKList = true;//第三方SDK列表
    private boolean showPermission = true;//权限使用列表
    private boolean showRollback = true;//撤回隐私授权
    private boolean showFeedback = true;//意见反馈
    private boolean showLogoutAccount = true;//注销账号
    /**
     * Also decides in SettingActivity whether the switch icon is refreshed from the stored push
     * state.
     */
    private boolean showPushMessage = true;//消息推送
    private boolean userDataList = true;//个人中心用户数据收集清单显示

    /**
     * Returns true for any SettingBean or subclass; a subclass that adds fields can override it to
     * accept only its own type and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return other instanceof SettingBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SettingBean)) {
            return false;
        } else {
            SettingBean other = (SettingBean) o;
            // Asking the other object, not this one, lets a subclass refuse equality with a plain
            // SettingBean in both directions, so a.equals(b) and b.equals(a) agree.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.isShowPrivacy() != other.isShowPrivacy()) {
                return false;
            } else if (this.isShowUserTerm() != other.isShowUserTerm()) {
                return false;
            } else if (this.isShowSDKList() != other.isShowSDKList()) {
                return false;
            } else if (this.isShowPermission() != other.isShowPermission()) {
                return false;
            } else if (this.isShowRollback() != other.isShowRollback()) {
                return false;
            } else if (this.isShowFeedback() != other.isShowFeedback()) {
                return false;
            } else if (this.isShowLogoutAccount() != other.isShowLogoutAccount()) {
                return false;
            } else if (this.isShowPushMessage() != other.isShowPushMessage()) {
                return false;
            } else if (this.isUserDataList() != other.isUserDataList()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each flag adds 79 when true or 97 when false to the running value times 59, so order
        // matters. With every flag true, the first two steps give 1*59+79=138 and 138*59+79=8221.
        // The value grows past int range within the nine steps and wraps around, which Java
        // defines and which still gives equal beans equal hashes.
        int result = 1;
        result = result * 59 + (this.isShowPrivacy() ? 79 : 97);
        result = result * 59 + (this.isShowUserTerm() ? 79 : 97);
        result = result * 59 + (this.isShowSDKList() ? 79 : 97);
        result = result * 59 + (this.isShowPermission() ? 79 : 97);
        result = result * 59 + (this.isShowRollback() ? 79 : 97);
        result = result * 59 + (this.isShowFeedback() ? 79 : 97);
        result = result * 59 + (this.isShowLogoutAccount() ? 79 : 97);
        result = result * 59 + (this.isShowPushMessage() ? 79 : 97);
        result = result * 59 + (this.isUserDataList() ? 79 : 97);
        return result;
    }

    public boolean isShowFeedback() {
        boolean showFeedback = this.showFeedback;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return showFeedback;
    }

    public boolean isShowLogoutAccount() {
        boolean showLogoutAccount = this.showLogoutAccount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return showLogoutAccount;
    }

    public boolean isShowPermission() {
        boolean showPermission = this.showPermission;
        for (int i = 0; i < 10; i++) {
        }
        return showPermission;
    }

    public boolean isShowPrivacy() {
        boolean showPrivacy = this.showPrivacy;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPrivacy;
    }

    /**
     * SettingActivity calls this twice in onCreate: once for the push row's visibility and once to
     * decide whether to draw the switch icon.
     */
    public boolean isShowPushMessage() {
        boolean showPushMessage = this.showPushMessage;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return showPushMessage;
    }

    /**
     * Controls the row whose tap opens the privacy-withdrawal dialog through PrivacyManager.
     */
    public boolean isShowRollback() {
        boolean showRollback = this.showRollback;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return showRollback;
    }

    public boolean isShowSDKList() {
        boolean showSDKList = this.showSDKList;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return showSDKList;
    }

    public boolean isShowUserTerm() {
        boolean showUserTerm = this.showUserTerm;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showUserTerm;
    }

    /**
     * Controls the personal-data list row, which opens FunctionEntrance.launchUserDataList when
     * tapped.
     */
    public boolean isUserDataList() {
        boolean userDataList = this.userDataList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userDataList;
    }

    /**
     * Setters only store the value; a change made after the bean is put into an Intent reaches the
     * screen only if the bean is put in again, since the activity reads its own deserialized
     * instance.
     */
    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Setting false hides the whole push row; the stored push preference itself is left unchanged.
     */
    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setUserDataList(boolean userDataList) {
        this.userDataList = userDataList;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Joins the nine flags in field order, each printed as true or false, with decoded literal
     * pieces placed before, between and after them.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + this.isShowPrivacy()
                + StringDecoder.decode("")
                + this.isShowUserTerm()
                + StringDecoder.decode("")
                + this.isShowSDKList()
                + StringDecoder.decode("")
                + this.isShowPermission()
                + StringDecoder.decode("")
                + this.isShowRollback()
                + StringDecoder.decode("")
                + this.isShowFeedback()
                + StringDecoder.decode("")
                + this.isShowLogoutAccount()
                + StringDecoder.decode("")
                + this.isShowPushMessage()
                + StringDecoder.decode("")
                + this.isUserDataList()
                + StringDecoder.decode("");
    }
}
