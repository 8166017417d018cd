/*
 * Loads a JSON region table from the activity's asset file proandcity.txt and sorts its entries
 * into three lists of string maps by region_type. Nothing is filled until getProAndCity runs. It
 * reads the asset through getJson and walks the top-level "data" array. Entries of type "1" go to
 * pros, and types "2" and "3" go to cities and dis, which keep parent_id so a caller can join them
 * to a parent's region_id. The getters hand out these same lists, and a second getProAndCity call
 * appends every entry again.
 */
package com.example.shopat.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省市区的解析类
 *
 */
public class PcUtil {
    /**
     * Used only to reach the asset manager, so it must stay valid until getProAndCity has run.
     */
    private Activity activity;
    private ArrayList<HashMap<String, String>> pros;
    /**
     * Each map in cities and dis holds region_id, region_name and parent_id; maps in pros hold
     * only the first two.
     */
    private ArrayList<HashMap<String, String>> cities;
    private ArrayList<HashMap<String, String>> dis;

    public PcUtil(Activity activity) {
        this.activity = activity;
        pros = new ArrayList<HashMap<String, String>>();
        cities = new ArrayList<HashMap<String, String>>();
        dis = new ArrayList<HashMap<String, String>>();
    }

    /**
     * Returns the live list, so it is empty until getProAndCity succeeds, and changes made by a
     * caller are seen by later readers.
     */
    public ArrayList<HashMap<String, String>> getPros() {
        return pros;
    }

    public ArrayList<HashMap<String, String>> getCities() {
        return cities;
    }

    public ArrayList<HashMap<String, String>> getDis() {
        return dis;
    }

    /**
     * Joins the lines with no separator, since readLine drops line ends and JSON parsing does not
     * need them. On any read error s is still null, which getProAndCity treats as failure.
     */
    private String getJson() {
        String s = null;
        try {
            InputStream is = activity.getAssets().open("proandcity.txt");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            s = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns false when the asset is missing or any entry lacks one of the four keys, because
     * getString then throws; entries parsed before the bad one stay in the lists.
     */
    public boolean getProAndCity() {
        try {
            String json = getJson();
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json.trim());
                JSONArray jaData = jsonObject.getJSONArray("data");

                for (int i = 0; i < jaData.length(); i++) {
                    JSONObject jo = jaData.getJSONObject(i);
                    String region_id = jo.getString("region_id");
                    String region_type = jo.getString("region_type");
                    String parent_id = jo.getString("parent_id");
                    String region_name = jo.getString("region_name");
                    // Types other than "1", "2" and "3" are skipped without any error.
                    if (region_type.equals("1")) {
                        //省
                        HashMap<String, String> pro = new HashMap<String, String>();
                        pro.put("region_id", region_id);
                        pro.put("region_name", region_name);
                        pros.add(pro);
                    } else if (region_type.equals("2")) {
                        //市
                        HashMap<String, String> city = new HashMap<String, String>();
                        city.put("region_id", region_id);
                        city.put("region_name", region_name);
                        city.put("parent_id", parent_id);
                        cities.add(city);
                    } else if (region_type.equals("3")) {
                        //区
                        HashMap<String, String> d = new HashMap<>();
                        d.put("region_id", region_id);
                        d.put("region_name", region_name);
                        d.put("parent_id", parent_id);
                        dis.add(d);
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
