// Stand-in for ViewPagerHelper 1.x PageBean (not served): the page data and the indicator that follows them.
package com.zhengsr.viewpagerlib.bean;

import com.zhengsr.viewpagerlib.indicator.TransIndicator;

import java.util.ArrayList;
import java.util.List;

public class PageBean {
    public final List<Object> datas = new ArrayList<>();
    public TransIndicator indicator;

    public static class Builder<T> {
        private final PageBean bean = new PageBean();

        public Builder<T> setDataObjects(List<T> datas) {
            bean.datas.addAll(datas);
            return this;
        }

        public Builder<T> setIndicator(TransIndicator indicator) {
            bean.indicator = indicator;
            return this;
        }

        public PageBean builder() {
            return bean;
        }
    }
}
