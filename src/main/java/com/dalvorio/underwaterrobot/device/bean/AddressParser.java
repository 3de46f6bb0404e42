/*
 * Reads the address.json asset into a Province, City and Area hierarchy and caches it in a static
 * field for the life of the process. getProvinces builds the list on its first call and returns
 * the same list afterwards. getProvincesUnderground runs that first call on a new thread so later
 * callers find it ready. parse walks the top-level JSON array, passing each province's cities
 * array to getCities and each city's counties array to getAreas.
 */
package com.dalvorio.underwaterrobot.device.bean;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class AddressParser {

    /**
     * Null until the first successful parse; volatile so that a list published by one thread is
     * seen fully built by the others.
     */
    private static volatile ArrayList<Province> sProvinces;

    /**
     * Returns the provinces parsed from the address asset, parsing it only once.
     *
     * @param context
     * @return
     */
    public static List<Province> getProvinces(Context context) {
        // Double-checked locking: the unlocked read skips the lock once the cache is set, and the
        // second read inside the lock stops two racing first calls from both parsing. If parse
        // throws, the field stays null and the next call tries again.
        List<Province> provinces = sProvinces;
        if (provinces == null) {
            synchronized (AddressParser.class) {
                provinces = sProvinces;
                if (provinces == null) {
                    sProvinces = parse(context);
                    provinces = sProvinces;
                }
            }
        }

        return provinces;
    }

    /**
     * 在后台开启线程获取地区数据
     *
     * @param context
     */
    public static void getProvincesUnderground(Context context) {
        // The thread's result is discarded, and its only effect is filling the cache; a
        // getProvinces call made while it is parsing waits on the class lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getProvinces(context);
            }
        }).start();
    }

    private static ArrayList<Province> parse(Context context) {
        JsonReader jsonReader = new JsonReader(getJsonReader(context));
        // Lenient mode lets Gson accept slightly malformed JSON, such as comments or unquoted
        // names, instead of failing.
        jsonReader.setLenient(true);
        ArrayList<Province> provinces = new ArrayList<>();
        JsonArray array = new JsonParser().parse(jsonReader).getAsJsonArray();
        for (JsonElement jsonElement : array) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // get returns null for an absent key, so a province missing provinceCode, province or
            // cities makes the getAs call throw and aborts the whole parse; getCities and getAreas
            // behave the same way.
            int provinceCode = jsonObject.get("provinceCode").getAsInt();
            String province = jsonObject.get("province").getAsString();
            JsonArray cites = jsonObject.get("cities").getAsJsonArray();
            ArrayList<City> cities = getCities(cites);
            Province provinceObj = new Province(provinceCode, province, cities);
            provinces.add(provinceObj);
        }

        return provinces;
    }

    private static ArrayList<City> getCities(JsonArray cites) {
        ArrayList<City> cities = new ArrayList<>();

        for (JsonElement city : cites) {
            JsonObject cityItem = city.getAsJsonObject();
            int cityCode = cityItem.get("cityCode").getAsInt();
            int superCode = cityItem.get("superCode").getAsInt();
            String cityName = cityItem.get("city").getAsString();
            JsonArray counties = cityItem.get("counties").getAsJsonArray();
            ArrayList<Area> areas = getAreas(counties);
            City cityObj = new City(cityCode, superCode, cityName, areas);
            cities.add(cityObj);
        }
        return cities;
    }

    private static ArrayList<Area> getAreas(JsonArray counties) {
        ArrayList<Area> areas = new ArrayList<>();
        for (JsonElement area : counties) {
            JsonObject countyJson = area.getAsJsonObject();
            int countyCode = countyJson.get("countyCode").getAsInt();
            int superCode = countyJson.get("superCode").getAsInt();
            String countyName = countyJson.get("county").getAsString();

            Area areaObj = new Area(countyCode, superCode, countyName);
            areas.add(areaObj);
        }
        return areas;
    }


    private static Reader getJsonReader(Context context) {
        // Stays null if the asset cannot be opened; the exception is only printed.
        Reader reader = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream stream = assetManager.open("address.json");
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            reader = new BufferedReader(inputStreamReader);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return reader;
    }

}
