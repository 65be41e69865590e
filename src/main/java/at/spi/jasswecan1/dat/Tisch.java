/*
 * One table with four preset players, plus table, round and current game numbers.
 */
package at.spi.jasswecan1.dat;

public class Tisch {
    public Spieler[] spieler = new Spieler[]
            {new Spieler(), new Spieler(), new Spieler(), new Spieler()};

    public int tischNr;
    public int runde;
    public int actSpielNr;
}
