/*
 * Holds the market code strings that the ads factory compares against the configured market code
 * to pick a regional ads implementation.
 */
package com.talnora.interfaces.common;

public class EfunConstants {

    /**
     * 国际化Code
     */
    public static final class market_code {
        /**
         * 韩国
         */
        public static final String KR = "KR";
        /**
         * 台湾
         */
        public static final String HT = "HT";
        /**
         * 日本
         */
        public static final String JP = "JP";

        /**
         * 文莱
         */
        public static final String AE = "AE";
        /**
         * 泰国
         */
        public static final String GB = "GB";
    }
}
