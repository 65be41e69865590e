/*
 * Holds the app's shared state: settings, game counters, the index of the current table, a table
 * array that starts with a single Tisch, users and lists of views. SpielRunde ties a user to one
 * round with its own points list.
 */
package at.spi.jasswecan1.dat;

import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

 public class Daten {
    public String setIpAdress; // IP-Adresse
    public int setRunden = 0;
    public int setSpieleProRunde = 0;
    public int edtSpielNr = 0;
    public int aktSpielNr = 0;
    public int aktTischIdx = 0;
    public int setTischNr = 0;
    public List<Daten.SpielRunde> lstSpiele = new ArrayList<>();
    public Tisch tisch[] = {new Tisch()};
    public List<Usr> lstUser = new ArrayList<>();
    public List<TableRow> lsRow = new ArrayList<>();
    public List<TextView> lsTxt = new ArrayList<>();

    public static class SpielRunde {
        public int  ID; // userID * 10 + round0
        public int round;
        public Usr usr;
        public List<Integer> lstPkt;
        public boolean done;

        public SpielRunde(int userID, String name, int round0) {
            this.round = round0;
            // No initializer sets lstPkt, so this check always creates a new list.
            if (lstPkt == null) {
                this.lstPkt = new ArrayList<Integer>();
            }
            this.usr = new Usr(userID, name);
            this.done = false;
            // For example user 3 in round 2 gives 32; user 2 in round 12 would give 32 too.
            this.ID = userID * 10 + round0;
        }
    }

    public static class Usr {
        public int userID;
        public String userName;

        public Usr(int userID, String userName) {
            this.userID = userID;
            this.userName = userName;
        }

        public Usr() {
            this.userID = 0;
            this.userName = "";
        }
    }

}
