/*
 * Records one player's round: its number, a point list, a done flag and a combined ID.
 */
package at.spi.jasswecan1.dat;

import at.spi.mylib.user.UserDat;

import java.util.ArrayList;
import java.util.List;

public class SpielRunde {
    public int round;
    public int ID; // userID * 10 + runde
    public boolean done;
    public List<Integer> lstPkt;
    public UserDat.Usr usr;

    public SpielRunde(int userID, String name, int round) {
        this.round = round;
        // lstPkt has no initializer, so this always creates a new empty list.
        if (lstPkt == null) lstPkt = new ArrayList<>();
        usr=new UserDat.Usr(userID, name);
        done = false;
        // For example, user 3 in round 2 gives ID 32; IDs stay distinct only while round is
        // between 0 and 9.
        ID = userID * 10 + round;
    }
}
