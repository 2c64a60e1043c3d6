/* Stand-in for Cloud Firestore (firebase-firestore is not served): each collection is read from
 * the JSON file <dir>/<collection>.json, where <dir> is the system property "firestore.dir"
 * (default stubs/data/firestore, relative to the working directory). */
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        File dir = new File(System.getProperty("firestore.dir", "stubs/data/firestore"));
        return new CollectionReference(new File(dir, name + ".json"));
    }
}
