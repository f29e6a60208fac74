/*
 * Full-screen activity that shows a new-user reward dialog. onCreate takes the reward data from
 * the launching Intent, either as a JSON string or as a serialized bean, and refreshViews fills
 * the title and exchange text from it, or closes the screen if no data arrived. Tapping either
 * button reports a click event with the reward fields and then closes the screen. The back key is
 * swallowed, so those buttons are the only way out, and finish drops the exit animation.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;

import java.util.HashMap;
import java.util.Map;

public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener {
    // Decoded once at class load; the result is not kept.
    static {
        StringDecoder.decode("");
    }

    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key for a ready-made ZjtxNewUserDialogBean passed as Serializable; it is read
     * only when the string extra is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent extra key for the bean as a JSON string; onCreate checks it first, so it wins if both
     * extras are present.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");

    /**
     * Set only in onCreate and null when neither extra is present. refreshViews and reportClick
     * both depend on it.
     */
    private ZjtxNewUserDialogBean rewardBean;

    private ImageView closeButton;

    private ImageView openButton;

    private void refreshViews() {
        // Missing data closes the screen at once rather than showing empty text, and the return
        // stops any further view lookups.
        if (rewardBean == null) {
            finish();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        TextView redpackTitle = findViewById(R.id.sceneadAdSdk_redpack_title);
        redpackTitle.setText(rewardBean.getRedpackTitle());
        // This is the same view that onCreate fetches as bottomTips, so the exchange text goes to
        // the bottom tip line.
        TextView redpackSubTitle = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        redpackSubTitle.setText(rewardBean.getExchange());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Builds a four-entry map with the event name, the reward as a string, coinFrom and fromTitle,
     * and hands it to the shared AdStatsReporter. rewardBean must be non-null because its getters
     * are called directly.
     */
    private void reportClick(String event) {
        Map map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), event);

        // Example: a reward of 500 is sent as the string "500".
        map.put(StringDecoder.decode(""), String.valueOf(rewardBean.getReward()));
        map.put(StringDecoder.decode(""), rewardBean.getCoinFrom());
        map.put(StringDecoder.decode(""), rewardBean.getFromTitle());
        AdStatsReporter.getInstance(this).reportMapEvent(StringDecoder.decode(""), map);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the dialog vanish without a transition; this must
        // come after super.finish to take effect for this exit.
        overridePendingTransition(0, 0);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);
        closeButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        TextView bottomTips = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);

        Intent intent = getIntent();
        // If neither extra is present, a long toast is shown and rewardBean stays null, so
        // refreshViews then finishes the activity.
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            rewardBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxNewUserDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            rewardBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
        for (int index = 0; index < 10; index++) {
        }
        // The listeners are still attached after refreshViews even when it has called finish,
        // because finish does not stop onCreate from running to the end.
        refreshViews();
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        for (int index = 0; index < 10; index++) {
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each button reports its own event name. A click on any other view sends no report but
        // still closes the screen.
        if (view.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            reportClick(StringDecoder.decode(""));
        } else if (view.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            reportClick(StringDecoder.decode(""));
        }
        finish();
        // The Sensors Data auto-track helper records the click after the screen has begun
        // finishing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        for (int index = 0; index < 10; index++) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the dialog cannot be dismissed that way. All
        // other keys fall through to the base activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        } else {
            boolean value = super.onKeyDown(keyCode, event);
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return value;
        }
    }
}
