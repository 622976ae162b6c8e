package com.talnora.tc.identification;

/**
 * 渠道类型
 */
public enum ChannelType {
    /**
     * Renaming a constant changes its name() string and valueOf() lookup.
     */
    Efun_Google,

    Efun_Efun,

    /**
     * EFD ASUS渠道
     */
    EFUN_EFD_ASUS,

    /**
     * EFD FETNET渠道
     */
    EFUN_EFD_FETNET
}
