package app.res.ids;

/**
 * Resource id constants.
 */
public final class ResourceConstants {

    /**
     * Packed as package, type and entry bytes; 0x7f is the app package.
     */
    public static final int ID_A = 0x7f0b0002;

    public static final int ID_B = 0x7f0b0018;
}
