/* Stand-in for the maker's Google Play billing module (com.talnora.googlepay): an order paid on the web pay page. */
package com.talnora.googlepay.bean;

public class WebOrderBean extends GoogleOrderBean {

    public void setCardData(String cardData) {
        params.put("cardData", cardData == null ? "" : cardData);
    }

    public void setLevelType(String levelType) {
        params.put("levelType", levelType);
    }

    public void setPayFrom(String payFrom) {
        params.put("payFrom", payFrom);
    }

    public void setLanguage(String language) {
        params.put("language", language);
    }

    public String getCardData() {
        return params.get("cardData");
    }
}
