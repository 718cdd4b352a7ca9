// Stand-in for Firebase Realtime Database (not served): the app's only use is the activation-code
// check, a licence server, so this database holds nothing and keeps nothing: every read finds no value.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
