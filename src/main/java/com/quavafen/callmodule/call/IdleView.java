/*
 * Shows an idle card and forwards taps to one optional OnUserActionListener. Every constructor
 * inflates view_idle and wires the views. A tap on the root or the close button maps to
 * actionClose, the call button to actionCall and the SMS button to actionSms. Ad clicks reach
 * onAdClick through AdView's own callback. A tap on the card itself is consumed without any
 * action, so only taps outside the card close the view.
 */
package com.quavafen.callmodule.call;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.ui.view.AdView;

public class IdleView extends FrameLayout implements View.OnClickListener {

    private View rootView;
    private View idleView;
    private ImageView closeButton;
    private TextView phoneNumberView;
    private TextView callTimeView;
    private ImageView callButton;
    private ImageView smsButton;
    private AdView adView;

    public IdleView(@NonNull Context context) {

        super(context);
        initViews();
    }

    public IdleView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initViews();
    }

    public IdleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // The layout is inflated without a parent and then added, so its XML root loses its layout
        // params and gets FrameLayout's default MATCH_PARENT in both directions.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_idle, null);
        addView(view);
        // The lookups must run after addView, because findViewById searches only this
        // FrameLayout's own subtree.
        rootView = findViewById(R.id.root_view);
        idleView = findViewById(R.id.idle_view);
        closeButton = findViewById(R.id.btn_close);
        phoneNumberView = findViewById(R.id.tv_phone_number);
        callTimeView = findViewById(R.id.tv_call_time);
        callButton = findViewById(R.id.btn_call);
        smsButton = findViewById(R.id.btn_sms);
        rootView.setOnClickListener(this);
        // Giving the card a listener makes it consume its own taps, so they do not fall through to
        // the root view and trigger a close.
        idleView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        adView = findViewById(R.id.fry_ad_AdView);
        // AdView clicks bypass onClick and go straight to onAdClick when a listener is set.
        adView.setOnClick(() -> {
            if(userActionListener != null) {
                userActionListener.onAdClick();
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        // The root and the close button share one action, so tapping outside the card behaves the
        // same as pressing close.
        if(view.getId() == R.id.root_view ||view.getId() == R.id.btn_close) {
            if(userActionListener != null) {
                userActionListener.actionClose();
            }
        } else if(view.getId() == R.id.btn_call) {
            if(userActionListener != null) {
                userActionListener.actionCall();
            }
        } else if(view.getId() == R.id.btn_sms) {
            if(userActionListener != null) {
                userActionListener.actionSms();
            }
        }
        // Analytics tracking runs for every click, including card taps that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * The listener stays null until it is set, and every callback checks it, so taps made before
     * then are ignored.
     */
    private OnUserActionListener userActionListener;

    public void setOnUserActionListener(OnUserActionListener userActionListener) {

        this.userActionListener = userActionListener;
        if(android.os.Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    /**
     * The host implements this interface to react to the four user actions the view can report.
     */
    public interface OnUserActionListener {

        void onAdClick();

        void actionClose();

        void actionCall();

        void actionSms();
    }
}
