package com.dalveza.tercapaisempurna.helper;

/**
 * Holds one shared string constant, kodeIntent, for other classes.
 */
public class Constant {
    public final static String kodeIntent = "kodeintent";
}
