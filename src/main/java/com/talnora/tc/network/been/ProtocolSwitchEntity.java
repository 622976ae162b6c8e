/*
 * Data holder for a terms response: the terms link, a code and a termsLinkInternalOpen flag, all
 * stored and returned as unparsed strings through plain getters and setters.
 */
package com.talnora.tc.network.been;

public class ProtocolSwitchEntity {
    private String termsLink;
    private String code;
    private String termsLinkInternalOpen;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTermsLinkInternalOpen() {
        return termsLinkInternalOpen;
    }

    public void setTermsLinkInternalOpen(String termsLinkInternalOpen) {
        this.termsLinkInternalOpen = termsLinkInternalOpen;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

}
