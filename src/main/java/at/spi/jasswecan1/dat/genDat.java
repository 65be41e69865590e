package at.spi.jasswecan1.dat;

/**
 * Holds the Daten that PunkteEingabeActivity reads and writes.
 */
public class genDat {
    public static Daten dat = new Daten();
}
