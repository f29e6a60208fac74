/*
 * Checks that ReHiUtils.reflectHi switches the enabled state of the WidgetCall component, and that
 * a placed WidgetCall widget shows the xm_widget_call string as its title.
 */
package com.xm.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.drearyandroid.server.ctsbiogr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void widgetIsTurnedOffAndOnAndShowsItsName() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName call = new ComponentName(app, WidgetCall.class);

        // false must leave the component explicitly disabled and true explicitly enabled, rather
        // than returning it to the default state.
        ReHiUtils.reflectHi(app, call, false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(call));
        ReHiUtils.reflectHi(app, call, true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(call));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update, so getViewFor returns the view inflated from
        // the RemoteViews that the provider set.
        int id = widgets.createWidget(WidgetCall.class, R.layout.xm_widget);
        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.xm_widget_call), ((TextView) view.findViewById(R.id.xm_widget_title)).getText().toString());
    }
}
