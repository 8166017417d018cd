/*
 * Screen for creating or editing a shipping address; create mode applies when the "dataBean"
 * intent extra is absent. onCreate loads province.json from assets into three parallel nested
 * lists that feed a three-level OptionsPickerView, whose selection fills pro, city and area. In
 * create mode, onResume copies clipboard text into a recognition box, and discernAddress splits
 * that text into name, phone and address fields. Saving validates the form, then overToPost sends
 * a JSON body through HttpUtil. flush handles the "AddAddress" response by storing the fields in
 * sp, posting EventBus events and finishing the screen. The fields pro, city, area, name, tel and
 * xxdz are shared: the picker, recognition, prefill and form write them, and overToPost and flush
 * read them.
 */
package com.example.shopat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.shopat.R;
import com.example.shopat.base.BaseActivity;
import com.example.shopat.root.AddressRoot;
import com.example.shopat.root.JsonBean;
import com.example.shopat.root.Root;
import com.example.shopat.utils.Constant;
import com.example.shopat.utils.EventMsg;
import com.example.shopat.utils.HttpUtil;
import com.example.shopat.utils.SharedPreferencesUtils;
import com.example.shopat.utils.ToastUtils;
import com.google.gson.Gson;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for its views, so every tap is routed through onClick by
 * view id.
 */
public class AddAreaActivity extends BaseActivity {

    private LinearLayout ll_pro;
    private Button btn_save;
    private CityPickerView cityPicker;
    private TextView tv_pro;
    private EditText et_name;
    private EditText et_tel;
    private FrameLayout fl_mrdz;
    private ImageView iv_mrdz;
    /**
     * True means this is the default address; it is sent as "0" and stored as defaultValue 0, the
     * same mapping init reads back.
     */
    private boolean isMr;
    /**
     * Stays empty until the picker, recognition, a tv_yes tap or the edit prefill sets it; an
     * empty value blocks saving.
     */
    private String pro;
    private String name;
    private String tel;
    private String xxdz;
    private AddressRoot.DataBean dataBean;
    private String city;
    private String area;
    /**
     * Cleared in init when dataBean is present; decides whether overToPost adds "addressId".
     */
    private boolean isCreate = true;
    private EditText et_xxdz;
    /**
     * Starts as "" and keeps the last clipboard or recognition text, so onResume shows the
     * previous text when the clipboard is empty.
     */
    private String content = "";
    private TextView tv_discern;
    private EditText et_discern;
    /**
     * Holds the pieces of content split on "。"; recognition acts only when there are exactly
     * three.
     */
    private List<String> areaList;
    private LinearLayout ll_discern;

    private OptionsPickerView pvOptions;

    private ArrayList<JsonBean> jsonBean;
    /**
     * The three options lists are parallel: options2Items.get(i) holds the cities of province i,
     * and options3Items.get(i).get(c) holds the areas of city c in that province.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        // A null result means create mode; init and the later steps branch on this.
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        init();
        // Must run after init, which allocates the options lists, and before setPicker, which
        // reads them.
        initJsonData();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The three indexes point into the parallel lists, so the city and area lookups
                // below use the same province index.
                pro = options1Items.get(options1);
                if (pro.equals("内蒙古") || pro.equals("西藏")){
                    pro += "自治区";
                }else if(pro.equals("广西")){
                    pro += "壮族自治区";
                }else if(pro.equals("宁夏")){
                    pro += "回族自治区";
                }else if(pro.equals("新疆")){
                    pro += "维吾尔自治区";
                }else if(pro.equals("香港") || pro.equals("澳门")) {
                    pro += "特别行政区";
                }
                // The region name gets a 省 suffix unless it already ends in 省, 区 or 市. For
                // example, "广东" becomes "广东省", while "广西" has already become "广西壮族自治区" above and
                // is left unchanged.
                pro = (!pro.endsWith("省") && !pro.endsWith("区") && !pro.endsWith("市")) ? pro + "省" : pro;
                city =  options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3);

                // Joined with no spaces here, unlike the space-separated text shown by prefill and
                // tv_yes.
                tv_pro.setText(pro + city + area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(16)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("添加新地址");
        ll_pro = findViewById(R.id.ll_pro);
        ll_discern = findViewById(R.id.ll_discern);
        btn_save = findViewById(R.id.btn_save);
        tv_pro = findViewById(R.id.tv_pro);
        tv_discern = findViewById(R.id.tv_discern);
        et_discern = findViewById(R.id.et_discern);
        et_name = findViewById(R.id.et_name);
        et_tel = findViewById(R.id.et_tel);
        et_xxdz = findViewById(R.id.et_xxdz);
        fl_mrdz = findViewById(R.id.fl_mrdz);
        iv_mrdz = findViewById(R.id.iv_mrdz);
        ll_pro.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        fl_mrdz.setOnClickListener(this);
        tv_discern.setOnClickListener(this);
        areaList = new ArrayList<>();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // The recognition panel appears only in create mode.
        ll_discern.setVisibility(dataBean == null ? View.VISIBLE : View.GONE);
        if (dataBean != null) {
            try {
                setTitleTxt("编辑地址");
                isCreate = false;
                et_name.setText(dataBean.getFullName());
                et_tel.setText(dataBean.getPhone());
                et_xxdz.setText(dataBean.getAddress());
                // defaultValue 0 means default; overToPost and flush use the same mapping.
                isMr = (dataBean.getDefaultValue() == 0);
                iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
                pro = dataBean.getProvince();
                city = dataBean.getCity();
                area = dataBean.getCounty();

                tv_pro.setText(pro + " " + city + " " + area);
            } catch (Exception e) {
                ToastUtils.showToast(mContext, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pro:
                pvOptions.show();
                break;
            case R.id.btn_save:
                // The checks run in order, and the first one that fails shows a toast and leaves
                // the switch without saving.
                name = et_name.getText().toString();
                tel = et_tel.getText().toString();
                xxdz = et_xxdz.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入收货人姓名");
                    break;
                }
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast(mContext, "请输入收货人电话");
                    break;
                }
                // Only the length is checked; the content is not.
                if (tel.length() != 11) {
                    ToastUtils.showToast(mContext, "收货人电话格式不正确");
                    break;
                }
                // This still fails after a recognition that reset pro to "", so the user must then
                // pick a region.
                if (TextUtils.isEmpty(pro)) {
                    ToastUtils.showToast(mContext, "请选择收货地址");
                    break;
                }
                if (TextUtils.isEmpty(xxdz)) {
                    ToastUtils.showToast(mContext, "请输入详细收货地址");
                    break;
                }

                overToPost();
                break;
            case R.id.fl_mrdz:
                isMr = !isMr;
                iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
                break;
            case R.id.tv_discern:
                // The text is trimmed before discernAddress splits it.
                content = et_discern.getText().toString().trim();
                discernAddress();
                break;

            case R.id.tv_no:
                popupWindow.dismiss();
                break;
            case R.id.tv_yes:
                popupWindow.dismiss();
                // The three region strings come from tags on the clicked view and replace any
                // picker result.
                pro = (String) view.getTag(R.id.tag_first);
                city = (String) view.getTag(R.id.tag_second);
                area = (String) view.getTag(R.id.tag_third);
                tv_pro.setText(pro + " " + city + " " + area);
                break;
        }
    }

    private void overToPost() {
        HashMap<String, String> map = new HashMap<>();
        if (!isCreate) {
            // Only in edit mode; dataBean is non-null whenever isCreate is false.
            map.put("addressId", dataBean.getId());
        }
        map.put("province", pro);
        map.put("city", city);
        // The "country" key carries the third-level area.
        map.put("country", area);
        map.put("address", xxdz);
        map.put("fullName", name);
        map.put("phone", tel);
        // For example, isMr true sends "0" and isMr false sends "1".
        map.put("default", isMr ? "0" : "1");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String str = new JSONObject(map).toString();
        // The URL depends on create or edit mode, but both use the tag "AddAddress", so flush
        // handles both responses the same way.
        HttpUtil.loadOk(this, dataBean == null ? Constant.Url_AddAddress : Constant.Url_EditAddress, str, this, "AddAddress",true);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "AddAddress":
                // The response's data is cast to String and stored as areaId.
                @SuppressWarnings("unchecked") Root root = JSON.parseObject(data, Root.class);
                // Each key is written with its own editor and apply; together they record the
                // address just saved.
                sp.edit().putString("areaId", (String) root.getData()).apply();
                sp.edit().putString("areaName", name).apply();
                sp.edit().putString("areaCity", city).apply();
                sp.edit().putString("areaCounty", area).apply();
                sp.edit().putString("areaPro", pro).apply();
                sp.edit().putString("areaAddress", xxdz).apply();
                sp.edit().putString("areaPhone", tel).apply();
                // "upDate" is posted in both modes, before the branch.
                EventBus.getDefault().post("upDate");
                // The passed-in bean is updated with the saved values so that the "areaUpdate"
                // event carries the new values.
                if (dataBean != null) {
                    dataBean.setProvince(pro);
                    dataBean.setCity(city);
                    dataBean.setCounty(area);
                    dataBean.setAddress(xxdz);
                    dataBean.setFullName(name);
                    dataBean.setPhone(tel);
                    dataBean.setDefaultValue(isMr ? 0 : 1);
                    EventBus.getDefault().post(new EventMsg("areaUpdate",dataBean));
                    EventBus.getDefault().post("areaUpdate");
                }else {
                    // In this branch dataBean is null, so the event's payload is null.
                    EventBus.getDefault().post(new EventMsg("areaCreate",dataBean));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is read only in create mode, on every resume, so it picks up text copied
        // while the screen was in the background.
        if (dataBean == null) {
            areaList.clear();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            // Each step is checked before getText is read, so an empty or missing clip leaves
            // content unchanged.
            if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0) != null && !TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
                content = clipData.getItemAt(0).getText().toString();
            }
            et_discern.setText(content);
        }
    }

    /**
     * Expects text shaped as "name。phone。address". For example, "A。tel:
     * 138-0000-0000。广东省深圳市南山区科技路1号" yields name "A", tel "13800000000", pro "广东省", city "深圳市",
     * area "南山区" and xxdz "科技路1号".
     */
    public void discernAddress() {
        areaList.clear();
        if (!TextUtils.isEmpty(content)) {
            areaList.addAll(Arrays.asList(content.split("。")));
        }
        // Any other piece count leaves every field untouched.
        if (areaList.size() == 3) {
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            name = areaList.get(0);
            // Every non-digit character is removed, so "tel: 138-0000-0000" becomes "13800000000".
            tel = p.matcher(areaList.get(1)).replaceAll("").trim();//进行替换
            et_name.setText(name);
            et_tel.setText(tel);
            String address = areaList.get(2);
            List<String> addressList = new ArrayList<>();
            // A comma is inserted after each 省, 市, 区, 县 or 自治州, and the text is split on commas.
            // For example, "广东省深圳市南山区科技路1号" becomes four pieces.
            addressList.addAll(Arrays.asList(address.replace("省","省,").replace("市","市,").replace("区","区,").replace("县","县,").replace("自治州","自治州,").split(",")));
            Log.e("address","address----------"+ address);
            Log.e("address","address----------"+ address.replace("省","省,").replace("市","市,").replace("区","区,").replace("区","区,").replace("自治州","自治州,") + "----------" + addressList.size());
            // More than three pieces are needed so that a detail part remains after province, city
            // and area.
            if (addressList.size() > 3) {
                pro = addressList.get(0);
                city = addressList.get(1);
                area = addressList.get(2);
                // The inserted commas are not in the original address, so the detail starts after
                // the summed lengths of the first three pieces. For example, 3 + 3 + 3 = 9, so
                // substring(9) gives "科技路1号".
                int i = addressList.get(0).length() + addressList.get(1).length();
                xxdz = address.substring(i + addressList.get(2).length());
                et_xxdz.setText(xxdz);
                Log.e("address","pro--------------" + pro + "--------city----------" + city + "----area------" + area + "----xxdz------" + xxdz);
            } else {
                // When too few pieces are found, the region is cleared and the whole address
                // becomes the detail, so saving will ask for a region.
                pro = "";
                city = "";
                area = "";
                xxdz = address;
                et_xxdz.setText(address);
            }
            tv_pro.setText(pro + city + area);
        }
    }

    /**
     * Builds the CityPickerView only on the first call, because later calls see a non-null
     * cityPicker.
     */
    public void initCity() {
        if (cityPicker == null) {
            cityPicker = new CityPickerView.Builder(this).textSize(16)
                    .title("")
                    .backgroundPop(0xa0000000)
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#000000")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#000000")
                    .cancelTextColor("#000000")
                    .province("北京省")
                    .city("北京市")
                    .district("朝阳区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    pro = province.getName();
                    if (pro.equals("内蒙古") || pro.equals("西藏")){
                        pro += "自治区";
                    }else if(pro.equals("广西")){
                        pro += "壮族自治区";
                    }else if(pro.equals("宁夏")){
                        pro += "回族自治区";
                    }else if(pro.equals("新疆")){
                        pro += "维吾尔自治区";
                    }else if(pro.equals("香港") || pro.equals("澳门")) {
                        pro += "特别行政区";
                    }
                    // Unlike the options picker, this check does not treat a 市 ending as complete,
                    // so a name ending in 市 still gets 省 appended.
                    pro = (!pro.endsWith("省") && !pro.endsWith("区")) ? pro + "省" : pro;
                    // A city named "县" is renamed to the province's raw name plus 市 before the
                    // suffix check below.
                    if(city.getName().equals("县")){
                        city.setName(province.getName() + "市");
                    }
                    // The city gets 市 appended unless it ends in 区 or 自治州.
                    AddAreaActivity.this.city = (!city.getName().endsWith("区") && !city.getName().endsWith("自治州"))? city.getName() + "市" : city.getName();
                    // The district gets 市 appended unless it ends in 县, 区 or 州.
                    AddAreaActivity.this.area = (!district.getName().endsWith("县") && !district.getName().endsWith("区") && !district.getName().endsWith("州") && !district.getName().endsWith("州")) ? district.getName() + "市" : district.getName();
                    tv_pro.setText(pro + " " + AddAreaActivity.this.city + " " + AddAreaActivity.this.area);
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * Reads the asset into jsonBean and fills the three picker lists with one entry per province,
     * so the lists stay the same length.
     */
    private void initJsonData(){
        String JsonData = getJson(this,"province.json");//获取assets目录下的json文件数据
        jsonBean = parseData(JsonData);

        // The first level holds only the province names, in file order.
        for (int i=0; i<jsonBean.size(); i++){//遍历省份
            options1Items.add(jsonBean.get(i).getName());
        }

        for (int i=0; i<jsonBean.size(); i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCity().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市
                List<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getArea() == null
                        ||jsonBean.get(i).getCity().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {
                    for (int d=0; d<jsonBean.get(i).getCity().get(c).getArea().size(); d++) { //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // The cast holds because City_AreaList was created as an ArrayList.
                Province_AreaList.add((ArrayList<String>) City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Concatenates the lines with no separators; after an IOException it returns whatever was read
     * so far, which may be empty.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Each array element is turned back into a string and parsed into a JsonBean; any exception
     * stops the loop and returns the beans collected so far.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = JSON.parseArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                JsonBean entity = JSON.parseObject(data.get(i).toString(),JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * 从asserts文件夹中读取json数据
     */
    private String getJson() {
        // Stays null if the asset cannot be opened or read, unlike the two-argument getJson, which
        // returns a string.
        String s = null;
        try {
            InputStream is = getAssets().open("province.json");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String len;
            while ((len = reader.readLine()) != null) {
                sb.append(len);
            }
            s = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
