package au.gov.belleren.dhhs.vaxontime.util;

/** Argument checks that fail fast with a given message. */
public final class Preconditions {

    private Preconditions() {
        throw new AssertionError("No instances.");
    }

    /**
     * Returns the reference unchanged, or throws NullPointerException with the message if it is
     * null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
