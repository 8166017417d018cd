/*
 * Models a named group of name/value string pairs: ParamRoot has its own name and a list of
 * ValueBean entries. Nothing checks the list for duplicate names, so a lookup by name has to
 * choose which match wins.
 */
package com.example.shopat.root;

import java.util.List;

public class ParamRoot {
    private String name;
    /**
     * At this level value is the list of pairs, while ValueBean.getValue returns a single string;
     * the same name means a different type at each level.
     */
    private List<ValueBean> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
