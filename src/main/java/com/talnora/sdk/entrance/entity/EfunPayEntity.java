/*
 * Pay request parameters. The constructor fixes pay type, product, money, stone amount and
 * callback. Pay source, card data, target page class and the Google pay plug-in object are set
 * later through setters, so code that reads them must run after those setters. The plug-in object
 * and the callback are transient.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * 储值参数，以"efunPayEntity"放入Intent
 */
public class EfunPayEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private EfunPayType payType;
    private String productId;
    private String payMoney;
    private String payStone;
    private String payFrom;
    private String payCardData;
    /** 储值页面，为空时用google储值 */
    private Class<?> clz;

    /** 谷歌储值插件（os.extra.IGoolgePruch） */
    private transient Object goolgePruch;

    private transient EfunPayCallBack efunPayCallBack;

    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName, String roleLevel,
                         String remark, String productId, String payMoney, String payStone, EfunPayCallBack efunPayCallBack) {
        // Server name is always null here. Remark goes through the inherited setter because the
        // base constructor lacks it.
        super(userId, serverCode, null, roleId, roleName, roleLevel);
        setRemark(remark);
        this.payType = payType;
        this.productId = productId;
        this.payMoney = payMoney;
        this.payStone = payStone;
        this.efunPayCallBack = efunPayCallBack;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayStone() {
        return payStone;
    }

    public String getPayFrom() {
        return payFrom;
    }

    /**
     * Left null until a caller sets it. toString prints it, so a log written before this call
     * shows payFrom=null.
     */
    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayCardData() {
        return payCardData;
    }

    /**
     * Card data has no constructor slot. It stays null unless set, and toString never prints it.
     */
    public void setPayCardData(String payCardData) {
        this.payCardData = payCardData;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    /**
     * Typed as Object, so callers must cast it to the plug-in type they expect. It is transient,
     * so it is lost on Java serialization.
     */
    public Object getGoolgePruch() {
        return goolgePruch;
    }

    public void setGoolgePruch(Object goolgePruch) {
        this.goolgePruch = goolgePruch;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }

    @Override
    public String toString() {
        // Appends the payment fields to the base text. Card data, the page class, the plug-in
        // object and the callback are left out.
        return super.toString() + "{payType=" + payType + ", productId=" + productId + ", payMoney=" + payMoney
                + ", payStone=" + payStone + ", payFrom=" + payFrom + "}";
    }
}
