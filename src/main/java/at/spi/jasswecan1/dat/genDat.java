package at.spi.jasswecan1.dat;

/**
 * Declares no fields or methods.
 */
public class genDat {
}
