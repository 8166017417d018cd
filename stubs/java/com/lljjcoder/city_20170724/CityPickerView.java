// Stand-in for citypickerview 2.x CityPickerView (not served): only the setup that the never-called initCity() compiles against.
package com.lljjcoder.city_20170724;

import android.content.Context;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

public class CityPickerView {

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private OnCityItemClickListener listener;

    private CityPickerView() {
    }

    /**
     * The listener is only stored: this stub has no picker to show, so neither onSelected nor
     * onCancel is ever called, unlike the library, which calls one of them when its picker closes.
     */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    // Look and default-selection settings; with no picker screen they have nothing to style.
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder province(String province) {
            return this;
        }

        public Builder city(String city) {
            return this;
        }

        public Builder district(String district) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView();
        }
    }
}
