/*
 * Response describing the floating button layout: a result code and the list of buttons to show,
 * each identified by its type. PlatformManager shows the list only when the code is "1000".
 */
package com.meldaro.twplatform.manager.bean;

import java.util.ArrayList;

/**
 * 悬浮按钮
 */
public class FloatingButtons {

    private String code;
    private ArrayList<ButtonsBean> buttons;

    public String getCode() {
        return code;
    }

    public ArrayList<ButtonsBean> getButtons() {
        return buttons;
    }

    public static class ButtonsBean {

        private String name;
        private String type;        // fb, video, activity, newsandactivity, cs, person, fhide
        private String fullHidden;  // "1" 全隐藏, 其他半隐藏

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFullHidden() {
            return fullHidden;
        }
    }
}
