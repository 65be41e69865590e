/*
 * Shows the players from UserDat.mlstTeamSpieler in a list and puts the chosen player into the
 * given TextView, with the name as its text and the player object as its tag. The clicked position
 * indexes straight into mlstTeamSpieler, so that list must be filled and unchanged while this
 * dialog is open. Callers read the choice back from the tag.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.TextView;

import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UsersgroupAdapter;

public class TeamUserEingabe {
    public void showdialog_GetTeamUser(final Activity context, final TextView tvTeamUser) {

        try {
            UsersgroupAdapter adaptTeamUser = new UsersgroupAdapter(context, UserDat.mlstTeamSpieler);

            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg
                    .setTitle("wähle Spieler")

                    .setAdapter(adaptTeamUser, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            UserDat.UsrTeam ut = UserDat.mlstTeamSpieler.get(item);
                            tvTeamUser.setText(ut.getUserName());
                            // Callers such as SpielstartSteigerer read the selection from this
                            // tag; closing with "zurück" leaves both the text and the tag as they
                            // were.
                            tvTeamUser.setTag(ut);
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
