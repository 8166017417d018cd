/*
 * Models a two-level tree: a top entry with a name and a list of CityBean children, each with its
 * own name and a list of plain area strings. Accessors just store and return the references they
 * are given.
 */
package com.example.shopat.root;

import java.util.List;

public class JsonBean {
    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * area holds bare strings, so the third level carries names only and has no further nesting.
     */
    public static class CityBean {
        private List<String> area;
        private String name;

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
