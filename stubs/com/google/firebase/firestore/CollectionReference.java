/* Stand-in for Cloud Firestore (firebase-firestore is not served): a collection backed by one JSON
 * file, an object mapping each document id to an object of its fields. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionReference {

    private final File file;

    CollectionReference(File file) {
        this.file = file;
    }

    /**
     * Reads the file now and answers with a finished Task; its listeners added without an executor
     * run on the main looper, as with the real client. Documents come in id order.
     */
    public Task<QuerySnapshot> get() {
        String json;
        try {
            json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Map<String, JsonElement> documents = new TreeMap<>();
        for (Map.Entry<String, JsonElement> document : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            documents.put(document.getKey(), document.getValue());
        }
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, JsonElement> document : documents.entrySet()) {
            snapshots.add(new QueryDocumentSnapshot(document.getKey(), document.getValue().getAsJsonObject()));
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
