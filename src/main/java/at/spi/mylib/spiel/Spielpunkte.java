/*
 * Shows an Android dialog for entering or changing the result of one game for two sides, and hands
 * the outcome back to registered listeners. showdialog inflates the layout, binds the views, fills
 * in the team names, draws the current values of dlgJass, and wires click handlers. Those handlers
 * open the PunkteEingabe, WiesEingabe and TrumpfEingabe sub-dialogs, whose callbacks write
 * straight into dlgJass and redraw through Dispall. The dialog buttons change the shared static
 * list SpielDat.JassDat.lstJass at JassIdx and then notify the observers through doNewValevt.
 * Callers must set dlgJass and JassIdx before calling showdialog, because building the dialog
 * reads dlgJass.PosNr.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;
import at.spi.mylib.genLib;
import at.spi.mylib.genLib.enSpielArt;
import at.spi.mylib.user.UserDat;

import java.util.ArrayList;

public class Spielpunkte {
    /**
     * Observers are called in the order they were registered; a listener added twice is called
     * twice.
     */
    ArrayList<EventHappened> eventHappenedObservers = new ArrayList<>();

    public interface EventHappened {
        void onNewVal(enNewVal newVal, int number2);
    }

    /**
     * Appends without checking for duplicates; no method here removes a listener.
     */
    public void setOnNewValListener(EventHappened observer) {
        eventHappenedObservers.add(observer);
    }

    /**
     * Passes the same pair of arguments to every registered observer in turn.
     */
    public void doNewValevt(enNewVal newVal, int number2) {
        for (int i = 0; i < eventHappenedObservers.size(); i++) {
            eventHappenedObservers.get(i).onNewVal(newVal, number2);
        }
    }

    /**
     * The positive button sends ButtonOK with 11, and the delete button sends ButtonNotOK with 0.
     */
    public enum enNewVal {ButtonOK, ButtonNotOK, Löschen;}

    /**
     * Index into SpielDat.JassDat.lstJass that the delete and save buttons act on; it is
     * range-checked against the list size before use.
     */
    public int JassIdx;
    public TextView tvJassWert1, tvJassWert1fakt, tvJassWert2, tvJassWert2fakt, tvWiesWert1, tvWiesWert1fakt, tvWiesWert2, tvWiesWert2fakt, tvTrumpfFaktor;
    public ImageView TrumpfPict;
    /**
     * The record being edited; every sub-dialog callback changes this object in place before the
     * dialog is closed.
     */
    public SpielDat.JassDat.Jass dlgJass;
    public View tvWert;

    /**
     * Index 0 holds team 1 and index 1 holds team 2; initUser01 overwrites both.
     */
    private String[] namen = {"", ""};


    /**
     * Created only on the first call and reused afterwards; each call replaces its view, title and
     * buttons before showing it.
     */
    private android.app.AlertDialog.Builder aldlg;

    /**
     * Views are looked up in the freshly inflated dialog layout, so this must run before Dispall
     * and the click wiring, which both use these fields.
     */
    private void initviews(View dlg_layout) {
        tvJassWert1 = dlg_layout.findViewById(R.id.tvStSt_IstJassPunkte);
        tvJassWert1fakt = dlg_layout.findViewById(R.id.tvStSt_IstJassPunkteMitFaktor);
        tvJassWert2 = dlg_layout.findViewById(R.id.tvStSt_IstJassPunkte2);
        tvJassWert2fakt = dlg_layout.findViewById(R.id.tvStSt_IstJassPunkte2MitFaktor);
        tvWiesWert1 = dlg_layout.findViewById(R.id.tvStSt_WiesPunkte);
        tvWiesWert1fakt = dlg_layout.findViewById(R.id.tvStSt_WiesPunkteMitFaktor);
        tvWiesWert2 = dlg_layout.findViewById(R.id.tvStSt_WiesPunkte2);
        tvWiesWert2fakt = dlg_layout.findViewById(R.id.tvStSt_WiesPunkte2MitFaktor);
        tvTrumpfFaktor = dlg_layout.findViewById(R.id.tvStTrumpfFaktor);
        TrumpfPict = dlg_layout.findViewById(R.id.imStStTrumpf);

    }

    /**
     * Passes the same game type for both type parameters and a new default JassFarbe.
     */
    public void showdialog(Activity context, enSpielArt spielart) {
        showdialogDef(context, spielart, spielart, new JassFarbe());
    }

    /**
     * For Chicago6 the team 2 points field and the trump picture get no click handler, which
     * matches Dispall leaving the team 2 point fields untouched in that mode.
     */
    private void initEingabefelder_Chimain(final Activity cont, final genLib.enSpielArt spielArt) {
        tvJassWert1.setOnClickListener(new View.OnClickListener()    // Punkte
            {
                public void onClick(View v) {
                    // A new entry dialog is created per click; its first value goes to team 1 and
                    // its second to team 2.
                    PunkteEingabe pe = new PunkteEingabe();
                    pe.showdialog_GetJasspunkte(cont, true);
                    pe.setOnNewValListener(new PunkteEingabe.EventHappened() {
                        @Override
                        public void onNewJassPunkte(int wert, int wert2) {
                            dlgJass.Jasspunkte = wert;
                            dlgJass.Jasspunkte2 = wert2;
                            Dispall(spielArt);
                        }
                    });
                }
            }
        );
        if (spielArt != genLib.enSpielArt.Chicago6) {
            tvJassWert2.setOnClickListener(new View.OnClickListener()    // Punkte
                {
                    public void onClick(View v) {
                        PunkteEingabe pe = new PunkteEingabe();
                        pe.showdialog_GetJasspunkte(cont, true);
                        pe.setOnNewValListener(new PunkteEingabe.EventHappened() {
                            @Override
                            public void onNewJassPunkte(int wert, int wert2) {
                                // The assignment is mirrored here: the first value belongs to the
                                // clicked team 2 field and the second to team 1.
                                dlgJass.Jasspunkte2 = wert;
                                dlgJass.Jasspunkte = wert2;
                                Dispall(spielArt);
                            }
                        });
                    }
                }
            );

        }

        tvWiesWert1.setOnClickListener(new View.OnClickListener()    // Wiespunkte
            {
                public void onClick(View v) {
                    WiesEingabe we = new WiesEingabe();
                    // The current team 1 text is passed in as the starting value; only the text is
                    // stored, and the points are derived from it when redrawn.
                    we.showdialog_GetWiespunkte(cont, dlgJass.Wiestext);
                    we.setOnNewValListener(new WiesEingabe.EventHappened() {

                        @Override
                        public void onNewWiesPunkte(String wiestext0, int[] cntNr) {
                            dlgJass.Wiestext = "" + wiestext0;
                            Dispall(spielArt);
                        }
                    });
                }
            }
        );
        tvWiesWert2.setOnClickListener(new View.OnClickListener()    // Wiespunkte
            {
                public void onClick(View v) {
                    WiesEingabe we = new WiesEingabe();
                    we.setOnNewValListener(new WiesEingabe.EventHappened() {
                        @Override
                        public void onNewWiesPunkte(String wiestext0, int[] cnt) {
                            dlgJass.Wiestext2 = "" + wiestext0;
                            Dispall(spielArt);
                        }
                    });
                    we.showdialog_GetWiespunkte(cont, dlgJass.Wiestext2);
                }
            }
        );
        if (spielArt != genLib.enSpielArt.Chicago6) {
            TrumpfPict.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    TrumpfEingabe te = new TrumpfEingabe();
                                                    te.setOnNewValListener(new TrumpfEingabe.EventHappened() {

                                                        @Override
                                                        public void onNewJassart(int jassartid, int jassFaktor) {

                                                            // jassartid is used as an index into
                                                            // SpielDat.lstJassFarbe; replacing Trumpf also
                                                            // changes the factor that Dispall applies to every
                                                            // value.
                                                            dlgJass.Trumpf = SpielDat.lstJassFarbe.get(jassartid);
                                                            Dispall(spielArt);
                                                        }
                                                    });
                                                    te.showdialog_GetjassFarbe(cont, TrumpfPict);
                                                }
                                            }
            );
        }

    }

    /**
     * Redraws every field from dlgJass, showing each value raw and multiplied by the trump factor;
     * for example, 57 points with Faktor 3 show "57", "171" and " x 3".
     */
    private void Dispall(enSpielArt spielArt) {
        if (dlgJass == null)
            return;
        int faktor = dlgJass.Trumpf.Faktor;
        tvJassWert1.setText("" + dlgJass.Jasspunkte);
        tvJassWert1fakt.setText(dlgJass.Jasspunkte * faktor + "");
        if (spielArt != enSpielArt.Chicago6) {
            tvJassWert2fakt.setText(dlgJass.Jasspunkte2 * faktor + "");
            tvJassWert2.setText(dlgJass.Jasspunkte2 + "");
        }

        String txt = "" + dlgJass.Wiestext;
        // Points are recomputed from the stored text on every redraw with getWiespunkte rather
        // than being kept as a number.
        tvWiesWert1.setText("" + SpielDat.JassDat.Jass.getWiespunkte(txt));
        tvWiesWert1fakt.setText(SpielDat.JassDat.Jass.getWiespunkte(txt) * faktor + "");
        txt = "" + dlgJass.Wiestext2;
        tvWiesWert2.setText("" + SpielDat.JassDat.Jass.getWiespunkte(txt));
        tvWiesWert2fakt.setText(SpielDat.JassDat.Jass.getWiespunkte(txt) * faktor + "");
        tvTrumpfFaktor.setText(" x " + faktor);
        if (dlgJass.Trumpf != null) {
            TrumpfPict.setImageResource(dlgJass.Trumpf.getImageId());
            // The tag holds the current JassFarbe object, and the trump picture is passed to
            // TrumpfEingabe when it is clicked.
            TrumpfPict.setTag(dlgJass.Trumpf);
        } else {
            TrumpfPict.setImageResource(R.drawable.v_leer);
        }
    }


    /**
     * Order of steps: reuse or create the builder, inflate a new layout, bind views, set names,
     * draw values, wire the fields, then set the title and buttons and show.
     */
    private void showdialogDef(final Activity cont, final genLib.enSpielArt spielart, final genLib.enSpielArt spielArt, final JassFarbe jassFarbe) {

        if (aldlg == null) {
            aldlg = new android.app.AlertDialog.Builder(cont);
        }
        View dlg_layout = View.inflate(cont, R.layout.dialog_enterspieldaten, null);

        initviews(dlg_layout);

        initUser01(dlg_layout, spielArt);

        Dispall(spielArt);

        int i = dlgJass.PosNr;
        // With PunkteT1 1200, PunkteT2 900 and PosNr 4, the title reads "Spielstand: 1200 : 900
        // 4. Spiel: ".
        String titl = "Spielstand: " + SpielDat.JassDat.calcdata.PunkteT1 + " : " + SpielDat.JassDat.calcdata.PunkteT2 + "   " + i + ". Spiel: ";
        String buttNeg = "Jass löschen";
        String buttOK = "speichern + weiter";

        initEingabefelder_Chimain(cont, spielArt);
        aldlg.setView(dlg_layout);


        aldlg.setTitle(titl);
        aldlg.setNegativeButton(buttNeg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Removes only when JassIdx is inside the list, then renumbers PosNr from 1 so
                // positions stay consecutive; deleting the second of three games leaves 1 and 2.
                // The list is then saved through saveJassDatenToPref before listeners are told.
                if (SpielDat.JassDat.lstJass.size() > JassIdx) {
                    SpielDat.JassDat.lstJass.remove(JassIdx);
                }
                for (int i = 0; i < SpielDat.JassDat.lstJass.size(); i++) {
                    SpielDat.JassDat.lstJass.get(i).PosNr = i + 1;
                }
                SpielMain.saveJassDatenToPref(spielArt, SpielDat.JassDat.masterdat);
                doNewValevt(enNewVal.ButtonNotOK, 0);
            }
        });

        // Closes without notifying listeners; edits already made through the sub-dialogs remain in
        // dlgJass.
        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }
        });


        aldlg.setPositiveButton(buttOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // With an empty list, a new record with PosNr 0 is filled through Copy from
                // dlgJass and inserted at the front. This handler does not call
                // saveJassDatenToPref itself.
                if (SpielDat.JassDat.lstJass.size() == 0) {
                    SpielDat.JassDat.Jass js = new SpielDat.JassDat.Jass();
                    js.PosNr = 0;
                    js.Copy(dlgJass, js);
                    SpielDat.JassDat.lstJass.add(0, js);
                } else if (SpielDat.JassDat.lstJass.size() > JassIdx) {
                    SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(JassIdx);
                }
                doNewValevt(enNewVal.ButtonOK, 11);
            }
        });

        aldlg.show();


    }


    private void initUser01(View dlg_layout, genLib.enSpielArt spielart) {
        // The first pass joins names with line breaks for the two TextViews; the second keeps "
        // und "-joined names in namen for the spoken sentences.
        namen = getUsernameTeam(dlg_layout, spielart, "\n");

        TextView tvUser = dlg_layout.findViewById(R.id.tvStSt_SpielerTeam1);
        tvUser.setText(namen[0]);

        tvUser = dlg_layout.findViewById(R.id.tvStSt_SpielerTeam2);
        tvUser.setText(namen[1]);
        // names joined with " und " for speech output
        namen = getUsernameTeam(dlg_layout, spielart, " und ");
    }

    private void SpeakTrumpfEingabe() {
    }

    /**
     * Splits the team's text into entries by newline, or by tab when there is no newline. Each
     * entry must split on "x" into exactly two parts, or it is skipped. A count of "1" speaks only
     * the second part. For example, "1x20\n2x50" becomes "<names> wiesen 20 und 2 mal 50".
     */
    private void SpeakWiesEingabe(int Teamnr) {

        String m = "";
        String wiestxt;


        if (Teamnr == 1) {
            wiestxt = dlgJass.Wiestext;
        } else {
            wiestxt = dlgJass.Wiestext2;
        }
        String[] a;
        if (wiestxt.contains("\n")) {
            a = wiestxt.split("\n");
        } else {
            a = wiestxt.split("\t");
        }
        for (int i = 0; i < a.length; i++) {
            String[] e = a[i].split("x");
            if (e.length == 2) {
                if (m.length() > 0) {
                    m += " und ";
                }

                if (e[0].equals("1")) {
                    m += e[1];
                } else {
                    m += e[0] + " mal " + e[1];
                }
            }
        }
        if (Teamnr == 1) {
            m = namen[0] + " wiesen " + m;
        } else {
            m = namen[1] + " wiesen " + m;
        }
        genLib.Speak(m);
    }

    /**
     * Team 1 speaks Jasspunkte and any other number speaks Jasspunkte2, each after the " und
     * "-joined team names.
     */
    private void SpeakJassEingabe(int Teamnr) {
        String m;
        if (Teamnr == 1) {
            m = namen[0] + " haben " + dlgJass.Jasspunkte;
        } else {
            m = namen[1] + " haben " + dlgJass.Jasspunkte2;
        }
        genLib.Speak(m);

    }


    /**
     * For both Schieber modes the factor comes from the trump, or 0 when there is no record or no
     * trump. Other modes return 2 when the trump's colour id equals masterdat.TrumpfHaus, and 1
     * otherwise.
     */
    private Integer getFaktor(genLib.enSpielArt spielArt) {
        if (spielArt == genLib.enSpielArt.Schieber4 ||
                spielArt == genLib.enSpielArt.Schieber6) {
            if (dlgJass != null && dlgJass.Trumpf != null)
                return dlgJass.Trumpf.Faktor;
            else
                return 0;
        }
        if (dlgJass.Trumpf.getJassFarbId() == SpielDat.JassDat.masterdat.TrumpfHaus.getJassFarbId())
            return 2;
        else
            return 1;

    }

    /**
     * In Schieber modes, players with TeamNr 2 go to index 1 and all others to index 0, and each
     * name gets a trailing space. With A and C in team 1 and the separator " und ", index 0
     * becomes "A  und C ".
     */
    private String[] getUsernameTeam(View dlglout, genLib.enSpielArt spielArt, String Trennzeichen) {
        String[] s = {"", ""};
        if (spielArt == enSpielArt.Schieber4 || spielArt == enSpielArt.Schieber6) {
            for (int i = 0; i < UserDat.lstTeamSpieler.size(); i++) {
                int n = 0;
                if (UserDat.lstTeamSpieler.get(i).TeamNr == 2) {
                    n = 1;
                }

                if (s[n].length() > 0) {
                    s[n] += Trennzeichen;
                }
                s[n] = s[n] + UserDat.lstTeamSpieler.get(i).getUserName() + " ";
            }
        } else {
            // Other modes put the main user, plus the second main user for Steiger5, on side 1.
            // Everyone else goes on side 2, joined by newlines whatever separator is passed.
            s[0] = "" + SpielDat.JassDat.masterdat.User_Main1.getUserName();

            if (spielArt == enSpielArt.Steiger5) {
                s[0] += Trennzeichen + SpielDat.JassDat.masterdat.User_Main2.getUserName();
            }

            for (int i = 0; i < UserDat.lstTeamSpieler.size(); i++) {
                UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(i);
                if (ut.getUserID() == SpielDat.JassDat.masterdat.User_Main1.getUserID()) {
                    continue;
                } else if (spielArt == enSpielArt.Steiger5 && ut.getUserID() == SpielDat.JassDat.masterdat.User_Main2.getUserID()) {
                    continue;
                }
                if (s[1].length() == 0) {
                    s[1] = ut.getUserName();
                } else {
                    s[1] += "\n" + ut.getUserName();
                }
            }
        }
        return s;
    }


}
