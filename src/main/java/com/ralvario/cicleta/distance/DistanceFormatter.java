/*
 * Formats a distance in metres: whole metres below 1000, kilometres to two decimals from 1000 up,
 * and an empty string for zero.
 */
package com.ralvario.cicleta.distance;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DistanceFormatter {
    public static String formatDistance(double distance) {
        if (distance != 0) {

            // Truncates rather than rounds, so 999.9 becomes "999 m".
            if (distance < 1000)
                return Integer.toString((int) distance) + " m";

            // 1234.5 gives 1.2345, which rounds to "1.23 km".
            BigDecimal bd = new BigDecimal(distance/1000);
            bd = bd.setScale(2, RoundingMode.HALF_UP);

            return bd + " km";
        }

        return "";
    }
}
