package au.gov.belleren.dhhs.vaxontime.util;

/** Distances on the Earth's surface. */
public final class WorldDistance {

    /**
     * Mean radius of the Earth in metres.
     */
    private static final double EARTH_RADIUS_M = 6371009;

    private WorldDistance() {
        throw new AssertionError("No instances.");
    }

    /**
     * Returns the great-circle distance in metres between two points given in degrees, using the
     * haversine formula. For example, Melbourne to Sydney is about 714 km.
     */
    public static double computeDistanceBetween(double lat1, double lng1,
                                                double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);

        double sinHalfDPhi = Math.sin(dPhi / 2);
        double sinHalfDLambda = Math.sin(dLambda / 2);
        double h = sinHalfDPhi * sinHalfDPhi
                + Math.cos(phi1) * Math.cos(phi2) * sinHalfDLambda * sinHalfDLambda;
        // Clamped, because rounding can push h just above 1 for antipodal points.
        double angle = 2 * Math.asin(Math.sqrt(Math.min(1, h)));
        return angle * EARTH_RADIUS_M;
    }
}
