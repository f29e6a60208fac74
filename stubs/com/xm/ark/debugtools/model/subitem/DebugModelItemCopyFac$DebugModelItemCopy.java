// Stand-in for the maker's debug-panel library (com.xm.ark.debugtools, not served by any Maven
// repository): the "copy" item of a debug page. The app writes its items as binary names
// (DebugModelItemCopyFac$DebugModelItemCopy), so the stand-in is a top-level class of that name.
// An item shows a title and a value; a tap copies the value.
package com.xm.ark.debugtools.model.subitem;

public class DebugModelItemCopyFac$DebugModelItemCopy {

    public interface ISettingCopy {

        String showTitle();

        String defaultValue();
    }
}
