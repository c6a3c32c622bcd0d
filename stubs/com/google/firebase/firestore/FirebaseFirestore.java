/*
 * Stand-in for Cloud Firestore, which the registries here do not serve: an in-memory document store
 * that lives as long as the app's process. Only the members the app calls are here.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * Any path works here; Firestore throws on even-segment paths.
     */
    public synchronized CollectionReference collection(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collectionPath, documents);
        }
        return new CollectionReference(documents);
    }
}
