package com.dalveza.tercapaisempurna.helper;

import java.io.Serializable;

/**
 * Serializable category entry with id, url and judul strings and a playing flag. KategoriAdapter
 * shows id and judul, and sets the flag through setPlaying when a row is tapped.
 */
public class DataKategori implements Serializable {

    private String id;
    private String url;
    private String judul;

    private boolean isPlaying;

    /**
     * Strings start as "" and the flag as false, so the getters give "" rather than null until a
     * value is set.
     */
    public DataKategori() {
        this.setId("");
        this.setUrl("");
        this.setJudul("");
        this.setPlaying(false);
    }

    public String getJudul() {
        return judul;
    }

    public String getId() {
        return id;
    }


    public void setJudul(String name) {
        this.judul = name;
    }

    public void setId(String id) { this.id = id; }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
