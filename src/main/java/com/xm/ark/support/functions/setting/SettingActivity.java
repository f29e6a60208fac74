/*
 * Shows a settings screen whose rows are shown or hidden by a SettingBean that the launching
 * Intent carries under SETTING_CONFIG; without one, a default bean shows every row. The rows are
 * privacy policy, user terms, third-party SDK list, permissions, privacy withdrawal, feedback,
 * account logout, push messages and the user data list. onCreate restores the push flag from
 * shared preferences, binds the views and makes this activity the one click listener for all of
 * them. onClick then routes each view id to a FunctionEntrance page, the privacy-withdrawal dialog
 * or AdCoreManager. The push toggle keeps notificationOn in memory and in preferences, and
 * updateSwitchImage shows it on the switch icon.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.utils.StatusBarUtil;

/**
 * 个人中心设置类
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which a caller puts a SettingBean; onCreate reads it back with
     * getSerializableExtra, so callers must use this same constant.
     */
    public static final String SETTING_CONFIG = StringDecoder.decode("");

    /**
     * Index 0 is the on icon and index 1 the off icon; updateSwitchImage picks between them from
     * notificationOn.
     */
    private static int[] switchImages = new int[]{
            R.mipmap.scenesdk_setting_switch_on,
            R.mipmap.scenesdk_setting_switch_off};

    private ImageView backButton;
    private RelativeLayout notificationPanel;
    private RelativeLayout privacyPanel;
    private RelativeLayout userTermPanel;
    private RelativeLayout sdkListPanel;
    private RelativeLayout permissionPanel;
    private RelativeLayout rollbackPanel;
    private RelativeLayout feedbackPanel;
    private TextView logoutAccountText;
    private RelativeLayout userDataPanel;

    /**
     * Built in onCreate before any click can arrive, so onClick may write to it without a null
     * check.
     */
    private SharePrefenceUtils sharedPrefs;
    /**
     * Push state, loaded from preferences in onCreate with false as the default and flipped by
     * each tap on the switch.
     */
    private boolean notificationOn;
    private ImageView notificationSwitch;
    private SettingBean settingBean;

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every clickable view shares this one listener, so the branch is chosen by view id; an id
        // matching no branch only reaches the analytics call at the end.
        int i = view.getId();
        if (i == R.id.setting_back) {
            finish();

        } else if (i == R.id.privacy_panel) {
            FunctionEntrance.launchPolicyPage(SettingActivity.this);
        } else if (i == R.id.user_term_panel) {
            FunctionEntrance.launchAgreementPage(SettingActivity.this);
        } else if (i == R.id.sdk_list_panel) {
            FunctionEntrance.relyThirdSDKPage(SettingActivity.this);
        } else if (i == R.id.permission_panel) {
            FunctionEntrance.appPermissionsPage(SettingActivity.this);
        } else if (i == R.id.rollback_panel) {
            int state = AdCoreManager.state;
            // 撤回隐私授权
            PrivacyManager.getInstance().showBackPrivacyDialog(SettingActivity.this);
            for (int j = 0; j < 10; j++) {}
        } else if (i == R.id.feedback_panel) {
            FunctionEntrance.launchUserFeedBackActivity(SettingActivity.this);
        } else if (i == R.id.setting_logout_account) {
            // 注销账号
            AdCoreManager.openPage(SettingActivity.this);
        } else if (i == R.id.setting_open_notification) {
            // 消息推送
            notificationOn = !notificationOn;
            updateSwitchImage();
            // Persists the toggled value so that a later onCreate, which reads preferences again,
            // starts from it rather than from false.
            sharedPrefs.putBoolean(StringDecoder.decode(""), notificationOn);

        } else if (i == R.id.user_data_panel) {
            FunctionEntrance.launchUserDataList(this);
        }
        // Runs after whichever branch was taken, so every tap on a registered view is reported to
        // the Sensors Data auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int i = 0;
        StatusBarUtil.setTranslate(this, false);
        setContentView(R.layout.sceneadsdk_support_activity_setting);
        // Preferences are opened on the application context from AdCoreManager, and this must come
        // before the read on the next line.
        sharedPrefs = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
        notificationOn = sharedPrefs.getBoolean(StringDecoder.decode(""), false);

        // Null when the caller passed no extra; a fresh bean has every flag true, so in that case
        // every row is shown.
        settingBean = (SettingBean) getIntent().getSerializableExtra(SETTING_CONFIG);
        if (settingBean == null) {
            settingBean = new SettingBean();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        backButton = (ImageView) findViewById(R.id.setting_back);
        notificationPanel = (RelativeLayout) findViewById(R.id.notification_panel);
        privacyPanel = (RelativeLayout) findViewById(R.id.privacy_panel);
        userTermPanel = (RelativeLayout) findViewById(R.id.user_term_panel);
        sdkListPanel = (RelativeLayout) findViewById(R.id.sdk_list_panel);
        permissionPanel = (RelativeLayout) findViewById(R.id.permission_panel);
        rollbackPanel = (RelativeLayout) findViewById(R.id.rollback_panel);
        feedbackPanel = (RelativeLayout) findViewById(R.id.feedback_panel);
        logoutAccountText = (TextView) findViewById(R.id.setting_logout_account);
        // In the InfoClear logout style the logout row keeps its click handling, but its label is
        // replaced.
        if (AdCoreManager.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            logoutAccountText.setText(StringDecoder.decode(""));
        }
        notificationSwitch = (ImageView) findViewById(R.id.setting_open_notification);
        userDataPanel = (RelativeLayout) findViewById(R.id.user_data_panel);

        // notificationPanel gets no listener; only the switch image inside it toggles the push
        // state.
        backButton.setOnClickListener(this);
        privacyPanel.setOnClickListener(this);
        userTermPanel.setOnClickListener(this);
        sdkListPanel.setOnClickListener(this);
        permissionPanel.setOnClickListener(this);
        rollbackPanel.setOnClickListener(this);
        feedbackPanel.setOnClickListener(this);
        logoutAccountText.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        userDataPanel.setOnClickListener(this);

        // GONE rather than INVISIBLE, so hidden rows take no space and the visible rows close up.
        notificationPanel.setVisibility(settingBean.isShowPushMessage() ? View.VISIBLE : View.GONE);
        privacyPanel.setVisibility(settingBean.isShowPrivacy() ? View.VISIBLE : View.GONE);
        userTermPanel.setVisibility(settingBean.isShowUserTerm() ? View.VISIBLE : View.GONE);
        sdkListPanel.setVisibility(settingBean.isShowSDKList() ? View.VISIBLE : View.GONE);
        permissionPanel.setVisibility(settingBean.isShowPermission() ? View.VISIBLE : View.GONE);
        rollbackPanel.setVisibility(settingBean.isShowRollback() ? View.VISIBLE : View.GONE);
        feedbackPanel.setVisibility(settingBean.isShowFeedback() ? View.VISIBLE : View.GONE);
        logoutAccountText.setVisibility(settingBean.isShowLogoutAccount() ? View.VISIBLE : View.GONE);
        userDataPanel.setVisibility(settingBean.isUserDataList() ? View.VISIBLE : View.GONE);
        // The icon is set only when the push row is shown; a hidden row keeps the image from the
        // layout.
        if (settingBean.isShowPushMessage()) {
            updateSwitchImage();
        }
        for (; i < 10; i++) {}
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reads notificationSwitch, so it may only run after onCreate has found that view; it does not
     * persist anything.
     */
    private void updateSwitchImage() {
        notificationSwitch.setImageResource(notificationOn ? switchImages[0] : switchImages[1]);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
