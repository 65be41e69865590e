/*
 * Shows the start dialog for a game: the target points, the main player and a start flag are
 * copied from SpielDat.JassDat.masterdat into dialog fields. They are edited through sub-dialogs
 * and a switch, and written back only when OK is pressed. On OK the team player list is re-marked
 * so the main player is flagged, the list is saved through UserMain, and listeners get status 100.
 * The delete-and-restart button sends 150 without saving anything.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import at.spi.mylib.R;
import at.spi.mylib.genLib;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;

import java.util.ArrayList;

public class SpielstartSchieber {
    /**
     * Working copies that the dialog edits; masterdat changes only when OK is pressed.
     */
    public UserDat.UsrTeam dlgUserMain1 = new UserDat.UsrTeam();
    public UserDat.UsrTeam dlgUserMain2 = new UserDat.UsrTeam();
    public int dlgSollpunkte;
    public boolean dlgStartspiel;

    /**
     * The builder is created on the first call and reused; each call sets a new view, title and
     * buttons.
     */
    AlertDialog.Builder aldlg;
    public ImageView ImTrumpfHaus;
    public int tvidxUserMain1;
    public int tvidxUserMain2;
    public TextView tvUserMain1;
    public TextView tvUserMain2;
    public View tvWert;
    public UserDat.UsrTeam usrTeam;


    public interface EventHappened {
        void onNewStatus(int newValue);
    }

    ArrayList<EventHappened> eventHappenedObservers = new ArrayList<>();

    public void setOnNewStatusListener(EventHappened toObserve) {
        eventHappenedObservers.add(toObserve);
    }
    /**
     * Calls each listener in registration order with the status value.
     */
    public void doNewStatusEvt(int newValue) {
        for (int i = 0; i < eventHappenedObservers.size(); i++)
            eventHappenedObservers.get(i).onNewStatus(newValue);
    }
    public void showdialog_StartSchieber(final Activity context, genLib.enSpielArt mSpielart) {
        // Keeps a separate list holding the same player objects as lstTeamSpieler, taken before
        // the dialog changes anything.
        UserDat.mlstTeamSpieler = new ArrayList<>(UserDat.lstTeamSpieler);

        if (aldlg == null)
            aldlg = new AlertDialog.Builder(context);
        // Loads the current settings into the working fields before the views are built.
        dlgSollpunkte = SpielDat.JassDat.masterdat.SollpunkteT1;
        dlgUserMain1.getcopyUser(SpielDat.JassDat.masterdat.User_Main1);
        dlgStartspiel = SpielDat.JassDat.masterdat.Startspiel;

        View dialog_layout = View.inflate(context, R.layout.dialog_startschieber, null);

        tvWert = dialog_layout.findViewById(R.id.tvStSt_SollJassPunkte);

        ((TextView) tvWert).setText("" + dlgSollpunkte);

        tvWert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PunkteEingabe pe = new PunkteEingabe();
                pe.showdialog_GetJasspunkte(context, false);
                pe.setOnNewValListener(new PunkteEingabe.EventHappened() {
                    @Override
                    public void onNewJassPunkte(int pointsTeam1, int pointsTeam2) {
                        ((TextView) tvWert).setText("" + pointsTeam1);
                        // Only the first value from the points dialog is used as the target.
                        dlgSollpunkte = pointsTeam1;
                    }
                });
            }
        });




        tvUserMain1 = (TextView) dialog_layout.findViewById(R.id.tvStSt_SpielerTeam1);
        tvUserMain1.setText("" + dlgUserMain1.getUserName());
        // The tag holds the chosen user object; OK copies the main player from this tag, not from
        // the label text.
        tvUserMain1.setTag(SpielDat.JassDat.masterdat.User_Main1);

        tvUserMain1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TeamUserEingabe tue = new TeamUserEingabe();
                // TeamUserEingabe receives the label itself so the choice can be shown there.
                tue.showdialog_GetTeamUser(context, tvUserMain1);
            }
        });



        Switch sw = (Switch) dialog_layout.findViewById(R.id.switch1);
        sw.setChecked(dlgStartspiel);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the working flag changes here; masterdat.Startspiel is set on OK.
                dlgStartspiel = isChecked;
            }
        });

        aldlg.setTitle("Start " + mSpielart.name() + ":");
        aldlg.setView(dialog_layout);

        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Closes the dialog without writing anything back or notifying listeners.
                dialog.cancel();
            }
        });
        aldlg.setNegativeButton("löschen + neustart ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
                // The listeners receive 150, as from SpielstartSteigerer; OK sends 100.
                doNewStatusEvt(150);
            }
        });
        aldlg.setPositiveButton("Eingabe OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dlgUserMain1.getcopyUser((UserDat.UsrTeam) tvUserMain1.getTag());


                // Creates the shared data objects if they are missing, so the writes below have a
                // target.
                if (SpielDat.jassdat == null) {
                    SpielDat.jassdat = new SpielDat.JassDat();
                }
                if (SpielDat.JassDat.masterdat == null) {
                    SpielDat.JassDat.masterdat = new SpielDat.JassDat.Masterdata();
                }
                SpielDat.JassDat.masterdat.User_Main1.getcopyUser((dlgUserMain1));
                SpielDat.JassDat.masterdat.SollpunkteT1 = dlgSollpunkte;
                // Both teams get the same target points.
                SpielDat.JassDat.masterdat.SollpunkteT2 = dlgSollpunkte;

                SpielDat.JassDat.masterdat.Startspiel = dlgStartspiel;

                // IsFirstUser is set for every player with the main player's user id and cleared
                // for all others; the marked seat deals first, as in UserMain.InitUserTeamSchieber.
                UserDat.firstUseroffset = 0;
                for (int i = 0; i < UserDat.lstTeamSpieler.size(); i++) {
                    UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(i);
                    ut.IsFirstUser = ut.getUserID() == SpielDat.JassDat.masterdat.User_Main1.getUserID();
                    // If no player matches, the offset stays 0; if several match, the last index
                    // wins.
                    if (ut.IsFirstUser) UserDat.firstUseroffset = i;
                }
                // Saves the updated player list before listeners react to status 100.
                UserMain.savelistUserTeamToPref(mSpielart);

                doNewStatusEvt(100);

                dialog.cancel();

            }
        });

        aldlg.show();

    }

}
