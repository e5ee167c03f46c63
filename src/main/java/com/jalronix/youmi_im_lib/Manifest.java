/*
 * Holds the custom permission name as a compile-time constant for other code.
 */
package com.jalronix.youmi_im_lib;

public final class Manifest {
    public static final class permission {
        /**
 * 自定义权限
         */
        public static final String C2D_MESSAGE="com.drasano.heroesofskyrealm.permission.C2D_MESSAGE";
    }
}
