package com.welmevex.HalloweenMania;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Full name of the C2D_MESSAGE permission, prefixed with this app's package.
         */
        public static final String C2D_MESSAGE="com.welmevex.HalloweenMania.permission.C2D_MESSAGE";
    }
}
