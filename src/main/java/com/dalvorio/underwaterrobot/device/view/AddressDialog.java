/*
 * Shows a dialog at the bottom of the screen with three linked lists for choosing a province, a
 * city within it, and a district within that city. updateView fills the lists from an AddressBean
 * tree and preselects the first entry at each level. A click on any list then refills the lists
 * below it and records the chosen names and cids in six fields. The save button passes those six
 * strings to a SelectAddressListener, the cancel button calls its callBack, and either one then
 * dismisses the dialog.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.utils.DialogUtil;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.adapter.AreAdapter;
import com.dalvorio.underwaterrobot.device.adapter.CityAdapter;
import com.dalvorio.underwaterrobot.device.adapter.ProvinceAdapter;
import com.dalvorio.underwaterrobot.device.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressDialog extends Dialog {

    @BindView(R.id.quxiao_tv)
    ImageView quxiaoTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.province_recycler_view)
    RecyclerView provinceRecyclerView;
    @BindView(R.id.province_city_view)
    RecyclerView provinceCityView;
    @BindView(R.id.province_are_view)
    RecyclerView provinceAreView;
    /**
     * These hold the ids and names of the current choice. They stay null until updateView or a
     * click sets them, and a click sets a level to "" when that level has no entries.
     */
    private String provinceId, cityId , districtId;
    private String province, city, district;

    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private AreAdapter mAreAdapter;
    private final Context mContext;

    /**
     * ButterKnife.bind must run after setContentView and before initRecyclerView, because it fills
     * the RecyclerView fields that initRecyclerView dereferences.
     */
    public AddressDialog(Context mContext) {
        super(mContext, R.style.CommonDialogStyle);
        this.mContext = mContext;
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_address);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    /**
     * Gives each list a vertical LinearLayoutManager and its adapter, then wires the province to
     * city to district click chain, in which each handler resets every level below it.
     */
    private void initRecyclerView() {
        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext
                , LinearLayoutManager.VERTICAL, false));
        mProvinceAdapter = new ProvinceAdapter();
        provinceRecyclerView.setAdapter(mProvinceAdapter);

        provinceCityView.setLayoutManager(new LinearLayoutManager(mContext
                , LinearLayoutManager.VERTICAL, false));
        mCityAdapter = new CityAdapter();
        provinceCityView.setAdapter(mCityAdapter);

        provinceAreView.setLayoutManager(new LinearLayoutManager(mContext
                , LinearLayoutManager.VERTICAL, false));
        mAreAdapter = new AreAdapter();
        provinceAreView.setAdapter(mAreAdapter);


        // Choosing a province replaces the city list and empties the district list. If the new
        // province has cities, it preselects the first city, and that city's first district if it
        // has any, matching what updateView picks.
        mProvinceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mProvinceAdapter.setPosition(position);
                AddressBean.NodesBeanXX provinceNode = mProvinceAdapter.getItem(position);
                provinceId = provinceNode.cid;
                province = provinceNode.name;
                List<AddressBean.NodesBeanXX.NodesBeanX> cityNodes = provinceNode.nodes;
                // The lists and the choice below the province start empty; a province without
                // cities, or a city without districts, leaves them so.
                mCityAdapter.setNewData(cityNodes);
                mAreAdapter.setNewData(new ArrayList<>());
                // Clearing all four fields before the size checks stops a city or district from
                // the previous province from surviving when the new province has none.
                city = cityId = district = districtId = "";
                if (cityNodes.size() != 0) {
                    city = cityNodes.get(0).name;
                    cityId = cityNodes.get(0).cid;
                    List<AddressBean.NodesBeanXX.NodesBeanX.NodesBean> districtNodes = cityNodes.get(0).nodes;
                    if(districtNodes.size()!=0){
                        mAreAdapter.setNewData(districtNodes);
                        district = districtNodes.get(0).name;
                        districtId = districtNodes.get(0).cid;
                    }
                }
            }
        });

        // Choosing a city keeps the province and replaces the district list with that city's
        // districts. It preselects the first district, or leaves both district fields as "" when
        // there are none.
        mCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mCityAdapter.setPosition(position);
                AddressBean.NodesBeanXX.NodesBeanX  cityNode = mCityAdapter.getItem(position);
                city = cityNode.name;
                cityId = cityNode.cid;
                List<AddressBean.NodesBeanXX.NodesBeanX.NodesBean> districtNodes = cityNode.nodes;
                mAreAdapter.setNewData(districtNodes);
                district = districtId = "";
                if(districtNodes.size()!=0){
                    district = districtNodes.get(0).name;
                    districtId = districtNodes.get(0).cid;
                }
            }
        });

        // A district click changes only the two district fields; the province and city lists and
        // their fields stay as they are.
        mAreAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mAreAdapter.setPosition(position);
               AddressBean.NodesBeanXX.NodesBeanX.NodesBean  districtNode = mAreAdapter.getItem(position);
               district = districtNode.name;
               districtId = districtNode.cid;
            }
        });
    }

    /**
     * Precondition: provinceNodes must hold at least one province, because get(0) throws on an empty
     * list. Loads the tree and preselects the first province, its first city and that city's first
     * district.
     */
    public void updateView(List<AddressBean.NodesBeanXX> provinceNodes) {
        mProvinceAdapter.setNewData(provinceNodes);

        // The city and district lists come from the first province, which matches the province
        // fields set below. For example, the first province's first city's first district becomes
        // both the shown list content and the saved value.
        List<AddressBean.NodesBeanXX.NodesBeanX> cityNodes = provinceNodes.get(0).nodes;
        mCityAdapter.setNewData(cityNodes);
        if(cityNodes.size()!=0){
            List<AddressBean.NodesBeanXX.NodesBeanX.NodesBean> districtNodes = cityNodes.get(0).nodes;
            mAreAdapter.setNewData(districtNodes);

        }

       AddressBean.NodesBeanXX provinceNode = provinceNodes.get(0);
       provinceId  =  provinceNode.cid;
       province = provinceNode.name;

       if (provinceNode.nodes.size() != 0) {
           city = provinceNode.nodes.get(0).name;
           cityId = provinceNode.nodes.get(0).cid;

           if (provinceNode.nodes.get(0).nodes.size() != 0) {
               district = provinceNode.nodes.get(0).nodes.get(0).name;
               districtId = provinceNode.nodes.get(0).nodes.get(0).cid;
           }
       }
    }


    /**
     * Both buttons act only when a listener is set. Without one, neither reports anything nor
     * dismisses the dialog.
     */
    @OnClick({R.id.quxiao_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quxiao_tv:
                if (this.mListener != null) {
                    this.mListener.callBack();
                    dismiss();
                }
                break;
            case R.id.save_tv:
                if (this.mListener != null) {
                    // Arguments go names first, then ids, in province, city, district order. Right
                    // after updateView with no clicks, these are the first province, its first
                    // city and that city's first district.
                    this.mListener.selectAddress(province, city , district, provinceId , cityId , districtId);
                    dismiss();
                }
                break;
        }
    }


    /**
     * Must be called before either button can report a result or close the dialog.
     */
    public void setSelectAddressListener(SelectAddressListener listener) {
        this.mListener = listener;
    }

    private SelectAddressListener mListener;

    /**
     * callBack answers the cancel button and selectAddress answers the save button. Names and ids
     * may be "" for a level that had no entries.
     */
    public interface SelectAddressListener {
        void callBack();

        void selectAddress(String provinceName, String cityName, String districtName, String provinceId , String cityId , String districtId);
    }
}
