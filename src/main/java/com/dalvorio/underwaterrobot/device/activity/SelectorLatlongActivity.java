/*
 * A map screen that reports a position to, and sends return commands for, the device whose code
 * arrives in the launch intent. Callers build that intent with newIntents, and onCreate reads the
 * same extras back and hides views according to two flags. Longitude, overriding the base map
 * activity, posts a reportingGPS JSON built from the inherited mLongitude and mLatitude. When the
 * device is not networked it also places a marker from the stored pair. onViewClicked either
 * centres the camera on the current position or sends a oneKeyReturn command through sendCommand.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseMapActivity;
import com.dalvorio.underwaterrobot.device.DeviceHttp;
import com.dalvorio.underwaterrobot.login.bean.BaseBean;

public class SelectorLatlongActivity extends BaseMapActivity {


    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.center_img)
    ImageView centerImg;
    @BindView(R.id.dw_img)
    ImageView dwImg;
    @BindView(R.id.fanhang_tv)
    TextView fanhangTv;
    /**
     * Device code that every command here is sent with.
     */
    private String mCode;
    /**
     * Picks the origin for the return command: the inherited selected map point when true, the
     * stored mFanhang pair when false.
     */
    private boolean mIsNet;
    /**
     * A comma-separated pair that is split at its first comma, both for the map marker and for the
     * return command.
     */
    private String mFanhang;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_selector_lat_long;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aMap, which Longitude and the locate button use later, is set up here from the saved
        // state and the map view id.
        initAMap(savedInstanceState, R.id.mapView);
        title.leftExit(this);
        mIsNet = getIntent().getBooleanExtra("isNet", false);
        Log.i("lxk", "onCreate: " + mIsNet);
        mCode = getIntent().getStringExtra("code");
        boolean isVisibility = getIntent().getBooleanExtra("isVisibility", false);
        mFanhang = getIntent().getStringExtra("mFanhang");
        // The centre image is hidden if either flag is false, but the return label only depends on
        // isVisibility. Example: isNet=true with isVisibility=false hides both views.
        if (!mIsNet) {
            centerImg.setVisibility(View.GONE);
        }
        if (!isVisibility) {
            centerImg.setVisibility(View.GONE);
            fanhangTv.setVisibility(View.GONE);
        }
    }

    /**
     * The extra keys must match the ones onCreate reads. A boolean that is left out reads as false
     * there, which hides the centre image.
     */
    public static Intent newIntents(Context context, String code, boolean isNet, String mFanhang, boolean isVisibility) {
        Intent intent = new Intent(context, SelectorLatlongActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("isNet", isNet);
        intent.putExtra("mFanhang", mFanhang);
        intent.putExtra("isVisibility", isVisibility);
        return intent;
    }

    @Override
    public void Longitude() {


        // The JSON is built by concatenation, so the coordinates appear in Java's default
        // double-to-string form. The fixed flag, angle, date and time are constants.
        String param = "{\"reportingGPS\":" +

                "{\"fixed\":" +
                true +
                ",\"longitude\":" +
                mLongitude +
                ",\"latitude\":" +
                mLatitude +
                ",\"angle\":180,\n" +
                "\"date\":191127,\"time\":153556}}";
        if (!mIsNet){

            // A new marker is added on every call to this method, never moved or removed.
            if (!TextUtils.isEmpty(mFanhang)) {
                Log.i("lxk", "mFanhang: "+mFanhang);
                // The pair must contain a comma and two numeric parts. Otherwise substring or
                // Double.valueOf throws.
                int indexOf = mFanhang.indexOf(",");
                String longitude = mFanhang.substring(0, indexOf);
                String latitude = mFanhang.substring(indexOf + 1);
                Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dwz)));
                Log.i("lxk", "mFanhang: "+longitude+"   .... "+" "+latitude);
                marker.setPosition(new LatLng(Double.valueOf(longitude),Double.valueOf(latitude)));

            }
            }

        // Both callbacks are empty, so neither success nor failure of this report is shown to the
        // user.
        DeviceHttp.get().command(mCode, param, new Bean01Callback<BaseBean>() {
            @Override
            public void onFailure(String msg, Throwable e) {

            }

            @Override
            public void onSuccess(BaseBean bean) {

            }
        });
    }


    @OnClick({R.id.dw_img, R.id.fanhang_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dw_img:
                // Zoom level 17 around the current position; LatLng takes latitude first.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 17f));
                break;
            case R.id.fanhang_tv:
                // The origin comes from the base class's selected map point, while the current
                // location, angle and speed are fixed values.
                if (mIsNet) {
                    sendCommand(1000, "reportingGPS", "{\"oneKeyReturn\":" +
                            "{\"fixed\":true,\"originLocation\":{\"longitude\":" + mSelectlongitude + ",\"latitude\":" + mSelectlatitude + ",\"angle\":180},\"currentLocation\":{\"longitude\":11321.2513,\"latitude\":2343.2342,\"angle\":180},\"speed\":60}}");
                } else {
                    // Without a stored pair nothing is sent and nothing is shown.
                    if (!TextUtils.isEmpty(mFanhang)) {
                        int indexOf = mFanhang.indexOf(",");
                        String longitude = mFanhang.substring(0, indexOf);
                        String latitude = mFanhang.substring(indexOf + 1);
                        sendCommand(1000, "reportingGPS", "{\"oneKeyReturn\":" +
                                "{\"fixed\":true,\"originLocation\":{\"longitude\":" + latitude + ",\"latitude\":" + longitude + ",\"angle\":180},\"currentLocation\":{\"longitude\":11321.2513,\"latitude\":2343.2342,\"angle\":180},\"speed\":60}}");

                    }
                }
                break;
        }
    }

    // Sends the given command to the device and shows the server's message, or the failure
    private void sendCommand(int mHttpCode, String key, String param) {
        DeviceHttp.get().command(mCode, param, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                showOneToast(data.msg);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                showOneToast(msg);
            }
        });
    }

}
