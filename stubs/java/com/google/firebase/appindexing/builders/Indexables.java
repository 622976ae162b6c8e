/*
 * Stand-in for com.google.firebase.appindexing.builders.Indexables (Firebase App Indexing).
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public class Indexables {

    public static Indexable.Builder noteDigitalDocumentBuilder() {
        // Sets no item type, unlike Firebase's note-document builder.
        return new Indexable.Builder();
    }
}
