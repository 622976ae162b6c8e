/* Stand-in for the maker's KR UI module callback type com.talnora.krui.callback.EfunSocialCallback (held by EfunSocialEntity). */
package com.talnora.krui.callback;

public interface EfunSocialCallback {
}
