/*
 * Pairs a text line with a number; visible only within this package.
 */
package at.spi.jasswecan1.ip;

class SendDataItem {
    String zeile;
    int nr;
}
