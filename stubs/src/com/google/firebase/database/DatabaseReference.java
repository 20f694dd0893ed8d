// Stand-in for Firebase's DatabaseReference (not served here): one path ("a/b") of the JSON file
// that the setting firebase.database names.
package com.google.firebase.database;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * The value at this path now, or null where the file, or the path in it, has none.
     */
    public Object readValue() throws IOException {
        String file = System.getProperty("firebase.database");
        if (file == null || !new File(file).isFile()) {
            return null;
        }
        Object value;
        try (InputStream in = new FileInputStream(file)) {
            value = LoganSquare.parseMap(in, Object.class);
        }
        for (String key : path.split("/")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
