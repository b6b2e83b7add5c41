// Part of the Baidu Location SDK stand-in: converts bd09ll points to gcj02 and wgs84.
package com.baidu.location;

final class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateConverter() {
    }

    /** Returns {lat, lng} in coorType ("bd09ll" or unknown: unchanged, "gcj02", "wgs84"). */
    static double[] fromBd09ll(double lat, double lng, String coorType) {
        if (!"gcj02".equalsIgnoreCase(coorType) && !"wgs84".equalsIgnoreCase(coorType)) {
            return new double[]{lat, lng};
        }
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gLat = z * Math.sin(theta), gLng = z * Math.cos(theta);
        if ("gcj02".equalsIgnoreCase(coorType)) {
            return new double[]{gLat, gLng};
        }
        // wgs84 is only approximated here, with the shift computed at the gcj02 point; the SDK
        // gives its wgs84 fix directly.
        double[] offset = gcjOffset(gLat, gLng);
        return new double[]{gLat - offset[0], gLng - offset[1]};
    }

    /** The gcj02 shift at a wgs84 point (used here at the gcj02 point, a first-order inverse). */
    private static double[] gcjOffset(double lat, double lng) {
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }
}
