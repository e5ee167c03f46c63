/*
 * Exposes the app's C2D_MESSAGE permission name as a constant.
 */
package com.drasano.heroesofskyrealm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.drasano.heroesofskyrealm.permission.C2D_MESSAGE";
    }
}
