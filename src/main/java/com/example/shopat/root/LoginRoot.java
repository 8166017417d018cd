/*
 * Carries a reply whose data bean holds two strings, id and token, with plain accessors.
 */
package com.example.shopat.root;

import java.io.Serializable;

public class LoginRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This bean, not the wrapper, implements Serializable, so it can be written with Java
     * serialization on its own; both of its fields are String.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
