/*
 * Models a reply whose area codes sit three levels deep, under data, then area, then a hot list,
 * each level a nested bean. Unlike the other replies, every level here has setters as well as
 * getters, so it can also be built or changed in code.
 */
package com.talnora.tc.network.been;

import java.util.List;

/**
 * 手机区号
 */
public class PhoneAreaResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each level stays null until set, so a reader going down from getData must check every step
     * before reaching the list.
     */
    public static class DataBean {
        private AreaBean area;

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        public static class AreaBean {
            private List<HotBean> hot;

            public List<HotBean> getHot() {
                return hot;
            }

            public void setHot(List<HotBean> hot) {
                this.hot = hot;
            }

            /**
             * One area entry: its key, a pattern string and a display name, each a plain string
             * with no checks on set.
             */
            public static class HotBean {
                private String areaKey;
                private String pattern;
                private String areaName;

                public String getAreaKey() {
                    return areaKey;
                }

                public void setAreaKey(String areaKey) {
                    this.areaKey = areaKey;
                }

                public String getPattern() {
                    return pattern;
                }

                public void setPattern(String pattern) {
                    this.pattern = pattern;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }
        }
    }
}
