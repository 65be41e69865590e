/*
 * Collects Wies counts for five fixed values: each value has a plus button, a minus button and a
 * text view. DispWies redraws every count line and the total after each press. The counts start
 * from SpielDat.JassDat.Jass.getWiespunkteArray for the given TextID and are kept in cnt, which
 * the click handlers change. On "Eingabe OK" the text from GetWiestext(cnt) and the cnt array
 * itself go to the observers; "abbruch" only closes the dialog.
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

public class WiesEingabe {

    AlertDialog.Builder aldlg;
    View v;
    /**
     * cnt[i] counts how often wieswerte[i] was declared; the order here must match the button
     * triples in btnkeys.
     */
    int[] cnt, wieswerte = {20, 50, 100, 150, 200};

    TextView tvSummWiesWert;
    TextView[] view;
    Button[] btn1;
    Button[] btn2;


    String Wieswerte;

    ArrayList<EventHappened> eventHappenedObservers = new ArrayList<>();

    public interface EventHappened {
        void onNewWiesPunkte(String TextID, int[] cntNr);
    }

    /**
     * Registriert einen Observer für die Wiespunkte
     *
     * @param observer ist der Observer
     */
    public void setOnNewValListener(EventHappened observer) {
        eventHappenedObservers.add(observer);
    }

    /**
     * Passes the Wies text and the count array to every observer in registration order.
     */
    public void doraiseevent(String TextID, int[] cntNr) {
        for (int i = 0; i < eventHappenedObservers.size(); i++) {
            eventHappenedObservers.get(i).onNewWiesPunkte(TextID, cntNr);
        }
    }

    /**
     * Sizes the view, button and count arrays from wieswerte; cnt is replaced when the dialog
     * opens.
     */
    public WiesEingabe() {
        cnt = new int[wieswerte.length];
        view = new TextView[wieswerte.length];
        btn1 = new Button[wieswerte.length];
        btn2 = new Button[wieswerte.length];
    }

    /**
     * Zeigt die Anzahl je Wieswert und die Summe an
     */
    public void DispWies() {
        // Needs view and tvSummWiesWert, which showdialog_GetWiespunkte sets. Counts of zero show
        // an empty line; for example cnt {1,0,2,0,0} shows "1x 20" and "2x 100", and the sum is 20
        // + 200 = 220.
        int i, sum = 0;
        for (i = 0; i < wieswerte.length; i++) {
            view[i].setText((cnt[i] > 0 ? ("" + cnt[i] + "x " + wieswerte[i]) : ""));
            sum += cnt[i] * wieswerte[i];
        } // end for
        tvSummWiesWert.setText("" + sum);
        return;
    }

    public void showdialog_GetWiespunkte(final Context mContext, final String TextID) {

        try {

            /////Array to insert listener
            int[] btnkeys = new int[]{R.id.button_20, R.id.buttonm20, R.id.view20,
                    R.id.button_50, R.id.buttonm50, R.id.view50,
                    R.id.button_100, R.id.buttonm100, R.id.view100,
                    R.id.button_150, R.id.buttonm150, R.id.view150,
                    R.id.button_200, R.id.buttonm200, R.id.view200,
                    R.id.button9, R.id.buttonclr};
            // The loops below index cnt up to wieswerte.length, so the returned array must have at
            // least five entries.
            cnt = SpielDat.JassDat.Jass.getWiespunkteArray(TextID);

            if (aldlg == null) {
                aldlg = new AlertDialog.Builder(mContext);
            }
            View dialog_layout = View.inflate(mContext, R.layout.dialog_getwiespunkte, null);
            tvSummWiesWert = (TextView) dialog_layout.findViewById(R.id.tvSummWies);

            aldlg.setTitle("Wies eingabe:");
            aldlg.setView(dialog_layout);
            Wieswerte = "";

            int i;
            for (i = 0; i < wieswerte.length; i++) {
                // Each value uses three ids in a row: plus, minus, view. For i = 2 (value 100),
                // positions 6, 7 and 8 give button_100, buttonm100 and view100.
                btn1[i] = (Button) dialog_layout.findViewById(btnkeys[(i * 3)]);
                btn2[i] = (Button) dialog_layout.findViewById(btnkeys[(i * 3) + 1]);
                view[i] = (TextView) dialog_layout.findViewById(btnkeys[(i * 3) + 2]);
                // The index is stored as a tag because the loop variable i is not final and cannot
                // be captured by the listener.
                btn1[i].setTag(i);
                btn1[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int fi = (int) v.getTag();
                        cnt[fi]++;
                        DispWies();
                    } // end onclick 1
                });
                btn2[i].setTag(i);
                btn2[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int fi = (int) v.getTag();
                        // A count never goes below zero.
                        if (cnt[fi] > 0) cnt[fi]--;
                        DispWies();
                    } // end onclick 2

                });
            }
            // Shows the starting counts and total before the dialog appears.
            DispWies();


            aldlg.setNeutralButton("abbruch", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.cancel();
                }
            });
            aldlg.setPositiveButton("Eingabe OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Observers receive the cnt array itself, so any later change to it is seen
                    // through the reference they hold.
                    doraiseevent(SpielDat.JassDat.Jass.GetWiestext(cnt), cnt);
                    dialog.cancel();
                }
            });
            aldlg.show();
        } catch (Exception e) {
            Log.e("TAG", "showgetWieseingabe", e);
        } // end try catch


    } /* end show_dialog */
}
