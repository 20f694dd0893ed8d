// Stand-in for Firebase's FirebaseDatabase (not served here): a database read from the local JSON
// file that the setting firebase.database (a system property) names; empty without it.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
