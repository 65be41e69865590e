/*
 * Shows a dialog titled for choosing a player from a fixed list of nine strings. It stores the
 * position of the tapped row in xxspielerId.
 */
package at.spi.jasswecan1.dat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class EingabeSpieler extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] s=new String[]{"a","a","a","a","a","a","a","aaaaaaaaaaaa", "bbbbbbb"};


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Spieler auswählen");
        builder.setItems(s, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Keeps the zero-based row index only; no listener is told, so other code has to
                // read xxspielerId afterwards.
                xxspielerId=item;
            }
        });
        return builder.create();
    }

    /**
     * Is 0 until a row is tapped, the same value as choosing the first row.
     */
    public int xxspielerId;


}
