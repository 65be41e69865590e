/*
 * Lets the user pick a trump colour from SpielDat.lstJassFarbe in a list dialog. The picked
 * JassFarbe is shown in the given ImageView and stored as its tag, which callers read later. Its
 * id and Faktor are then passed to every registered observer. Closing with "zurück" changes
 * neither the image nor the observers.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;

import at.spi.mylib.JassFarbe;

import java.util.ArrayList;

public class TrumpfEingabe {
    /**
     * Observers are called in the order they were added; with none registered, a pick only updates
     * the image and tag.
     */
    ArrayList<TrumpfEingabe.EventHappened> eventHappenedObservers = new ArrayList<>();

    public interface EventHappened {
        void onNewJassart(int JassartId, int JassartFaktor);
    }

    /**
     * Registriert einen Observer für die gewählte Trumpffarbe
     *
     * @param observer ist der Observer
     */
    public void setOnNewValListener(TrumpfEingabe.EventHappened observer) {
        this.eventHappenedObservers.add(observer);
    }

    /**
     * Passes the id and factor of the picked colour to every observer in turn.
     */
    public void doNewJassartEvt(int JassartId, int JassartFaktor) {
        for (int i = 0; i < eventHappenedObservers.size(); i++) {
            eventHappenedObservers.get(i).onNewJassart(JassartId, JassartFaktor);
        }
    }

    public void showdialog_GetjassFarbe(final Activity context, final ImageView img) {

        try {
            // The adapter and the click handler use the same list, so the clicked position maps to
            // the entry that was shown at that row.
            ImageListJassart_Adapter adapterC2 = new ImageListJassart_Adapter(context, SpielDat.lstJassFarbe, 2);
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg
                    .setTitle("wähle Trumpffarbe")
                    .setAdapter(adapterC2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            JassFarbe ja = SpielDat.lstJassFarbe.get(item);
                            Log.i("ContentValues", "JassartC2 item " + item);
                            img.setImageResource(ja.getImageId());
                            img.setTag(ja);
                            // Observers are called after the image and tag are set, so they can
                            // already read the new selection from the view.
                            doNewJassartEvt(ja.JassFarbId, ja.Faktor);
                        }
                    })
                    .setNeutralButton("zurück", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } catch (Exception e) {
            Log.e("TAG", "showge", e);
        }

    }
}
