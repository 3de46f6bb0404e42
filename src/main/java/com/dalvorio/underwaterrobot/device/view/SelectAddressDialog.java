/*
 * Bottom dialog with three linked wheels for province, city and district, which reports the chosen
 * names and ids when saved. The caller passes the tree to updateView. Choosing a province reloads
 * the city wheel, which in turn reloads the district wheel, and each reload resets the stored
 * choice to the first entry. province, city, district and their ids hold the current choice, and
 * save passes them to the listener.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog extends Dialog {
    @BindView(R.id.quxiao_tv)
    TextView mQuxiaoTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.wheel_provice)
    WheelPicker mWheelProvice;
    @BindView(R.id.wheel_city)
    WheelPicker mWheelCity;
    @BindView(R.id.wheel_area)
    WheelPicker mWheelArea;
    private SelectAddressListener mListener;
    private WheelPicker mPickerProvince;
    private WheelPicker mPickerCity;
    private WheelPicker mPickerArea;
    private List<AddressBean.NodesBeanXX> mList;
    private List<AddressBean.NodesBeanXX.NodesBeanX> CityNodes;
    private List<AddressBean.NodesBeanXX.NodesBeanX.NodesBean> AreaNodes;
    private String province, city, district, provinceId, cityId, districtId;
    private List<AddressBean.NodesBeanXX.NodesBeanX.NodesBean> mAreaNodes;
    private List<AddressBean.NodesBeanXX.NodesBeanX> mCityNodes;

    /**
     * The layout and pickers are set up only in onCreate. updateView must therefore run after the
     * dialog is created, for example after show(), or the picker fields are still null.
     */
    public SelectAddressDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_address);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        ButterKnife.bind(this);
        // getView fetches the same wheel views ButterKnife already bound. initEvent uses those
        // fields, so it must run after getView.
        getView();
        initEvent();
    }


    public void getView() {
        mPickerProvince = findViewById(R.id.wheel_provice);
        mPickerCity = findViewById(R.id.wheel_city);
        mPickerArea = findViewById(R.id.wheel_area);

    }

    public void initEvent() {
        mPickerProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                //获取市的数据
                AddressBean.NodesBeanXX item =  mList.get(position);
                getCityData(item, position);
                province = mList.get(position).name;
                provinceId = mList.get(position).cid;
            }
        });
        mPickerCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                //获取区的数据
                AddressBean.NodesBeanXX.NodesBeanX item = mCityNodes.get(position);
                Log.i("lxk", "onItemSelected: " + item.toString());
                getAreaData(item, position);
                city = mCityNodes.get(position).name;
                cityId = mCityNodes.get(position).cid;
            }
        });
        mPickerArea.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A district change updates only the district fields, because nothing sits below
                // the district level to reload.
                district = mAreaNodes.get(position).name;
                districtId = mAreaNodes.get(position).cid;
            }
        });

    }

    /**
     * Each level must be non-empty: the first province, its first city and that city's first
     * district are selected by default, and an empty list throws at get(0). Names appear on the
     * wheel in data order, so a wheel position equals the list index.
     */
    public void updateView(List<AddressBean.NodesBeanXX> data) {
        mList = data;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            //省级数据
            AddressBean.NodesBeanXX item = data.get(i);
            String name = item.name;
            list.add(name);
        }
        Log.i("lxk", "updateView: " + list.toString());
        mPickerProvince.setData(list);
        province = list.get(0);
        AddressBean.NodesBeanXX item = data.get(0);
        provinceId = item.cid;
        getCityData(item, 0);

    }


    /**
     * 重新加载市的数据
     */
    private void getCityData(AddressBean.NodesBeanXX item, int position) {
        //获取市
        List<String> cityList = new ArrayList<>();

        // mCityNodes is replaced so that the city listener indexes the list now shown on the
        // wheel.
        mCityNodes = item.nodes;

        for (int j = 0; j < mCityNodes.size(); j++) {
            AddressBean.NodesBeanXX.NodesBeanX nodesBeanX = mCityNodes.get(j);
            Log.i("lxk", "getCityData: " + nodesBeanX.toString());
            String cityName = nodesBeanX.name;
            cityList.add(cityName);
        }
        mPickerCity.setData(cityList);
        city = cityList.get(0);
        cityId = mCityNodes.get(0).cid;
        getAreaData(mCityNodes.get(0), 0);
    }

    /**
     * 重新加载区的数据
     */
    private void getAreaData(AddressBean.NodesBeanXX.NodesBeanX item, int position) {
        //获取区
        //重新加载区的数据
        List<String> areaList = new ArrayList<>();
        mAreaNodes = item.nodes;
        for (int j = 0; j < mAreaNodes.size(); j++) {
            AddressBean.NodesBeanXX.NodesBeanX.NodesBean areaNode = mAreaNodes.get(j);
            String areaName = areaNode.name;
            areaList.add(areaName);
        }
        mPickerArea.setData(areaList);
        // Resetting to the first district keeps the stored district matched to the reloaded wheel,
        // even if the user never scrolls it.
        district = areaList.get(0);
        districtId = mAreaNodes.get(0).cid;

    }

    @OnClick({R.id.quxiao_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        // Cancel just dismisses. Save reports the six current values and closes only when a
        // listener is set; without one, the tap does nothing.
        switch (view.getId()) {
            case R.id.quxiao_tv:
             dismiss();
                break;
            case R.id.save_tv:
                if (mListener != null) {
                    mListener.selectAddress(province, city, district, provinceId, cityId, districtId);
                    super.dismiss();
                }

                break;
        }
    }

    public void setSelectAddressListener(SelectAddressListener listener) {
        this.mListener = listener;
    }

    public interface SelectAddressListener {
        void selectAddress(String province, String city, String district, String provinceId, String cityId, String districtId);
    }

}
