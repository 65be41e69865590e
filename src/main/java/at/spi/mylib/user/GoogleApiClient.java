/*
 * Declares an empty package-private class with no members.
 */
package at.spi.mylib.user;

class GoogleApiClient {
}
