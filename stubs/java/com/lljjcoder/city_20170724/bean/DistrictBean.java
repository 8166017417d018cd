// Stand-in for citypickerview 2.x DistrictBean (not served): a named place the picker hands over.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
