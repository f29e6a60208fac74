/*
 * Static entry points that open in-app pages by building an address string and passing it, with
 * the caller's Context, to LaunchHelper.handleLaunch. Every page address starts from
 * NetSeverUtils.getHost2() or NetSeverUtils.getBaseHost(), joined with decoded fixed fragments.
 * The agreement, policy, permissions, third-party SDK and user data pages also embed the product
 * id and current channel read from the IModuleSceneAdService found through ModuleService. Only the
 * agreement and policy pages take a configured URL from that service, and they fall back to the
 * built address when it is empty. The two promote methods skip LaunchHelper and hand the position
 * to the PromoteManager instance obtained for the context. The class keeps no state, so the
 * methods can be called in any order.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;

/**
 * 功能入口汇总类
 */
public class FunctionEntrance {

    /**
     * 跳转到 用户协议页
     * @param context
     */
    public static void launchAgreementPage(Context context) {
        // The service is dereferenced with no null check, so an IModuleSceneAdService
        // implementation must be registered with ModuleService before this runs.
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = moduleSceneAdService.getPrdId();
        String curChannel = moduleSceneAdService.getCurChannel();
        // A configured agreement URL from the service takes priority over the address built below.
        String launchUrl = moduleSceneAdService.getAgreementPageUrl();
        // The fallback address puts the product id and then the channel between decoded fragments,
        // in that fixed order. The fallback is built even when a configured URL exists and is not
        // used.
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("") + prdId + StringDecoder.decode("")
                + curChannel;
        // TextUtils.isEmpty is true for both null and a zero-length string. If getAgreementPageUrl
        // returns null or an empty string, the built default is launched. If it returns any
        // non-empty value, that value is used exactly as given, with no check of its form.
        if (TextUtils.isEmpty(launchUrl)) {
            launchUrl = defaultUrl;
        }
        // Whichever URL was chosen is wrapped in a decoded prefix and suffix before launching, so
        // a configured URL gets the same wrapping as the default.
        LaunchHelper.handleLaunch(context, StringDecoder.decode("")
                + launchUrl + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 隐私政策页
     * @param context
     */
    public static void launchPolicyPage(Context context) {
        // Same lookup as the agreement page, so the same registration precondition applies.
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = moduleSceneAdService.getPrdId();
        String curChannel = moduleSceneAdService.getCurChannel();
        // A configured policy URL from the service overrides the default built on the next lines.
        String url = moduleSceneAdService.getPolicyPageUrl();
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("") + prdId + StringDecoder.decode("")
                + curChannel;
        // A null or empty policy URL falls back to the host, product id and channel address. Any
        // other value is kept unchanged.
        if (TextUtils.isEmpty(url)) {
            url = defaultUrl;
        }
        // The chosen URL gets the decoded prefix and suffix before it goes to LaunchHelper.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + url + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 应用权限页
     * @param context
     */
    public static void appPermissionsPage(Context context) {
        // The service supplies only the product id and channel here; this page has no configurable
        // override URL.
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = moduleSceneAdService.getPrdId();
        String curChannel = moduleSceneAdService.getCurChannel();
        // The address is always built from getHost2 with the product id and channel inserted, so
        // it changes with the app's product and distribution channel.
        String launchUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("") + prdId + StringDecoder.decode("")
                + curChannel;
        // The built address is wrapped in decoded fragments and launched without any emptiness
        // check.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + launchUrl
                        + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 第三方SDK说明页
     * @param context
     */
    public static void relyThirdSDKPage(Context context) {
        // Same pattern as the permissions page: the product id and channel come from the
        // registered service, and there is no override URL.
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = moduleSceneAdService.getPrdId();
        String curChannel = moduleSceneAdService.getCurChannel();
        // The host, product id and channel are joined here, and the result is launched
        // unconditionally on the next statement.
        String launchUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("") + prdId + StringDecoder.decode("")
                + curChannel;
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + launchUrl
                        + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转到 个人各类信息列表页
     * @param context
     */
    public static void launchUserDataList(Context context) {
        // The service lookup supplies the product id and channel that the user data list address
        // needs.
        IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = moduleSceneAdService.getPrdId();
        String curChannel = moduleSceneAdService.getCurChannel();
        // The address has the same shape as the other product-scoped pages: host, fragment,
        // product id, fragment, channel.
        String launchUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("") + prdId + StringDecoder.decode("")
                + curChannel;
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + launchUrl
                        + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 提现
     *
     * @param context
     */
    public static void launchWithDrawActivity(Context context) {
        // The withdraw page needs no product id or channel; it is getHost2 placed between two
        // decoded fragments.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("")
                        + NetSeverUtils.getHost2()
                        + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 宝藏页面
     *
     * @param context
     */
    public static void launchTreasureActivity(Context context) {
        // This page is built on getBaseHost rather than getHost2, so it follows whatever base host
        // NetSeverUtils reports.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转到 我的-更多-意见反馈
     *
     * @param context
     */
    public static void launchUserFeedBackActivity(Context context) {
        // The feedback page address is getHost2 between decoded fragments, with no service lookup.
        LaunchHelper.handleLaunch(context,
                    StringDecoder.decode("")
                            + NetSeverUtils.getHost2()
                            + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转到 我的-设置
     *
     * @param context
     */
    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        // The host and a decoded path are joined first, and the result is then wrapped again in a
        // decoded prefix and suffix.
        String launchUrl = NetSeverUtils.getHost2() + StringDecoder.decode("");
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + launchUrl
                        + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转到每日转盘
     *
     * @param context
     */
    public static void launchWheelActivity(Context context) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转到 每日一刮
     *
     * @param context
     */
    public static void launchScratchCard(Context context) {
        // Like the other game-style pages below, this one is built on getBaseHost with a
        // page-specific decoded prefix and suffix.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 水果机
     *
     * @param context
     */
    public static void launchFruitMachine(Context context) {
        // The address is getBaseHost between decoded fragments, and it is launched with the
        // caller's context.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转到 魔法商店
     *
     * @param context
     */
    public static void launchMagicStore(Context context) {
        // Same getBaseHost-based construction as the scratch card and fruit machine pages, with
        // its own fragments.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转到 成语挑战
     *
     * @param context
     */
    public static void launchNewIdiomActivity(Context context) {
        // The idiom challenge page is also addressed from getBaseHost, between decoded fragments.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The link for a promotion position is fetched and then handed to the caller through the
     * callback, and nothing is returned from this method. Navigation is left to
     * launchPromoteLinkPage.
     */
    public static void getPromoteLink(Context context, int position,
                                      IPromoteCallback callback) {
        // The manager is obtained per call from the context through getInstance, and this class
        // keeps no reference to it.
        PromoteManager promoteManager = PromoteManager.getInstance(context);
        // The position and callback are passed on unchanged, so any range check on position is
        // left to PromoteManager.
        promoteManager.getLink(position, callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 通过广告按钮联动至推广列表中的APP
     * @param context
     * @param position
     */
    public static void launchPromoteLinkPage(Context context, int position) {
        // This uses the same manager source as getPromoteLink, so both methods work with the same
        // position numbering.
        PromoteManager promoteManager = PromoteManager.getInstance(context);
        // Navigation is done entirely by PromoteManager.jumpLink; unlike the other pages,
        // LaunchHelper is not called here.
        promoteManager.jumpLink(position);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 唤起填写手机号码支付界面
     *
     * @param context
     */
    public static void launchCallPayPage(Context context) {
        // The phone number payment page is getHost2 between decoded fragments, with no product id
        // or channel.
        LaunchHelper.handleLaunch(context,
                StringDecoder.decode("") + NetSeverUtils.getHost2()
                        + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
