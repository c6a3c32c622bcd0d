/*
 * Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore): set() replaces the
 * document's fields with the given map.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final Map<String, Map<String, Object>> documents;
    private final String id;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        synchronized (documents) {
            documents.put(id, new LinkedHashMap<>((Map<String, Object>) data));
        }
        return Tasks.forResult(null);
    }
}
