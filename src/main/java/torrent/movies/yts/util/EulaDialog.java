/*
 * Shows the license text once per app version code in a modal dialog. Accepting stores a
 * per-version flag in the default shared preferences, and declining closes the host activity.
 */
package torrent.movies.yts.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import torrent.movies.yts.R;

public class EulaDialog {

    private Activity activity;
    private String eulaKeyPrefix = "eula_";

    public EulaDialog(Activity context) {
        activity = context;
    }

    private PackageInfo loadPackageInfo() {
        // Stays null when the package manager cannot find this package.
        PackageInfo pi = null;
        try {
            pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public void showEulaIfNeeded() {
        final PackageInfo versionInfo = loadPackageInfo();

        // The key changes every time the version code is incremented
        final String key = eulaKeyPrefix + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key reads as false, so a fresh install shows the dialog.
        boolean hasBeenShown = prefs.getBoolean(key, false);
        if (!hasBeenShown) {
            String title = activity.getString(R.string.app_name) + " v" + versionInfo.versionName;
            String message = activity.getString(R.string.eula);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(key, true);
                            // commit writes synchronously, so the flag is stored before the dialog
                            // goes away.
                            editor.commit();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining stores nothing, so the dialog appears again on the next
                            // call.
                            activity.finish();
                        }
                    });
            AlertDialog dialog = builder.create();
            // Back presses and outside touches cannot dismiss it, leaving OK or Cancel as the only
            // ways out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
