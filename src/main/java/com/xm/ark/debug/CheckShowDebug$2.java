/*
 * Supplies a copyable debug setting row for CheckShowDebug. Its default value comes from
 * PermissionCallbacks.getDisplayText() and its title from StringDecoder.
 */
package com.xm.ark.debug;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.PermissionCallbacks;

class CheckShowDebug$2 implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
    CheckShowDebug this$0;

    CheckShowDebug$2(CheckShowDebug outer) {
    }

    @Override
    public String defaultValue() {
        // The default shown for the row is whatever display text PermissionCallbacks reports at
        // the moment of the call.
        String str = PermissionCallbacks.getDisplayText();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return str;
    }

    @Override
    public String showTitle() {
        String str = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }
}
