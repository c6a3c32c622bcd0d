/*
 * Stand-in for Cloud Firestore's Query (see FirebaseFirestore): equality filters and a limit, run
 * over the in-memory documents when get() is called.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final Map<String, Map<String, Object>> documents;
    private final Map<String, Object> equalTo;
    private final long limit;

    Query(Map<String, Map<String, Object>> documents, Map<String, Object> equalTo, long limit) {
        this.documents = documents;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> filters = new LinkedHashMap<>(equalTo);
        filters.put(field, value);
        return new Query(documents, filters, limit);
    }

    public Query limit(long limit) {
        return new Query(documents, equalTo, limit);
    }

    /**
     * Completes at once and keeps insertion order, unlike Firestore, which answers asynchronously
     * and orders by document ID before applying the limit.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (documents) {
            for (Map<String, Object> data : documents.values()) {
                if (found.size() < limit && data.entrySet().containsAll(equalTo.entrySet())) {
                    found.add(new DocumentSnapshot(new LinkedHashMap<>(data)));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
