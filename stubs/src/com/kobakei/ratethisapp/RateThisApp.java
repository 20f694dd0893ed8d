// Stand-in for RateThisApp (not served here): counts launches from the first one and, once both
// criteria of the Config are met, asks for a rating until stopRateDialog is called.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static Config config = new Config(7, 10);
    private static Callback callback;

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /**
     * Records the first launch's time and counts this launch.
     */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).commit();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / DAY;
        // Both criteria must be met here, while the library shows the dialog once either the
        // launch count or the days since the first launch reaches its threshold.
        if (prefs.getBoolean(KEY_OPT_OUT, false) || days < config.installDays
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) callback.onYesClicked();
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    // Unlike the library, neither this button nor Rate now sets the opt-out, so
                    // the dialog comes back on later calls while the criteria hold; only
                    // stopRateDialog ends it.
                    if (callback != null) callback.onNoClicked();
                })
                .setNeutralButton("Later", (dialog, which) -> {
                    // Asks again once both criteria are met anew.
                    prefs(context).edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES).commit();
                    if (callback != null) callback.onCancelClicked();
                });
        if (config.messageId != 0) {
            builder.setMessage(config.messageId);
        }
        builder.show();
        return true;
    }

    public static void stopRateDialog(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Config {
        private final int installDays;
        private final int launchTimes;
        private int messageId;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setMessage(int stringId) {
            messageId = stringId;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }
}
