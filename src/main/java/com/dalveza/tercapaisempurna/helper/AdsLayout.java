package com.dalveza.tercapaisempurna.helper;

import java.io.Serializable;

/**
 * Serializable holder of one string, tampilkan, which the constructor sets to "", so new instances
 * do not start null.
 */
public class AdsLayout implements Serializable {

    private String tampilkan;

    public AdsLayout() {
        this.setTampilkan("");
    }

    public String getTampilkan() {
        return tampilkan;
    }

    public void setTampilkan(String tampilkan) {
        this.tampilkan = tampilkan;
    }
}
