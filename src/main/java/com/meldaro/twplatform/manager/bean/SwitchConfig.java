/*
 * Three-level platform switch tree: a top entry with id and name, sub-entries with their own id,
 * open flag and url, and leaf items with a name, open flag and url. FaqFragment picks top id "3",
 * then a sub-entry by id such as "3-1", and uses it only when it is open and has a url.
 */
package com.meldaro.twplatform.manager.bean;

import java.util.List;

/**
 * 平台开关配置
 */
public class SwitchConfig {

    private String id;
    private String name;
    private List<SubListBeanX> subList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubListBeanX> getSubList() {
        return subList;
    }

    public static class SubListBeanX {

        private String id;
        private String name;
        private boolean isOpen;
        private String url;
        /**
         * Leaf items carry no id, so they can be matched only by name or position.
         */
        private List<SubListBean> subList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public String getUrl() {
            return url;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public static class SubListBean {

            private String name;
            private boolean isOpen;
            private String url;

            public String getName() {
                return name;
            }

            public boolean isIsOpen() {
                return isOpen;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
