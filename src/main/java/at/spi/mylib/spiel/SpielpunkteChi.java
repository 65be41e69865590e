/*
 * Shows a dialog for entering one Chicago jass for a given team and trump colour, and keeps it in
 * the shared list SpielDat.JassDat.lstJass. showDialog_OneChijass finds the stored entry for that
 * team and colour, or prepares a new one in mJass. It wires the input fields to sub-dialogs for
 * points and Wies texts, and after each change redraws the values multiplied by the colour's
 * factor. Saving appends a new entry and deleting removes the found one; both persist through
 * SpielMain.saveChiJassDatenToPref and notify the registered listeners through doNewChiValevt.
 * mJass, mActJassIdx and mJassfarbe are shared by the button handlers and the display methods, so
 * they must be set before anything is displayed.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;
import at.spi.mylib.genLib;

import java.util.ArrayList;

public class SpielpunkteChi {

    /**
     * Status reported to listeners; in this class the dialog sends ButtonOK after saving and
     * ButtonNotOK after deleting, and Löschen is never sent.
     */
    public enum enNewChiVal {
        ButtonOK, ButtonNotOK, Löschen
    }

    private enum enJassstatus {
        enJassNeu, enJassBearbeiten, enJasslöschen
    }

    // --------- Punktezusammenzählen Chicago
    public interface EventHappened {
        void onNewChiVal(enNewChiVal newStatus, int number);
    }

    private int mTeamId;
    private AlertDialog.Builder aldlg;
    private View dlgViews;
    /**
     * Jass being edited; when it was found in lstJass it is that same list object, so field edits
     * change the stored entry directly.
     */
    private SpielDat.JassDat.Jass mJass;
    /**
     * Index of mJass in lstJass, or -1 while the jass is new and not yet stored; the save and
     * delete handlers branch on it.
     */
    private int mActJassIdx = -1;

    private JassFarbe mJassfarbe;
    public TextView tvJassWert1;
    public TextView tvJassWert1fakt;
    public TextView tvWiesWert1;
    public TextView tvWiesWert1fakt;
    public TextView tvWiesWert2;
    public TextView tvWiesWert2fakt;
    public TextView tvTrumpfFaktor;
    public TextView tvPosNr;
    public TextView tvTeamId;
    public RadioButton rbTeam1;
    public RadioButton rbTeam2;
    private ImageView imTrumpfPict;

    /**
     * Listeners are only ever added here, never removed, and they are called in the order they
     * were registered.
     */
    ArrayList<EventHappened> eventHappenedObservers = new ArrayList<>();

    public void setOnNewValListener(EventHappened toObserve) {
        eventHappenedObservers.add(toObserve);
    }

    /**
     * Delivers the status synchronously to each registered listener, in order.
     */
    public void doNewChiValevt(enNewChiVal newStatus, int number) {
        for (int i = 0; i < eventHappenedObservers.size(); i++)
            eventHappenedObservers.get(i).onNewChiVal(newStatus, number);
    }


    /**
     * Binds the display fields of the inflated layout; this must run before DispallChi or
     * DispChijass_EingabeWerte, which write into these views.
     */
    private void initViewsChi(View dlgVws) {

        tvJassWert1 = (TextView) dlgVws
                .findViewById(R.id.tvInputJassPunkte);
        tvJassWert1fakt = (TextView) dlgVws
                .findViewById(R.id.tvJassPunkteMitFaktor);

        tvWiesWert1 = (TextView) dlgVws
                .findViewById(R.id.tvInputWiesPunkte);
        tvWiesWert1fakt = (TextView) dlgVws
                .findViewById(R.id.tvWiesPunkteMitFaktor);
        tvWiesWert2 = (TextView) dlgVws
                .findViewById(R.id.tvInputWiesPunkteGeg);
        tvWiesWert2fakt = (TextView) dlgVws
                .findViewById(R.id.tvWiesPunkteGegMitFaktor);

        tvTrumpfFaktor = (TextView) dlgVws
                .findViewById(R.id.tvTrumpfFaktor);
        imTrumpfPict = (ImageView) dlgVws
                .findViewById(R.id.imTrumpf);

        tvPosNr = (TextView) dlgVws
                .findViewById(R.id.tvPosNr);
    }

    /**
     * Opens the edit dialog for the jass of team teamIdx in trump colour jassFarb; the builder is
     * created on the first call and reused afterwards, and each call replaces its view, title and
     * buttons.
     */
    public void showDialog_OneChijass(final Activity cont, JassFarbe jassFarb, final int teamIdx) {
        if (aldlg == null)
            aldlg = new AlertDialog.Builder(cont);
        final int cTeamIdx = teamIdx;
        final JassFarbe cJassfarbe = jassFarb;
        int faktor = cJassfarbe.Faktor;
        mJassfarbe = cJassfarbe;
        String buttOK = "";
        String buttNeg = "";

        dlgViews = View.inflate(cont, R.layout.dialog_enterchispieldaten, null);
        initViewsChi(dlgViews);

        // Looks for a stored jass that matches both the colour id and the team; the first match
        // wins, and its index is kept for saving or deleting.
        mActJassIdx = -1;
        for (int jassIdx = 0; jassIdx < SpielDat.JassDat.lstJass.size(); jassIdx++) {
            SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(jassIdx);
            if (js.Trumpf.JassFarbId == cJassfarbe.JassFarbId &&
                    js.TeamId == cTeamIdx) {
                mActJassIdx = jassIdx;
                mJass = js;
                break;
            }
        }
        // No match: start a fresh jass for this team with position 0 and a copy of the colour, not
        // yet added to the list.
        if (mActJassIdx < 0) {
            mJass = new SpielDat.JassDat.Jass();
            mJass.TeamId = cTeamIdx;
            mJass.PosNr = 0;
            mJass.Trumpf.CopyJassFarbe(cJassfarbe, mJass.Trumpf);
        }

        dlgViews = View.inflate(cont, R.layout.dialog_enterchispieldaten, null);
        initViewsChi(dlgViews);

        // The count is the number of stored jasses, so with two stored the title reads
        // "Chicagojass 2. Jass ".
        String titl = "Chicagojass " + SpielDat.JassDat.lstJass.size() + ". Jass ";
        buttNeg = "Jass löschen";
        buttOK = "speichern + weiter";

        // Click handlers are attached before the first display, so the fields respond as soon as
        // the dialog shows.
        initEingabefelder_EditChiJass(cont);

        DispChijass_EingabeWerte(mJass, mJassfarbe);
        DispallChi();

        aldlg.setView(dlgViews);
        aldlg.setTitle("" + titl);
        aldlg.setNegativeButton(buttNeg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Only a jass that is already in the list can be deleted; for a new jass this
                // button just closes the dialog without saving or notifying. The size check also
                // skips the removal if the list has shrunk below the stored index.
                if (mActJassIdx >= 0 && SpielDat.JassDat.lstJass.size() > mActJassIdx) {
                    SpielDat.JassDat.lstJass.remove(mActJassIdx);
                    SpielMain.saveChiJassDatenToPref(genLib.enSpielArt.Chicago6);
                    doNewChiValevt(enNewChiVal.ButtonNotOK, 0);
                }

            }
        });
        // Closes the dialog without changing the list or saving.
        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                DispallChi();
                dialog.cancel();

            }
        });
        aldlg.setPositiveButton(buttOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // check mActJassIdx
                if (mActJassIdx < 0) {
                    // A new jass is appended once, and mActJassIdx then points at the stored
                    // entry.
                    SpielDat.JassDat.lstJass.add(mJass);
                    mActJassIdx = SpielDat.JassDat.lstJass.size() - 1;
                }

                // Existing entries were already changed in place through mJass, so saving the list
                // also stores those edits.
                SpielMain.saveChiJassDatenToPref(genLib.enSpielArt.Chicago6);
                doNewChiValevt(enNewChiVal.ButtonOK, 11);
            }
        });

        aldlg.show();

    }

    private SpielDat.JassDat.Jass getJass(int teamIdx, int jassFarbeId) {
        SpielDat.JassDat.Jass rJass = new SpielDat.JassDat.Jass();

        return rJass;
    }

    private void initEingabefelder_EditChiJass(final Activity cont) {
        // Each input field opens its own sub-dialog; the result is written into mJass and the
        // display is redrawn at once.
        tvJassWert1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PunkteEingabe pe = new PunkteEingabe();
                pe.showdialog_GetJasspunkte(cont, true);
                pe.setOnNewValListener(new PunkteEingabe.EventHappened() {

                    @Override
                    public void onNewJassPunkte(int pointsTeam1, int pointsTeam2) {
                        // Only the first team's value from the points dialog is used as this
                        // jass's points.
                        mJass.Jasspunkte=pointsTeam1;
                        DispChijass_EingabeWerte(mJass, mJassfarbe);

                    }
                });
            }
        });
        tvWiesWert1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WiesEingabe we = new WiesEingabe();
                we.showdialog_GetWiespunkte(cont, mJass.Wiestext);
                we.setOnNewValListener(new WiesEingabe.EventHappened() {

                    @Override
                    public void onNewWiesPunkte(String wiestxt, int[] cntWies) {
                        // Wies are stored as text and turned into points by getWiespunkte when
                        // displayed.
                        mJass.Wiestext = "" + wiestxt;
                        DispChijass_EingabeWerte(mJass, mJassfarbe);

                    }
                });
            }
        });
        tvWiesWert2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WiesEingabe we = new WiesEingabe();
                // The second Wies field opens the same sub-dialog, but its result is stored
                // separately in Wiestext2.
                we.showdialog_GetWiespunkte(cont, mJass.Wiestext2);
                we.setOnNewValListener(new WiesEingabe.EventHappened() {

                    @Override
                    public void onNewWiesPunkte(String wiestxt, int[] cntWies) {
                        mJass.Wiestext2 = "" + wiestxt;
                        DispChijass_EingabeWerte(mJass, mJassfarbe);
                    }
                });
            }
        });
    }


    /**
     * Redraws the trump picture, the factor label and all point fields; the point fields are
     * skipped while mJass is null.
     */
    private void DispallChi() {
        if (mJassfarbe != null) {
            imTrumpfPict.setImageResource(mJassfarbe.getImageId());
            // The colour object is kept as the image's tag.
            imTrumpfPict.setTag(mJassfarbe);
            tvTrumpfFaktor.setText("x" + mJassfarbe.Faktor);
        }

        if (mJass != null) {
            DispChijass_EingabeWerte(mJass, mJassfarbe);
        }
    }

    /**
     * Shows each raw value next to the same value times the colour's factor; for example, factor 3
     * and 157 points show as 157 and 471. With no colour set the factor stays 0, so every
     * multiplied field shows 0.
     */
    private void DispChijass_EingabeWerte(SpielDat.JassDat.Jass edjass, JassFarbe jassfarbe) {
        int cntfakt=0;
        if(mJassfarbe!=null){
            cntfakt=mJassfarbe.Faktor;
        }


        tvJassWert1.setText("" + edjass.Jasspunkte);
        tvJassWert1fakt.setText("" + mJass.Jasspunkte*cntfakt);

		/*
            Wiespunkte
		 */
        String txt = "" + edjass.Wiestext;
        // Concatenating with "" turns a null Wies text into the string "null" before it is parsed.
        tvWiesWert1.setText("" + edjass.getWiespunkte(txt));
        tvWiesWert1fakt.setText("" + (edjass.getWiespunkte(txt) * cntfakt));
        txt = "" + edjass.Wiestext2;
        tvWiesWert2.setText("" + edjass.getWiespunkte(txt));
        tvWiesWert2fakt.setText("" + (edjass.getWiespunkte(txt) * cntfakt));


    }



}
