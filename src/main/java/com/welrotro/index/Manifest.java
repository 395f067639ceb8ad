/*
 * Holds the string name of the app's map permission as a constant.
 */
package com.welrotro.index;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.welrotro.index.permission.MAPS_RECEIVE";
    }
}
