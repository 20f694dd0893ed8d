// Stand-in for Firebase Crash Reporting (not served here): reports and messages go to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }

    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}
