package com.xm.ark.debug;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.HashSet;
import java.util.Set;

/**
 * Debug switch that turns logging of one log category on or off.
 */
class ADLogPageDebug$1 implements DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch {
    ADLogPageDebug this$0;
    final LogConfigE val$logConfigE;

    ADLogPageDebug$1(ADLogPageDebug outer, LogConfigE logConfigE) {
        this.val$logConfigE = logConfigE;
    }

    @Override
    public boolean canClick() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    public boolean defaultValue() {
        boolean z = !LogManagement.getInstance().isDisEnable(this.val$logConfigE.getValue());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return z;
    }

    @Override
    public void onChangeValue(Context context, boolean z) {
        Set<String> set = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
        if (set == null) {
            set = new HashSet<>();
        }
        Set<String> hashSet = new HashSet<>(set);
        if (z) {
            hashSet.add(this.val$logConfigE.name());
        } else {
            hashSet.remove(this.val$logConfigE.name());
        }
        SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), hashSet, true);
        LogManagement.getInstance().initEnableLog(ADLogPageDebug.getLogConfig());
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String showTitle() {
        String str = this.val$logConfigE.name() + "\n" + this.val$logConfigE.getDesc();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }
}
