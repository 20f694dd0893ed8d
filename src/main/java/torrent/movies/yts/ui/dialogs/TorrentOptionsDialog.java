/*
 * Offers a magnet link to copy or share. newInstance stores the info hash and title as fragment
 * arguments, which survive recreation, and onCreateDialog rebuilds the link from them with
 * MagnetHelper. A two-item list then either puts the link on the clipboard or sends it as plain
 * text through a share chooser.
 */
package torrent.movies.yts.ui.dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import torrent.movies.yts.util.MagnetHelper;

/**
 * Shown when no installed app opens a magnet link: the link can be copied or shared instead.
 */
public class TorrentOptionsDialog extends DialogFragment {

    public static TorrentOptionsDialog newInstance(String hash, String title) {
        TorrentOptionsDialog dialog = new TorrentOptionsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("hash", hash);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The link is built once each time the dialog is created, and the click listener captures
        // it.
        final String magnet = MagnetHelper.buildMagnet(getArguments().getString("hash"), getArguments().getString("title"));
        return new AlertDialog.Builder(getActivity())
                .setTitle("No app opens magnet links")
                .setItems(new String[]{"Copy magnet link", "Share magnet link"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 copies the link, and any other
                        // index, here only 1, shares it.
                        if (which == 0) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText("Magnet link", magnet));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, magnet);
                            // The chooser asks the user to pick an app even when a default is set.
                            startActivity(Intent.createChooser(intent, "Share magnet link"));
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
