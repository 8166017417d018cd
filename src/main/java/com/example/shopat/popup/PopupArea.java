/*
 * Shows a bottom popup with three linked wheels for picking a province, a city and a district from
 * region tables read by PcUtil. The constructor fills each wheel with blank placeholders and
 * starts a worker thread. That thread loads every region, builds the names for the first province
 * and its first city, and then on the UI thread resets the wheels, stores the default picks and
 * sets loaded. onStart shows the popup, dims the activity and installs wheel listeners that
 * rebuild the lower lists when a higher wheel changes. The current picks are kept as tags on
 * tv_yes, and clicks on tv_yes and tv_no go to the owning activity.
 */
package com.example.shopat.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.utils.PcUtil;
import com.example.shopat.utils.Tools;
import com.example.shopat.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupArea {

    /**
     * Layout resource ID, inflated in onStart only to hand showAtLocation a view.
     */
    private int rootView;
    private PopupWindow popupWindow;
    private BaseActivity context;
    private WheelView wv_1,wv_2,wv_3;
    private TextView tv_no,tv_yes;
    /**
     * Full region tables; each row is a map with region_id, parent_id and region_name, and a row
     * belongs under the row whose region_id equals its parent_id.
     */
    private ArrayList<HashMap<String, String>> pros, cities, dis;
    /**
     * Display lists handed to the wheels; cityIds runs parallel to cityNames, so the same index
     * gives a city's name and its region_id.
     */
    private ArrayList<String> provinceNames, cityNames, districtNames, cityIds;
    private PcUtil pcUtil;
    /**
     * Set on the UI thread once the tables are loaded; it stays false if PcUtil reports failure.
     */
    private boolean loaded;

    public PopupArea(BaseActivity context, int rootView,String title) {
        this.context = context;
        this.rootView = rootView;
        pros = new ArrayList<>();
        cities = new ArrayList<>();
        dis = new ArrayList<>();
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        districtNames = new ArrayList<>();
        cityIds = new ArrayList<>();
        // Three empty entries per wheel serve as placeholders until loading finishes.
        provinceNames.add("");
        provinceNames.add("");
        provinceNames.add("");
        cityNames.add("");
        cityNames.add("");
        cityNames.add("");
        districtNames.add("");
        districtNames.add("");
        districtNames.add("");
        View v = View.inflate(context, R.layout.item_pop_area, null);
        wv_1 = v.findViewById(R.id.wv_1);
        wv_2 = v.findViewById(R.id.wv_2);
        wv_3 = v.findViewById(R.id.wv_3);
        tv_no = v.findViewById(R.id.tv_no);
        tv_yes = v.findViewById(R.id.tv_yes);
        // With offset 1 the wheel's selectedIndex is one above the list index, so listeners
        // subtract 1 before indexing pros or cityIds.
        wv_1.setOffset(1);
        wv_1.setItems(provinceNames);
        wv_1.setSeletion(0);
        wv_2.setOffset(1);
        wv_2.setItems(cityNames);
        wv_2.setSeletion(0);
        wv_3.setOffset(1);
        wv_3.setItems(districtNames);
        wv_3.setSeletion(0);
        // Loading runs on a worker thread, so the wheels may still show placeholders when the
        // popup first opens; the wheel listeners ignore them until loaded is set.
        getProAndCity();
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable combined with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(context);
        View root = View.inflate(context, rootView, null);
        // Dims the activity window to half opacity; the dismiss listener brings it back to full.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The listeners are set again on each onStart call, replacing the earlier ones rather than
        // adding to them.
        wv_1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (!loaded) {
                    return;
                }
                // tag_first holds the chosen province text, including its "省" suffix.
                tv_yes.setTag(R.id.tag_first,item);
                cityNames.clear();
                cityIds.clear();
                String region_id = "";
                for (HashMap<String, String> map : cities) {
                    // Keeps the cities whose parent_id matches the chosen province; for example,
                    // selectedIndex 3 reads pros.get(2), the third province.
                    if (map.get("parent_id").equals(pros.get(selectedIndex - 1).get("region_id"))) {
                        cityNames.add(map.get("region_name") + "市");
                        cityIds.add(map.get("region_id"));
                        if (TextUtils.isEmpty(region_id)) {
                            // region_id keeps the first matching city, whose districts fill the
                            // third wheel because that city becomes the default pick.
                            region_id = map.get("region_id");
                        }
                    }
                }
                wv_2.setOffset(1);
                wv_2.setItems(cityNames);
                wv_2.setSeletion(0);
                // cityNames.get(0) throws if the province has no cities, since cityNames was just cleared.
                tv_yes.setTag(R.id.tag_second,cityNames.get(0));

                districtNames.clear();
                for (HashMap<String, String> map : dis) {
                    if (map.get("parent_id").equals(region_id)) {
                        districtNames.add(map.get("region_name"));
                    }
                }
                // "其它区" is always appended, so districtNames is never empty and districtNames.get(0) is safe.
                districtNames.add("其它区");
                wv_3.setOffset(1);
                wv_3.setItems(districtNames);
                wv_3.setSeletion(0);

                tv_yes.setTag(R.id.tag_third,districtNames.get(0));
            }
        });

        wv_2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (!loaded) {
                    return;
                }
                tv_yes.setTag(R.id.tag_second,item);
                // When the index is 0 or cityIds is empty, the district list is not rebuilt;
                // otherwise selectedIndex 2 maps to cityIds.get(1), the second city's region_id.
                if (selectedIndex > 0 && cityIds.size() > 0) {
                    districtNames.clear();
                    for (HashMap<String, String> map : dis) {
                        if (map.get("parent_id").equals(cityIds.get(selectedIndex - 1))) {
                            districtNames.add(map.get("region_name"));
                        }
                    }
                }
                districtNames.add("其它区");
                wv_3.setOffset(1);
                wv_3.setItems(districtNames);
                wv_3.setSeletion(0);

                tv_yes.setTag(R.id.tag_third,districtNames.get(0));
            }
        });

        wv_3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Unlike the other two wheels, this listener has no loaded check and records any
                // item that is picked.
                tv_yes.setTag(R.id.tag_third,item);
            }
        });
        // Both buttons report to the activity, which therefore implements View.OnClickListener;
        // the popup does not dismiss itself on these clicks.
        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);
        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        // lp.alpha applies to the activity window behind the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    private void getProAndCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; only the wheel and tag updates below are posted back to
                // it.
                pcUtil = new PcUtil(context);
                if (pcUtil.getProAndCity()) {
                    provinceNames.clear();
                    // pros, cities and dis are added to and never cleared, so this load is meant
                    // to run once, from the constructor.
                    pros.addAll(pcUtil.getPros());
                    String region_id1 = "";
                    String region_id2 = "";
                    for (HashMap<String, String> map : pros) {
                        // Each province name gets a "省" suffix, and region_id1 keeps the first
                        // province, which is the default selection.
                        provinceNames.add(map.get("region_name") + "省");
                        if (TextUtils.isEmpty(region_id1)) {
                            region_id1 = map.get("region_id");
                        }
                    }
                    cityNames.clear();
                    cities.addAll(pcUtil.getCities());
                    // The cities of the first province fill the second wheel, and region_id2 keeps
                    // the first of them for the district lookup.
                    for (HashMap<String, String> map : cities) {
                        if (map.get("parent_id").equals(region_id1)) {
                            cityNames.add(map.get("region_name") + "市");
                            cityIds.add(map.get("region_id"));
                            if (TextUtils.isEmpty(region_id2)) {
                                region_id2 = map.get("region_id");
                            }
                        }
                    }
                    districtNames.clear();
                    dis.addAll(pcUtil.getDis());
                    for (HashMap<String, String> map : dis) {
                        if (map.get("parent_id").equals(region_id2)) {
                            districtNames.add(map.get("region_name"));
                        }
                    }
                    districtNames.add("其它区");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv_1.setOffset(1);
                            wv_1.setItems(provinceNames);
                            wv_1.setSeletion(0);
                            wv_2.setOffset(1);
                            wv_2.setItems(cityNames);
                            wv_2.setSeletion(0);
                            wv_3.setOffset(1);
                            wv_3.setItems(districtNames);
                            wv_3.setSeletion(0);
                            // The default picks are index 0 of each list, the same entries the
                            // wheels were just set to.
                            tv_yes.setTag(R.id.tag_first,provinceNames.get(0));
                            tv_yes.setTag(R.id.tag_second,cityNames.get(0));
                            tv_yes.setTag(R.id.tag_third,districtNames.get(0));
                            // Set last, so the wheel listeners stay idle until the lists and tags
                            // agree.
                            loaded = true;
                        }
                    });
                }
            }
        }).start();
    }

}
