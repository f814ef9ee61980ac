/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.landeno.jx2048;

public final class Manifest {

    public static final class permission {

        public static final String TT_PANGOLIN = "com.xxgame.sszzcq.mi.openadsdk.permission.TT_PANGOLIN";
    }
}
