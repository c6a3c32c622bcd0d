/*
 * Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(Map<String, Map<String, Object>> documents) {
        super(documents, new LinkedHashMap<String, Object>(), Long.MAX_VALUE);
    }

    /**
     * Unlike Firestore, document paths are never validated.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(documents, documentPath);
    }
}
