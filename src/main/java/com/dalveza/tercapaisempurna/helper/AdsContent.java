package com.dalveza.tercapaisempurna.helper;

import java.io.Serializable;

/**
 * One promoted app of the exit dialog: whether to show it, its title, icon address and store id;
 * all strings start empty.
 */
public class AdsContent implements Serializable {

    private String tampilkan;
    private String apptitle;
    private String image;
    /**
     * Holds a store package id such as com.example.dua; the exit dialog appends it to the Play
     * Store details address.
     */
    private String url;

    /**
     * Every field starts empty, so getters return null only after a setter was given null.
     */
    public AdsContent() {
        this.setTampilkan("");
        this.setApptitle("");
        this.setImage("");
        this.setUrl("");
    }

    public String getTampilkan() {
        return tampilkan;
    }

    public void setTampilkan(String tampilkan) {
        this.tampilkan = tampilkan;
    }

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
