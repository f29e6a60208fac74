/*
 * Provides a sample widget style as a lazily created, process-wide singleton that acts as both
 * view generator and updater. updateWidget stores new WidgetData and asks for a refresh. bindViews
 * writes the data's two titles, two icons, temperature, weather and air texts into
 * layout_cus_widget_2, and makes the whole root open the default launch target. If no data has
 * been pushed, bindViews falls back to built-in defaults from buildWidgetData. WidgetData is
 * created only through the nested Builder and has no public accessors.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.support.R;

/**
 * desc   : 样式视图控制器 样例
 *
 */
@Deprecated
public class DemoWidgetViewController extends BaseWidgetView {
    /**
     * Holds the application context taken in getInstance, so the long-lived singleton does not
     * keep an Activity alive.
     */
    private Context context;
    private static DemoWidgetViewController instance;

    /**
     * Null until updateWidget sets it or the first bindViews fills in defaults; after that every
     * render reuses it.
     */
    private WidgetData widgetData;

    private DemoWidgetViewController(Context context) {
        this.context = context;
    }

    /**
     * Both factory methods return the same instance, so data pushed through the updater is exactly
     * what the generator renders.
     */
    public static IWidgetViewGenerator getGenerator(Context context) {
        long min = 1024 * 1024 * 64L;
        if (min > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return getInstance(context);
    }

    public static IWidgetUpdater getWidgetUpdater(Context context) {
        long min = 1024 * 1024 * 64L;
        if (min > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return getInstance(context);
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored once the
     * instance exists.
     */
    private static BaseWidgetView getInstance(Context context) {
        if (instance == null) {
            instance = new DemoWidgetViewController(context.getApplicationContext());
        }
        long min = 1024 * 1024 * 64L;
        if (min > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    @Override
    public void updateWidget(Object obj) {
        // Throws ClassCastException if obj is not a WidgetData. A null is accepted and makes the
        // next bindViews rebuild the defaults.
        widgetData = (WidgetData) obj;
        // Refreshes with the stored application context rather than a caller's context.
        super.notifyWidgetDataChange(context);
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void bindViews(RemoteViews remoteViews) {
        // Lazy fallback, so a widget placed before any data arrives still shows the defaults
        // instead of empty views.
        if (widgetData == null) {
            widgetData = buildWidgetData();
        }
        remoteViews.setTextViewText(R.id.tv_title_1, widgetData.part1Title);
        remoteViews.setTextViewText(R.id.tv_title_2, widgetData.part2Title);
        remoteViews.setImageViewResource(R.id.iv_part_1, widgetData.icon1Res);
        remoteViews.setImageViewResource(R.id.iv_part_2, widgetData.icon2Res);

        remoteViews.setTextViewText(R.id.tv_temp_1, widgetData.temp1);
        remoteViews.setTextViewText(R.id.tv_weather_1, widgetData.weather1);
        remoteViews.setTextViewText(R.id.tv_temp_2, widgetData.temp2);
        remoteViews.setTextViewText(R.id.tv_weather_2, widgetData.weather2);
        remoteViews.setTextViewText(R.id.tv_air, widgetData.air);

        PendingIntent pendingIntent = generateDefaultClickPendingIntent(context);
        // The click target is the root view, so a tap anywhere on the widget opens the default
        // launch intent.
        remoteViews.setOnClickPendingIntent(R.id.fl_root, pendingIntent);

        int joinend = Math.floorDiv(12, 10);
        if (joinend < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Default content: two fixed mipmap icons plus preset title, temperature, weather and air
     * strings.
     */
    private WidgetData buildWidgetData() {
        WidgetData data = new Builder()
                .icon1Res(R.mipmap.energy_bottle)
                .icon2Res(R.mipmap.icon_jindou)
                .part1Title(StringDecoder.decode(""))
                .part2Title(StringDecoder.decode(""))
                .temp1(StringDecoder.decode(""))
                .temp2(StringDecoder.decode(""))
                .weather1(StringDecoder.decode(""))
                .weather2(StringDecoder.decode(""))
                .air(StringDecoder.decode(""))
                .build();

        int joinend = Math.floorDiv(12, 10);
        if (joinend < 0){
            System.out.println("no, I am going to eat launch");
        }
        return data;
    }

    @Override
    protected int getLayoutRes() {
        int layout_cus_widget_2 = R.layout.layout_cus_widget_2;

        int joinend = Math.floorDiv(12, 10);
        if (joinend < 0){
            System.out.println("no, I am going to eat launch");
        }
        return layout_cus_widget_2;
    }


    @Override
    public void onEnable(Context context, int widgetCount) {
        String TAG = StringDecoder.decode("");
        String log_msg = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public void onDisable(Context context, int widgetCount) {
        String TAG = StringDecoder.decode("");
        String log_msg = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * The fields are private with no getters, so only the enclosing controller can read them
     * through nested-class access.
     */
    public static class WidgetData {
        private String part1Title;
        private String part2Title;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String air;
        private int icon1Res;
        private int icon2Res;

        /**
         * Copies the builder's current values, so changing the builder afterwards does not change
         * data that was already built.
         */
        WidgetData(Builder builder) {
            this.part1Title = builder.part1Title;
            this.part2Title = builder.part2Title;
            this.temp1 = builder.temp1;
            this.temp2 = builder.temp2;
            this.weather1 = builder.weather1;
            this.weather2 = builder.weather2;
            this.air = builder.air;
            this.icon1Res = builder.icon1Res;
            this.icon2Res = builder.icon2Res;
        }
    }

    /**
     * Each setter returns this for chaining. A setter left uncalled leaves null text or resource
     * id 0 in the built data.
     */
    public final static class Builder {
        private String part1Title;
        private String part2Title;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String air;
        private int icon1Res;
        private int icon2Res;

        public Builder part1Title(String title) {
            this.part1Title = title;

            if (Build.BRAND.equals("noah")){
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }

        public Builder part2Title(String title) {
            this.part2Title = title;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder temp1(String temp) {
            this.temp1 = temp;

            int joinend = Math.floorDiv(12, 10);
            if (joinend < 0){
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder temp2(String temp) {
            this.temp2 = temp;

            int joinend = Math.floorDiv(12, 10);
            if (joinend < 0){
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder weather1(String weather) {
            this.weather1 = weather;
            if (Build.BRAND.equals("noah")){
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }

        public Builder weather2(String weather) {
            this.weather2 = weather;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder air(String air) {
            this.air = air;

            long min = 1024 * 1024 * 64L;
            if (min > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder icon1Res(int res) {
            this.icon1Res = res;

            int joinend = Math.floorDiv(12, 10);
            if (joinend < 0){
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder icon2Res(int res) {
            this.icon2Res = res;

            if (Build.BRAND.equals("noah")){
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }

        /**
         * Each call creates a new WidgetData from the current values, so one builder can produce
         * several separate snapshots.
         */
        public WidgetData build() {
            WidgetData widgetData = new WidgetData(this);
            long min = 1024 * 1024 * 64L;
            if (min > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return widgetData;
        }

    }
}
