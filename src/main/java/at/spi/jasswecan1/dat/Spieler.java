/*
 * A player with an id, a name and a growing list of points.
 */
package at.spi.jasswecan1.dat;

import java.util.ArrayList;

public class Spieler{
    public int Id;
    public String Name;

    public ArrayList<Integer> lstPunkte = new ArrayList<>();
}
