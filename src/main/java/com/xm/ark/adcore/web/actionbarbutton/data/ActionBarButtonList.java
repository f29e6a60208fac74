/*
 * Data holder for a page's title-bar buttons: a list of entries, each with text, an icon URL and a
 * callback script, filled through the setters.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * 网页设置的标题栏按钮（fastjson 解析）
 */
public class ActionBarButtonList {

    private List<ActionBarButton> buttonList;

    public List<ActionBarButton> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ActionBarButton> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * 一个按钮：文字或图标，点击时执行的页面脚本
     */
    public static class ActionBarButton {
        /**
         * Any of these may be null. ActionBarButtonController uses the icon when it is non-empty
         * and the text otherwise, and runs callback as a script on click.
         */
        private String text;
        private String icon;
        private String callback;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
