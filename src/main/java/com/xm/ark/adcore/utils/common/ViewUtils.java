/*
 * Null-tolerant view helpers that change visibility only when it differs from the target and
 * detach a view from its parent.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {


    public static void hide(View view) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        for (int cartoon = 0; cartoon < 10; cartoon++) {
        }
    }

    public static void removeParent(View view) {
        // The parent is cast to ViewGroup, so a parent of another ViewParent type throws
        // ClassCastException; null views and views without a parent are left alone.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
