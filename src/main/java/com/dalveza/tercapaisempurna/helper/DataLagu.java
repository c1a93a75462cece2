package com.dalveza.tercapaisempurna.helper;

import java.io.Serializable;

/**
 * One file of an archive.org item: its name, the host and folder it is served from, and its
 * format; all strings start empty, never null.
 */
public class DataLagu implements Serializable {

    private String name;
    private String link;
    private String format;

    /**
     * Fields start empty, so getters return null only after a setter was given null.
     */
    public DataLagu() {
        this.setName("");
        this.setLink("");
        this.setFormat("");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
