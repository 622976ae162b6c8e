/* Stand-in for the maker's MOL SEA Plus payment module (com.talnora.pay.molseaplus): its card channels. */
package com.talnora.pay.molseaplus.utils;

public class Constant {

    public enum PayType {
        MSP_CARD_ONETWOCALL, MSP_CARD_HAPPY, MSP_CARD_MOLPOINTS, MSP_CARD_TRUEMONEY, MSP_CARDS
    }
}
