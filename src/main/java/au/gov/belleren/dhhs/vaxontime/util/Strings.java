package au.gov.belleren.dhhs.vaxontime.util;

/** String helpers. */
public final class Strings {

    private Strings() {
        throw new AssertionError("No instances.");
    }

    /**
     * True for null, the empty string and strings of only whitespace, e.g. "  \n".
     */
    public static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
