/*
 * Base for screens that show an AMap 2D map. A subclass calls initAMap with its MapView id; from
 * then on each location fix is copied into mLatitude and mLongitude and passed on through the
 * abstract Longitude(), while each finished camera move leaves the map centre in mSelectlatitude
 * and mSelectlongitude. A successful reverse geocode stores the queried point and its city, resets
 * page to 1 and starts a POI search around that point. The MapView also receives the activity's
 * resume, pause, save-state and destroy calls.
 */
package com.dalvorio.underwaterrobot.base;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvorio.underwaterrobot.R;

/**
 * 地图的基类
 */
public abstract class BaseMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Both are null until initAMap runs; aMap is taken from the MapView.
     */
    protected AMap aMap;
    protected MapView mMapView;
    /**
     * POI page last requested; each successful reverse geocode sets it back to 1 before calling
     * getPoi with it.
     */
    protected int page;
    /**
     * Point and city from the last successful reverse geocode; getPoi searches around this point
     * and does nothing while the city is empty.
     */
    private LatLonPoint mSearchPoint;
    private String mSearchCity;
    private OnGetPoiListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must run after setContentView so findViewById finds the view, and before onResume, because
     * the lifecycle overrides below call mMapView without a null check. The MapView gets onCreate
     * before getMap is read.
     */
    protected void initAMap(Bundle savedInstanceState, int mapViewId) {
        mMapView = findViewById(mapViewId);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // Border and fill are both transparent, so the accuracy circle is hidden and only the
        // custom icon marks the user.
        myLocationStyle.strokeColor(ContextCompat.getColor(this, R.color.transparent));// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.transparent));// 设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_dwyf)));
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 地图比例
        aMap.setMyLocationEnabled(true); // 获取定位 ------定位蓝点显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放控制显示
        myLocationStyle.showMyLocation(true);//是否显示小蓝点

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Log.e("lxk", location.toString());
                // Written before Longitude() is called, so the subclass hook reads this fix; both
                // stay 0.0 until the first fix arrives.
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                Longitude();  //间隔2秒获取经纬度

            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng update = cameraPosition.target;
                // target is the point at the screen centre once the move ends; these stay 0.0
                // until the first move finishes.
                mSelectlatitude = update.latitude;
                mSelectlongitude = update.longitude;
                Log.i("lxk", "onCameraChangeFinish: " + update.latitude + update.longitude);
            }
        });

    }

    private void addMarkerInScreenCenter() {
    }


    /**
     * Starts an asynchronous reverse geocode within mradius metres of the point; if the search
     * object cannot be created it returns with no callback, otherwise the answer arrives in
     * onRegeocodeSearched because this activity is the listener.
     */
    private void regeocodeSearch(double latitude, double longitude, float mradius) {
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocodeSearch;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, mradius, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // Any other result code is ignored, so the previous point, city and page stay as they
        // were.
        if (AMapException.CODE_AMAP_SUCCESS == rCode) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            // The point comes from the query that was sent, not from the returned address, so the
            // POI search centres on exactly the coordinates looked up.
            mSearchPoint = regeocodeResult.getRegeocodeQuery().getPoint();
            mSearchCity = address.getCity();
            page = 1;
            getPoi(page);

        }
    }

    protected void getPoi(int page) {
        // Skips the search until a reverse geocode has set a city, or when that result had no
        // city.
        if (TextUtils.isEmpty(mSearchCity)) {
            return;
        }

        // Empty keyword and type leave the city as the only filter; results come 10 per page, on
        // the page number passed in.
        PoiSearch.Query query = new PoiSearch.Query("", "", mSearchCity);
        query.setPageSize(10);
        query.setPageNum(page);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            return;
        }
        // Limits results to 5000 metres around the geocoded point; the true flag asks for sorting
        // by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(mSearchPoint, 5000, true)); // 设置搜索区域(点附近)
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {


            }
        });
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Hook called on every location change; mLatitude and mLongitude already hold the new fix when
     * it runs.
     */
    public abstract void Longitude();

    public double mLatitude;
    public double mLongitude;
    public double mSelectlatitude;
    public double mSelectlongitude;

    /**
     * Stores the listener; the interface declares no methods.
     */
    protected void setGetPoiListener(OnGetPoiListener listener) {

        mListener = listener;
    }

    protected interface OnGetPoiListener {

    }

    @Override
    protected void onDestroy() {
        // Checked because initAMap may not have run; the map is torn down before the base class
        // drops its EventBus registration.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mMapView.onSaveInstanceState(outState);
    }
}
