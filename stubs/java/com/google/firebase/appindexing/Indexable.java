/*
 * Stand-in for com.google.firebase.appindexing.Indexable (Firebase App Indexing): an indexed item,
 * name, text and url.
 */
package com.google.firebase.appindexing;

public class Indexable {

    public final String name;
    public final String text;
    public final String url;

    Indexable(String name, String text, String url) {
        this.name = name;
        this.text = text;
        this.url = url;
    }

    public static class Builder {
        private String name;
        private String text;
        private String url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Unlike Firebase, missing name or url does not throw.
         */
        public Indexable build() {
            return new Indexable(name, text, url);
        }
    }
}
