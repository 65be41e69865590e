/*
 * Holds an id and a team number, and rounds raw points to the nearest ten via genLib.
 */
package at.spi.mylib;

public class JassArtZusatz {
    public int JassArtId=-1;
    public int TeamNr=0;
    private int PunkteJass1=0;
    private int PunkteWies1 =0;



    public int getMultPunkte(int Jasspunkte) {
        return  genLib.RoundValue(Jasspunkte);
    }

}
