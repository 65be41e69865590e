/*
 * Pairs a column index with a row index for a value being edited.
 */
package at.spi.jasswecan1;

public class ItemEdit {

    int WertColumIdx;
    int WertRowIdx;

}
