/*
 * A DialogFragment whose dialog is a plain alert with a fixed title and message and an OK button
 * that only dismisses it. newInstance takes no arguments.
 */
package torrent.movies.yts.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Shown when no installed app can open a torrent file link.
 */
public class NoAppsDialog extends DialogFragment {

    public static NoAppsDialog newInstance() {
        return new NoAppsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built in onCreateDialog, so the fragment manager can rebuild the same
        // dialog after recreation.
        return new AlertDialog.Builder(getActivity())
                .setTitle("No Apps Found")
                .setMessage("No installed app can open torrent files. Install a torrent client and try again.")
                .setPositiveButton("OK", null)
                .create();
    }
}
