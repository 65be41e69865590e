/*
 * Shows a numeric keypad dialog for entering jass points and reports the result to registered
 * listeners when the user confirms. Digit presses build the value in eingabewert. With
 * mitJassPrueff set, the opponent's share eingabewert2 is derived from it, and the display
 * switches to the error colour for values that are out of range. On "Eingabe OK" the dialog closes
 * and doNewWertEvt passes both values to the observers. The values live in fields, so they carry
 * over from one showing of the dialog to the next.
 */
package at.spi.mylib.spiel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import at.spi.mylib.R;

import java.util.ArrayList;

public class PunkteEingabe {
    AlertDialog.Builder aldlg;
    TextView tvNummKeyWert, tvNummKeyWert2;
    int eingabewert,eingabewert2;
    boolean initDone;
    View v;
    Button btnMicro;

    public interface EventHappened {
        void onNewJassPunkte(int jp1, int jp2);
    }

    ArrayList<PunkteEingabe.EventHappened> eventHappenedObservers = new ArrayList<PunkteEingabe.EventHappened>();
    /**
     * This adds rather than replaces: each registered observer is called on every event, and one
     * added twice is called twice.
     */
    public void setOnNewValListener (PunkteEingabe.EventHappened observer) {
        eventHappenedObservers.add (observer);
    }

    public void doNewWertEvt(int jp1, int jp2) {
        // Observers are called in the order they were registered.
        for (int i=0; i<eventHappenedObservers.size (); i++) {
            eventHappenedObservers.get (i).onNewJassPunkte (jp1, jp2);
        }
    }

    public void showdialog_GetJasspunkte(final Context context, final boolean mitJassPrueff)
    {
        try {
            // Digit buttons 0-9 (tag = digit), then the clear button
            final int[] btnkeys = new int[]{R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                                            R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.buttonclr};
            // Reset on every opening so the first digit pressed replaces any value left from the
            // last entry instead of being appended to it.
            initDone = false;
            // The builder is created once and reused; its title, view and buttons are set again
            // below on each call.
            if (aldlg==null) aldlg = new AlertDialog.Builder(context);

            View dialog_layout = View.inflate(context, R.layout.dialog_getjasspunkte, null);
            tvNummKeyWert = (TextView)dialog_layout.findViewById(R.id.tvNummKey_JassPunkte);

            for (int i = 0; i < btnkeys.length; i++) {
                Button btn = (Button) dialog_layout.findViewById(btnkeys[i]);
                // The tag is the digit for button0 to button9; the clear button gets 10, which
                // onClick never uses because it checks the id first.
                btn.setTag(i);
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int nr = (Integer) v.getTag();
                        // Clear sets 0 but leaves initDone set, and appending a digit to 0 gives
                        // the same value as replacing it.
                        if (v.getId() == R.id.buttonclr) eingabewert = 0;
                        else {
                            // Digits append in decimal: pressing 1, 2, 0 yields 1, 12, 120. Enough
                            // digits overflow int and wrap.
                            if (initDone) eingabewert = eingabewert * 10 + nr;
                            else {
                                eingabewert = nr;
                                initDone = true;
                            }
                        }
                            if (mitJassPrueff) {
                                // 257 = Match, opponent gets 0; otherwise the rest of 157
                                eingabewert2 = (eingabewert==257) ? 0 : 157 - eingabewert;
                                tvNummKeyWert.setText(String.format(" %d    (%d)", eingabewert, eingabewert2));
                                // e.g. 120 shows "(37)" in the normal colour, 160 shows "(-3)" in
                                // the error colour, and 257 shows "(0)" in the normal colour.
                                if ((eingabewert > 157) && (eingabewert != 257)) {
                                    tvNummKeyWert.setBackgroundColor(context.getResources().getColor(R.color.NumEingabeError));
                                } else {
                                    tvNummKeyWert.setBackgroundColor(context.getResources().getColor(R.color.NumEingabe));
                                }
                            } else {
                                // eingabewert2 is not touched on this path, so OK reports whatever
                                // value it held before.
                                tvNummKeyWert.setText(""+eingabewert);
                                tvNummKeyWert.setBackgroundColor(context.getResources().getColor(R.color.NumEingabe));
                            }
                    }
                });
            }

            aldlg.setTitle("Jasspunkte eingabe:");
            aldlg.setView(dialog_layout);
            aldlg.setNeutralButton("Abbruch",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int id) { dlg.cancel(); }
            });
            aldlg.setPositiveButton("Eingabe OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int id) { dlg.cancel();
                    // If no key was pressed in this dialog, the values passed on are those left
                    // from the previous entry, or 0 on first use.
                    doNewWertEvt(eingabewert,eingabewert2);
                }
            });
            aldlg.show();

        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged, and no dialog
            // appears.
            Log.e("TAG", "showgetJtPicture", e);
        }
    }
}
