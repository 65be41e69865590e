/*
 * A user with an id and a name, both visible only in this package.
 */
package at.spi.jasswecan1.dat;

public class User {
    int userID;
    String userName;
}
