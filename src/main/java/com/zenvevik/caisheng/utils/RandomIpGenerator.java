/*
 * Produces a random IPv4 address in dotted form. randomIp picks one of ten fixed integer ranges
 * and a value inside it, then formats it with intToIp.
 */
package com.zenvevik.caisheng.utils;

import java.util.Random;

public class RandomIpGenerator {
    public static String randomIp() {
        int[][] posList = {{607649792, 608174079}, {1038614528, 1039007743},
                {1783627776, 1784676351}, {2035023872, 2035154943}, {2078801920,
                2079064063}, {-1950089216, -1948778497}, {-1425539072, -1425014785},
                {-1236271104, -1235419137}, {-770113536, -768606209}, {-569376768,
                -564133889}};
        int[] pos = posList[new Random().nextInt(10)];
        // nextInt excludes its bound, so a range's upper end is never returned. In every pair the
        // end is larger than the start, so the bound is positive.
        int ip = pos[0] + new Random().nextInt(pos[1] - pos[0]);
        return intToIp(ip);
    }

    public static String intToIp(int i) {
        int[] octets = new int[4];
        octets[0] = i >> 24 & 0xFF;
        octets[1] = i >> 16 & 0xFF;
        octets[2] = i >> 8 & 0xFF;
        octets[3] = i & 0xFF;
        return Integer.toString(octets[0]) + "." + Integer.toString(octets[1]) + "."
                + Integer.toString(octets[2]) + "." + Integer.toString(octets[3]);
    }
}
