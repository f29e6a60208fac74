/*
 * Holds the copy entries of a debug check page; each class here supplies a fixed title that is
 * decoded on every showTitle call.
 */
package com.xm.ark.debug;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * 调试页“检查”：它的各项（复制项）依次是 CopyItem1、CheckShowDebug$2（还在构建之外）、CopyItem3、CopyItem4
 */
public class CheckShowDebug {
    /**
     * A copy entry that provides only a decoded title.
     */
    static class CopyItem1 implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
        CheckShowDebug page;

        CopyItem1(CheckShowDebug outer) {
        }

        @Override
        public String defaultValue() {
            throw null;
        }

        @Override
        public String showTitle() {
            // The title is decoded again on each call rather than cached.
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }
    }

    /**
     * A copy entry that provides only a decoded title.
     */
    static class CopyItem3 implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
        CheckShowDebug page;

        CopyItem3(CheckShowDebug outer) {
        }

        @Override
        public String defaultValue() {
            throw null;
        }

        @Override
        public String showTitle() {
            // The title is decoded again on each call rather than cached.
            String str = StringDecoder.decode("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
    }

    /**
     * A copy entry that provides only a decoded title.
     */
    static class CopyItem4 implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
        CheckShowDebug page;

        CopyItem4(CheckShowDebug outer) {
        }

        @Override
        public String defaultValue() {
            throw null;
        }

        @Override
        public String showTitle() {
            // The title is decoded again on each call rather than cached.
            String str = StringDecoder.decode("");
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
    }
}
