/*
 * Stand-in for com.google.firebase.appindexing.Action (Firebase App Indexing): a user action, its
 * type, object name and url.
 */
package com.google.firebase.appindexing;

public class Action {

    public final String type;
    public final String name;
    public final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Action && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
