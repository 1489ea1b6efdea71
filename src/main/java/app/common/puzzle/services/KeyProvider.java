package app.common.puzzle.services;

/**
 * The middle of the store's public key. Its real parts are not in this source and none is made
 * up: both are empty, so no purchase verifies and the ads stay.
 */
public class KeyProvider {

    /**
     * Pairs with secondPart. Together they hold the middle of the key.
     */
    public static String firstPart() {
        return "";
    }

    public static String secondPart() {
        return "";
    }
}
