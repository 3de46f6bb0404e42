/*
 * Serializable province record holding its code, its name and its City list; AddressParser builds
 * one for each top-level entry of the address asset.
 */
package com.dalvorio.underwaterrobot.device.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The model class of Province picker about Province.
 */
public class Province implements Serializable {
    private int provinceCode;
    private String province;
    private ArrayList<City> cities;

    public Province(int provinceCode, String province, ArrayList<City> cities) {
        this.provinceCode = provinceCode;
        this.province = province;
        this.cities = cities;
    }

    public int getProvinceId() {
        return this.provinceCode;
    }

    public void setProvinceId(int id) {
        this.provinceCode = id;
    }

    public String getName() {
        return this.province;
    }

    public void setName(String name) {
        this.province = name;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this province.
     */
    public ArrayList<City> getCities() {
        return this.cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    /**
     * Returns the name alone, matching City and Area.
     */
    @Override
    public String toString() {

        return this.province;
    }

}
