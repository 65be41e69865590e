/*
 * Shows the end-sum dialog using the dialog_endsumme layout; both of its buttons only close it.
 * The builder is kept per instance and set up again on each call, and any exception while building
 * is logged, not thrown.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import at.spi.mylib.R;

/**
 * Dialog für die Endsumme
 */
public class SummePunkte {
    AlertDialog.Builder aldlg;
    public void showdialog_EndSumme(final Activity context) {
        try {
            if (aldlg == null) {
                aldlg = new AlertDialog.Builder(context);
            }
            aldlg.setTitle("EndSumme:");
            View dialog_layout = View.inflate(context, R.layout.dialog_endsumme, null);
            aldlg.setView(dialog_layout);

            aldlg.setNeutralButton("abbruch", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.cancel();
                }
            });
            // Despite its label, this button only closes the dialog, like the neutral one.
            aldlg.setPositiveButton("Löschen OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.cancel();
                }
            });
            aldlg.show();
        } catch (Exception e) {
            Log.e("TAG", "showge", e);
        }
    }
}
