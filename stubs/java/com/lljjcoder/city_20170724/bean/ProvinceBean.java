// Stand-in for citypickerview 2.x ProvinceBean (not served): a named place the picker hands over.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
