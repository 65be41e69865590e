/*
 * Shows the start dialog for a Steiger game. It loads the Sollpunkte, the one or two main players
 * and the trump colour from SpielDat.JassDat.masterdat into the dlg fields, and lets each be
 * changed through PunkteEingabe, TeamUserEingabe or TrumpfEingabe. Player and trump choices come
 * back as view tags, which those sub-dialogs overwrite. On "Eingabe OK" the tags and points are
 * written into masterdat and the observers get status 100, "löschen + neustart" sends status 150
 * without writing anything, and "Zurück" only closes the dialog.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;
import at.spi.mylib.genLib;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;

import java.util.ArrayList;

/**
 * Spielstart Steigerer eingeben
 */

public class SpielstartSteigerer {
    /**
     * Created on the first call and reused, so every call must set the title, view and all three
     * buttons again.
     */
    AlertDialog.Builder aldlg;
    /**
     * Working values for the open dialog; masterdat is written from them only in the OK handler.
     */
    public UserDat.UsrTeam dlgUserMain1 = new UserDat.UsrTeam();
    public UserDat.UsrTeam dlgUserMain2 = new UserDat.UsrTeam();
    public JassFarbe dlgTrumpfHaus = new JassFarbe();
    public int dlgSollpunkte, dlgSollpunkteGegner;

    public UserDat.UsrTeam usrTeam;
    public TextView tvUserMain1, tvUserMain2;
    public int tvidxUserMain1, tvidxUserMain2;
    public ImageView ImTrumpfHaus;

    public View tvWert;

    /**
     * Observers are called in the order they were added; adding the same one twice makes it get
     * each status twice.
     */
    ArrayList<EventHappened> eventHappenedObservers = new ArrayList<>();

    public interface EventHappened {
        void onNewStatus(int Status);
    }

    /**
     * Registriert einen Observer für Statusänderungen
     *
     * @param observer ist der Observer
     */
    public void setOnNewStatusListener(EventHappened observer) {
        eventHappenedObservers.add(observer);
    }

    /**
     * Sends the status to every registered observer; with none registered the call does nothing.
     */
    public void doNewStatusEvt(int Status) {
        for (int i = 0; i < eventHappenedObservers.size(); i++) {
            eventHappenedObservers.get(i).onNewStatus(Status);
        }
    }

    public void showdialog_StartSteiger(final Activity context, genLib.enSpielArt mSpielart) {
        // TeamUserEingabe builds its list from mlstTeamSpieler and indexes it by the clicked
        // position, so this list must be filled before any player picker can open.
        UserDat.mlstTeamSpieler = new ArrayList<>(UserDat.lstTeamSpieler); // Kopie füllen für get userid
        if (aldlg == null) {
            aldlg = new AlertDialog.Builder(context);
        }
// Werte vom system übernehmen
        dlgSollpunkteGegner = SpielDat.JassDat.settingdat.SollpunkteSteigererGegner;
        // The Gegner target comes from settingdat, while the own target, players and trump come
        // from masterdat.
        dlgSollpunkte = SpielDat.JassDat.masterdat.SollpunkteT1;
        dlgTrumpfHaus = JassFarbe.getCopy(SpielDat.JassDat.masterdat.TrumpfHaus);
        dlgUserMain1.getcopyUser(SpielDat.JassDat.masterdat.User_Main1);
        dlgUserMain2.getcopyUser(SpielDat.JassDat.masterdat.User_Main2);

        View dialog_layout = View.inflate(context, R.layout.dialog_startsteigerer, null);

        View b = dialog_layout.findViewById(R.id.lyMitspielerSteigerer5);
        // Steiger3 has only one main player, so the row for the fifth player is hidden.
        if (mSpielart.ordinal() == genLib.enSpielArt.Steiger3.ordinal()) {
            b.setVisibility(View.GONE);
        }
        //Steiger wert SollPunkte//////////////////
        tvWert = dialog_layout.findViewById(R.id.tvStSt_SollJassPunkte);
        ((TextView) tvWert).setText("" + dlgSollpunkte);
        // Opens PunkteEingabe; only the first value of its callback is used, and dlgSollpunkte
        // changes only when that value differs from the current one, which then calls calcSumme.
        tvWert.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          PunkteEingabe pe = new PunkteEingabe();
                                          pe.showdialog_GetJasspunkte(context, false);
                                          pe.setOnNewValListener(new PunkteEingabe.EventHappened() {
                                              @Override
                                              public void onNewJassPunkte(int PunkteA, int PunkteB) {
                                                  ((TextView) tvWert).setText("" + PunkteA);
                                                  if (dlgSollpunkte != PunkteA) {
                                                      dlgSollpunkte = PunkteA;
                                                      calcSumme();
                                                  }
                                              }
                                          });
                                      }
                                  }
        );

        // mit spieler 1 /////////////////////////////////////
        tvUserMain1 = (TextView) dialog_layout.findViewById(R.id.tvStSt_SpielerTeam1);
        tvUserMain1.setText("" + dlgUserMain1.getUserName());
        // The tag is the selected player. It starts as the masterdat player object, and
        // TeamUserEingabe replaces it with the entry the user picks; the OK handler reads it back.
        tvUserMain1.setTag(SpielDat.JassDat.masterdat.User_Main1);
        tvUserMain1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               TeamUserEingabe tue = new TeamUserEingabe();
                                               tue.showdialog_GetTeamUser(context, tvUserMain1);
                                           }
                                       }
        );
        // mit spieler 2 /////////////////////////////////////
        if (mSpielart.ordinal() == genLib.enSpielArt.Steiger5.ordinal()) {
            // Found and wired only for Steiger5, and the OK handler reads its tag only in that
            // mode; in other modes tvUserMain2 keeps its earlier value, or null.
            tvUserMain2 = (TextView) dialog_layout.findViewById(R.id.tvStSt_5MitspielerName);

            tvUserMain2.setText("" + dlgUserMain2.getUserName());
            tvUserMain2.setTag(SpielDat.JassDat.masterdat.User_Main2);
            tvUserMain2.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   TeamUserEingabe tue = new TeamUserEingabe();
                                                   tue.showdialog_GetTeamUser(context, tvUserMain2);
                                               }
                                           }
            );
        }
        // und Jassart Image /////////////////////
        ImTrumpfHaus = (ImageView) dialog_layout.findViewById(R.id.imStStJassArt);
        // If the image id cannot be loaded, the error is logged and the dialog is still built with
        // no image set.
        try {
            ImTrumpfHaus.setImageResource(dlgTrumpfHaus.getImageId());
        } catch (Exception e) {
            Log.e("ContentValues", "showdialog_StartSteiger: ", e);
        }
        // The tag holds the chosen trump; TrumpfEingabe replaces it with the picked JassFarbe, and
        // the OK handler copies it into masterdat.
        ImTrumpfHaus.setTag(SpielDat.JassDat.masterdat.TrumpfHaus);
        ImTrumpfHaus.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                TrumpfEingabe te = new TrumpfEingabe();
                                                te.showdialog_GetjassFarbe(context, ImTrumpfHaus);
                                            }
                                        }
        );

        // The title shows the enum constant name of the game type, for example "Start Steiger5:".
        aldlg.setTitle("Start " + mSpielart.name() + ":");
        aldlg.setView(dialog_layout);

        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }
        });
        // Closes the dialog without writing to masterdat and then sends status 150 to the
        // observers.
        aldlg.setNegativeButton("löschen + neustart ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
                doNewStatusEvt(150);

            }
        });
        // The order matters: the tags are first read into the dlg fields, then jassdat and
        // masterdat are created if they are missing, the values are written back, and only then is
        // status 100 sent, so observers see the updated masterdat.
        aldlg.setPositiveButton("Eingabe OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dlgUserMain1.getcopyUser((UserDat.UsrTeam) tvUserMain1.getTag());
                if (mSpielart.ordinal() == genLib.enSpielArt.Steiger5.ordinal()) {
                    dlgUserMain2.getcopyUser((UserDat.UsrTeam) tvUserMain2.getTag());
                }
                if (SpielDat.jassdat == null) {
                    SpielDat.jassdat = new SpielDat.JassDat(); // init  Daten
                }
                if (SpielDat.JassDat.masterdat == null) {
                    SpielDat.JassDat.masterdat = new SpielDat.JassDat.Masterdata(); // MasterDaten init
                }
                SpielDat.JassDat.masterdat.User_Main1.getcopyUser(dlgUserMain1);
                // The second main player is stored only for Steiger5; in other modes
                // masterdat.User_Main2 keeps its value.
                if (mSpielart == genLib.enSpielArt.Steiger5) {
                    SpielDat.JassDat.masterdat.User_Main2.getcopyUser(dlgUserMain2);
                }
                SpielDat.JassDat.masterdat.SollpunkteT1 = dlgSollpunkte;
                // SollpunkteT2 gets the Gegner target that was read from settingdat when the
                // dialog opened.
                SpielDat.JassDat.masterdat.SollpunkteT2 = dlgSollpunkteGegner;
                if (ImTrumpfHaus != null) {
                    dlgTrumpfHaus = (JassFarbe) ImTrumpfHaus.getTag();
                    SpielDat.JassDat.masterdat.TrumpfHaus = JassFarbe.getCopy(dlgTrumpfHaus);
                } // endif ImTrumpfHaus
                // Sent after all writes to masterdat and before the dialog closes.
                doNewStatusEvt(100);
                dialog.cancel();
            }
        });
        aldlg.show();
    }

    void calcSumme() {
    }

    public void onClick(View v) {
    }

    private boolean onDrag0(View v, DragEvent event) {
        try {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION: // fragt dauernd ab
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    if (v != null) {
                        v.setBackgroundColor(Color.GREEN);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackgroundColor(Color.WHITE);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    v.setBackgroundColor(Color.WHITE);
                    break;
                case DragEvent.ACTION_DROP:
                    v.setBackgroundColor(Color.LTGRAY);
                    // Gets the item containing the dragged data
                    ClipData clpdata = event.getClipData();
                    String sQuelle = "0";
                    if (clpdata.getItemCount() > 0) {
                        sQuelle = (String) clpdata.getItemAt(0).getText();
                    }
                    int posQuell = genLib.stringToInt(sQuelle, 0);
                    int posziel = UserMain.getPosOfView(v);

                    //exchange List user ids
                    int usid = UserDat.lstTeamSpieler.get(posziel).getUserID();
                    UserDat.lstTeamSpieler.get(posziel).setUserID(UserDat.lstTeamSpieler.get(posQuell).getUserID());
                    UserDat.lstTeamSpieler.get(posQuell).setUserID(usid);
                    genLib.beep();
                    break;
                default:
                    break;
            } // end case
        } catch (Exception e) {
            Log.e("x", "xt", e);
        }
        return true;

    }

}
