// Stand-in for the maker's debug-panel library (com.xm.ark.debugtools, not served by any Maven
// repository): the "copy" item of a debug page (DebugModelItemCopyFac.DebugModelItemCopy).
// An item shows a title and a value; a tap copies the value.
package com.xm.ark.debugtools.model.subitem;

public class DebugModelItemCopyFac {

    public static class DebugModelItemCopy {

        public interface ISettingCopy {

            String showTitle();

            String defaultValue();
        }
    }
}
