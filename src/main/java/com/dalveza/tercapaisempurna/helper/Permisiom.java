package com.dalveza.tercapaisempurna.helper;

/**
 * Placeholder for permission handling; KategoriActivity only declares a field of this type.
 */
public class Permisiom {
}
