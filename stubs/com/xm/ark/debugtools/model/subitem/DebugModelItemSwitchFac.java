// Stand-in for the maker's debug-panel library (com.xm.ark.debugtools, not served by any Maven
// repository): the "switch" item of a debug page (DebugModelItemSwitchFac.DebugModelItemSwitch). An
// item shows a title and an on/off state; a change is handed to onChangeValue.
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

public class DebugModelItemSwitchFac {

    public static class DebugModelItemSwitch {

        public interface ISettingSwitch {

            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean value);
        }
    }
}
