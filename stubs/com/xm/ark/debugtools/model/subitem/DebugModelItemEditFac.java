// Stand-in for the maker's debug-panel library (com.xm.ark.debugtools, not served by any Maven
// repository): the "edit" item of a debug page (DebugModelItemEditFac.DebugModelItemEdit). An item
// shows a title and a value; a tap opens an edit dialog (title, confirm button) whose entered text
// goes to onChangeValue (true = accepted).
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

public class DebugModelItemEditFac {

    public static class DebugModelItemEdit {

        public interface ISettingEdit {

            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String value);
        }

        /**
         * An edit item whose dialog takes its title from the item title and has the usual confirm button.
         */
        public abstract static class ISettingEditAdapter implements ISettingEdit {

            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                return "OK";
            }
        }

        /**
         * An edit item whose texts are given when it is made.
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {

            private final String showTitle;
            private final String editDialogTitle;
            private final String rightButtonText;
            private final String defaultValue;

            public JumpTestISettingEdit(String showTitle, String editDialogTitle, String rightButtonText, String defaultValue) {
                this.showTitle = showTitle;
                this.editDialogTitle = editDialogTitle;
                this.rightButtonText = rightButtonText;
                this.defaultValue = defaultValue;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return rightButtonText;
            }
        }
    }
}
