/*
 * Serializable city record holding its code, its province's code, its name and its list of Area
 * counties, with getters and setters under id-style names.
 */
package com.dalvorio.underwaterrobot.device.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The model class of City picker about City.
 */
public class City implements Serializable {
    private int cityCode;
    private int superCode;
    private String city;
    private ArrayList<Area> counties;
    /**
     * Set only through setSort_char; both constructors leave it null.
     */
    private String sort_char;

    public City(int cityCode, int superCode, String city, ArrayList<Area> counties) {
        this.cityCode = cityCode;
        this.superCode = superCode;
        this.city = city;
        this.counties = counties;
    }

    /**
     * Leaves superCode at 0, so getProvinceId returns 0 for cities built this way.
     */
    public City(int cityCode, String city, ArrayList<Area> list) {
        this.cityCode = cityCode;
        this.city = city;
        this.counties = list;
    }

    public String getSort_char() {
        return this.sort_char;
    }

    public void setSort_char(String chars) {
        this.sort_char = chars;
    }

    public int getCityId() {
        return this.cityCode;
    }

    public void setCityId(int id) {
        this.cityCode = id;
    }

    public int getProvinceId() {

        return this.superCode;
    }

    public void setProvinceId(int id) {
        this.superCode = id;
    }

    public String getName() {

        return this.city;
    }

    public void setName(String name) {

        this.city = name;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this city.
     */
    public ArrayList<Area> getArea() {

        return this.counties;
    }

    public void setArea(ArrayList<Area> area) {

        this.counties = area;
    }

    /**
     * Returns just the city name, as Area and Province do for their own names.
     */
    @Override
    public String toString() {
        return this.city;
    }


}
