/*
 * Shows a dialog listing the entries of SpielDat.JassDat.lstJass through a JassListAdapter.
 * Tapping an entry stores its list position in that entry's PosNr, and the back button cancels the
 * dialog. Any exception while building the dialog is logged rather than thrown, so the caller
 * keeps running without a dialog.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;

import at.spi.mylib.R;

public class EditJasslistexxx {

    private ListView jasslistView;
    private ListAdapter jass2listAdapter;
    private ListView jass2listView;

    public void showdialog_EditJasslistexxx(Activity context) {

        try {
            jass2listView = (ListView) context.findViewById(R.id.spiellist_item);


            JassListAdapter jass3listAdapter = new JassListAdapter(context, SpielDat.JassDat.lstJass);
            new AlertDialog.Builder(context)
                    .setTitle("Liste Jass/Spiel")
                    .setAdapter(jass3listAdapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(item);
                            // The adapter position is written back into the entry, so PosNr
                            // matches its index in lstJass; an AlertDialog list closes itself
                            // after the tap.
                            js.PosNr = item;
                        }
                    })
                    .setNeutralButton("zurück", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    // Cancelling leaves every PosNr as it was.
                                    dialog.cancel();
                                }
                            }
                    )
                    .show();
        }
        catch (Exception e){
            // On failure nothing is shown and the error is only logged.
            Log.e("TAG", "show ge", e);
        }

    }
}
