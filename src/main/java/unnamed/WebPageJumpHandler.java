/*
 * Turns a JSON jump command into the launch of an in-app web page. canHandle parses the string and
 * accepts it only when the jump type matches one expected value and a content object is present.
 * It then copies that object's display, navigation, ad position and source settings into Intent
 * extras. The page link gets two query parameters taken from a SceneAdPath built from entrance and
 * source. The style value picks which of two web view activities opens, and the method returns
 * true after the launch or false when the command doesn't match or any step throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/**
 * 跳转网页
 */
public class WebPageJumpHandler extends ChainedFilter {

    /**
     * Starts the activity itself as a side effect, so a true result means the page was already
     * launched, not merely that it could be.
     */
    @Override
    public boolean canHandle(Context context, String jsonstrgson) {
        try {
            // Malformed JSON throws here and falls to the catch below, which gives false.
            JSONObject jsonObject = new JSONObject(jsonstrgson);
            String jumpType = jsonObject.optString(StringDecoder.decode(""));
            final JSONObject content = jsonObject.optJSONObject(StringDecoder.decode(""));
            // Rejects three cases: a missing or empty jump type, a jump type other than the
            // expected one, or no content object. Past this point content is known to be non-null.
            if (TextUtils.isEmpty(jumpType) || !(jumpType.equals(StringDecoder.decode("")) && content != null)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }

            //网页
            int style = content.optInt(StringDecoder.decode(""));//样式
            String title = content.optString(StringDecoder.decode(""));//标题
            String url = content.optString(StringDecoder.decode(""));//地址
            // When a field is absent, back and clear-top default to true, while close, home, clear
            // task, force jump, native page and the extra flag default to false.
            boolean isShowBackView = content.optBoolean(StringDecoder.decode(""), true);//是否显示后退按钮
            boolean isShowCloseView = content.optBoolean(StringDecoder.decode(""), false);//是否显示关闭按钮
            boolean isShowHomeButton = content.optBoolean(StringDecoder.decode(""), false);//是否显示回首页按钮

            String backUrl = content.optString(StringDecoder.decode(""));//后退的网页地址
            boolean clearTask = content.optBoolean(StringDecoder.decode(""), false);//是否清除task
            boolean isForceJump = content.optBoolean(StringDecoder.decode(""), false);//是否强制跳转为后退目标
            boolean isJumpNativePage = content.optBoolean(StringDecoder.decode(""), false);//是否打开原生页面
            boolean isClearTopActivity = content.optBoolean(StringDecoder.decode(""), true); //是否回到顶部
            String extraData = content.optString(StringDecoder.decode(""));
            boolean extraFlag = content.optBoolean(StringDecoder.decode(""), false);
            String positionId = content.optString(StringDecoder.decode(""));
            String videoRewardPositionId = content.optString(StringDecoder.decode(""));
            String videoInterstitialPositionId = content.optString(StringDecoder.decode(""));
            String nativeFeeds1PositionId = content.optString(StringDecoder.decode(""));
            String nativeFeeds2PositionId = content.optString(StringDecoder.decode(""));
            String nativeFullPositionId = content.optString(StringDecoder.decode(""));
            // Both ad-loading switches default to on, so ads load unless the command turns them
            // off.
            boolean loadAd = content.optBoolean(StringDecoder.decode(""), true);
            boolean loadAllAd = content.optBoolean(StringDecoder.decode(""), true);

            String entrance = content.optString(StringDecoder.decode(""));
            String source = content.optString(StringDecoder.decode(""));
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), style);
            intent.putExtra(StringDecoder.decode(""), title);
            intent.putExtra(StringDecoder.decode(""), url);
            intent.putExtra(StringDecoder.decode(""), isShowBackView);
            intent.putExtra(StringDecoder.decode(""), isShowCloseView);
            intent.putExtra(StringDecoder.decode(""), isShowHomeButton);
            intent.putExtra(StringDecoder.decode(""), backUrl);
            intent.putExtra(StringDecoder.decode(""), clearTask);
            intent.putExtra(StringDecoder.decode(""), isForceJump);
            intent.putExtra(StringDecoder.decode(""), isJumpNativePage);
            intent.putExtra(StringDecoder.decode(""), isClearTopActivity);
            intent.putExtra(StringDecoder.decode(""), extraData);
            intent.putExtra(StringDecoder.decode(""), extraFlag);
            intent.putExtra(StringDecoder.decode(""), positionId);
            intent.putExtra(StringDecoder.decode(""), videoRewardPositionId);
            intent.putExtra(StringDecoder.decode(""), videoInterstitialPositionId);
            intent.putExtra(StringDecoder.decode(""), nativeFeeds1PositionId);
            intent.putExtra(StringDecoder.decode(""), nativeFeeds2PositionId);
            intent.putExtra(StringDecoder.decode(""), nativeFullPositionId);
            intent.putExtra(StringDecoder.decode(""), loadAd);
            intent.putExtra(StringDecoder.decode(""), loadAllAd);
            //添加跳转页面的来源参数
            intent.putExtra(StringDecoder.decode(""), entrance);
            intent.putExtra(StringDecoder.decode(""), source);
            // Built once so the same entrance and source also feed the query parameters appended
            // to the link below.
            SceneAdPath path = new SceneAdPath(entrance, source);

            // link中添加来源参数
            String linkUri = url;
            // An empty url is stored unchanged with no parameters added.
            if (TextUtils.isEmpty(linkUri)) {
                for (int i = 0; i < 10; i++) {}
                linkUri = url;
            } else {
                // appendQueryParameter encodes each value and keeps the existing query, so a link
                // that already has one parameter ends up with three.
                Uri.Builder builder = Uri.parse(linkUri).buildUpon();
                String scene_id = path.getActivityEntrance();
                builder.appendQueryParameter(StringDecoder.decode(""), scene_id);
                String subScene = path.getActivitySource();
                builder.appendQueryParameter(StringDecoder.decode(""), subScene);
                linkUri = builder.toString();
                for (int i = 0; i < 10; i++) {}
            }
            intent.putExtra(StringDecoder.decode(""), linkUri);

            // Needed because context may not be an Activity. setFlags also replaces any flags set
            // earlier on this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no default given, optBoolean gives false when the field is missing.
            intent.putExtra(StringDecoder.decode(""), content.optBoolean(StringDecoder.decode("")));
            LaunchHelper.putJsonExtra(intent, content);
            LaunchHelper.putOptionalExtras(
                    intent,
                    StringDecoder.decode(""),
                    url
            );

            // Only style 1 opens CommonWebViewStyle1Activity and adds two extras set to false.
            // Style 0, 2 or any other value opens CommonWebViewActivity.
            if (style == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), false);
            } else {
                intent.setClass(context, CommonWebViewActivity.class);
            }
            // A missing activity or other launch failure throws into the catch, so the method
            // returns false instead of crashing.
            context.startActivity(intent);
        } catch (Exception e) {
            // Every failure in parsing, building or launching ends here, and the printed stack
            // trace is its only record.
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }
}
