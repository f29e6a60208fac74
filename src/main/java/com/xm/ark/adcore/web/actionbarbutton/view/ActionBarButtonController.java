/*
 * Builds title-bar buttons from a parsed list and adds them to a given container. Icon buttons
 * load their image through the shared ImageLoader at 30 dp square; text buttons are plain
 * TextViews. Each setButtons call first removes the views added by the previous call, and destroy
 * does the same and then drops the container.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.web.JsBridgeUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * 把网页设置的按钮放进标题栏菜单容器，点击时执行按钮的页面脚本
 */
public class ActionBarButtonController {

    private final Context context;
    /**
     * Holds only the views this controller added, so removing them leaves the container's other
     * children alone.
     */
    private final List<View> addedViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void setButtons(ActionBarButtonList list, ViewGroup menuContainer, final WebView webView) {
        // Old buttons are removed before the null checks, so passing a null list clears the bar.
        removeButtons();
        if (list == null || list.getButtonList() == null || menuContainer == null) {
            return;
        }
        container = menuContainer;
        int size = DensityUtils.dp2px(30);
        for (final ActionBarButtonList.ActionBarButton button : list.getButtonList()) {
            if (button == null) {
                continue;
            }
            View view;
            if (!TextUtils.isEmpty(button.getIcon())) {
                ImageView imageView = new ImageView(context);
                ImageLoader.getInstance().displayImage(button.getIcon(), imageView, ImageOptionUtils.getDefaultOption());
                menuContainer.addView(imageView, new ViewGroup.LayoutParams(size, size));
                view = imageView;
            } else {
                TextView textView = new TextView(context);
                textView.setText(button.getText());
                menuContainer.addView(textView);
                view = textView;
            }
            // Each click runs that button's own callback in the WebView passed to this call.
            view.setOnClickListener(v -> JsBridgeUtils.callJs(webView, button.getCallback()));
            addedViews.add(view);
        }
    }

    private void removeButtons() {
        if (container != null) {
            for (View view : addedViews) {
                container.removeView(view);
            }
        }
        // Cleared even when no container was set, so the list never holds views from an earlier
        // call.
        addedViews.clear();
    }

    public void destroy() {
        removeButtons();
        container = null;
    }
}
