/*
 * Serializable county record: a code, the code of the city above it, a name and an optional
 * zipcode, with getters and setters under id-style names.
 */
package com.dalvorio.underwaterrobot.device.bean;

import java.io.Serializable;

/**
 * The model class of City picker about Area.
 */
public class Area implements Serializable {

    private int countyCode;
    /**
     * No constructor sets this, so it stays null until setZipcode is called.
     */
    private String zipcode;
    /**
     * Read back by getCityId; the two-argument constructor leaves it at 0.
     */
    private int superCode;
    private String county;

    public Area(int countyCode, int superCode, String county) {
        this.countyCode = countyCode;
        this.superCode = superCode;
        this.county = county;
    }

    public Area(int countyCode, String county) {
        this.countyCode = countyCode;
        this.county = county;
    }

    public int getAreaId() {


        return this.countyCode;
    }

    public void setAreaId(int id) {

        this.countyCode = id;
    }

    public int getCityId() {


        return this.superCode;
    }

    public void setCityId(int id) {

        this.superCode = id;
    }

    public String getName() {
        return this.county;
    }

    public void setName(String name) {
        this.county = name;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns only the county name, so any list that displays these objects through toString shows
     * the names alone.
     */
    @Override
    public String toString() {

        return this.county;
    }

}
