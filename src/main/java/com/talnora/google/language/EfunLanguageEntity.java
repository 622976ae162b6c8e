/*
 * Value object for a language change request, holding the target language code, the callback
 * handed to the report request, and the user id. It is built only through the nested Builder,
 * whose setters chain and whose build() copies the current values into a new entity.
 * EfunLanguageImpl.changeLanguage requires this type and reports to the server only when the user
 * id is non-empty.
 */
package com.talnora.google.language;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * 语言切换对象
 */
public class EfunLanguageEntity extends EfunFirebaseBean {

    /**
     * 更改语言的code
     */
    private String language;
    /**
     * 回调函数
     */
    private EfunFirebaseCallback callback;

    private String userId;//用户id

    /**
     * Private, so instances come only from Builder.build().
     */
    private EfunLanguageEntity(Builder builder) {
        this.language = builder.language;
        this.callback = builder.callback;
        this.userId = builder.userId;
    }

    public String getLanguage() {
        return language;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String language;
        private EfunFirebaseCallback callback;
        private String userId;

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setLanguageCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EfunLanguageEntity build() {
            return new EfunLanguageEntity(this);
        }
    }
}
