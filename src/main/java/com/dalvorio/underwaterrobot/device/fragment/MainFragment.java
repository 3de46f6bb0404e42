/*
 * Home screen fragment that shows a three-page banner and acts on the selected page when save_tv
 * is tapped. The banner's page-change listener and each page holder's click listener both write
 * mPosition, and onViewClicked reads it to choose a path. Page 0 logs into a device on a
 * background AsyncTask and, on success, stores the login handle and device info in App before
 * opening PersonalOperationActivity. Pages 1 and 2 need a stored user token. They refresh the
 * access token through login() when it is absent or at least a day old, then open NetActivity or
 * LeaseActivity; without a token they open LoginActivity.
 */
package com.dalvorio.underwaterrobot.device.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.simple.spiderman.SpiderMan;
import com.dalvorio.underwaterrobot.App;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.device.activity.LeaseActivity;
import com.dalvorio.underwaterrobot.device.activity.NetActivity;
import com.dalvorio.underwaterrobot.device.activity.PersonalOperationActivity;
import com.dalvorio.underwaterrobot.device.bean.DeviceLogin;
import com.dalvorio.underwaterrobot.device.utils.BusssHttp;
import com.dalvorio.underwaterrobot.device.utils.IPLoginModule;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.utils.BannerViewHolder;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import sokect.ConnectStatusListener;
import sokect.DLCSocket;
import sokect.SocketDataReceiveListener;
import sokect.SocketManager;

public class MainFragment extends BaseFragment {
    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.save_tv)
    TextView saveTv;
    /**
     * Created in initView and shared with LoginTask, whose background login fills the handle,
     * device info and error reason that onPostExecute reads.
     */
    private IPLoginModule mLoginModule;
    private App app;
    /**
     * Index of the selected banner page, 0 to 2 in the order of the list built in initView. It
     * starts at 0, so tapping save_tv before any page change runs the device login.
     */
    private int mPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.pause();
    }

    private void initView() {
        mLoginModule = new IPLoginModule();
        app = (App) getActivity().getApplication();
        // The page order fixes what mPosition means: index 0, 1 and 2 map to cases 0, 1 and 2 in
        // onViewClicked.
        List<String> list = new ArrayList<>();
        list.add("单机版");
        list.add("网络版");
        list.add("租赁版");
        banner.setIndicatorRes(R.drawable.indicator_banner_unselect, R.drawable.indicator_banner_select);
        banner.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                BannerViewHolder holder = new BannerViewHolder(getActivity());
                // A tap on a page also records its position, so the tapped page counts as selected
                // even if onPageSelected has not fired.
                holder.setOnViewClickListener(new BannerViewHolder.OnViewClickListener() {
                    @Override
                    public void onClick(int position) {
                        mPosition = position;
                    }
                });
                return holder;
            }
        });
        banner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Non-static inner class, so it holds the fragment and uses its fields, dialog and toast
     * helpers; the annotation silences the lint warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoginTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("lxk", "onPreExecute: ");
            showWaitingDialog("", true);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Log.i("lxk", "doInBackground: ");
            try {
                return mLoginModule.login("192.168.0.108", "37777", "admin", "<password>");
            } catch (Exception e) {
                SpiderMan.show(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            Log.i("lxk", "onPostExecute: " + success);
            dismissWaitingDialog();

            // Boolean.TRUE.equals treats both false and the null from a failed doInBackground as
            // failure, so no unboxing exception can occur here.
            if (Boolean.TRUE.equals(success)) {
                // The handle and device info are stored in the application object before the next
                // activity starts.
                app.setLoginHandle(mLoginModule.getLoginHandle());
                app.setDeviceInfo(mLoginModule.getDeviceInfo());
                startActivity(PersonalOperationActivity.class);
            } else {
                showOneToast(mLoginModule.errorReason());
            }
        }
    }

    @OnClick(R.id.save_tv)
    public void onViewClicked() {
        switch (mPosition) {
            default:
                break;
            case 0:
                // 登录设备
                new LoginTask().execute();
                break;
            case 1:
                // Without a stored user token, page 1 goes to LoginActivity instead.
                if (!TextUtils.isEmpty(UserHelper.get().getToken())) {
                    if (TextUtils.isEmpty(UserHelper.get().getAccessToken())) {
                        login();
                    } else {
                        long startTime = System.currentTimeMillis();//获取开始时间
                        String timeMillis = UserHelper.get().getTimeMillis();
                        // The saved time is written by login()'s success callback. Long.valueOf
                        // throws NumberFormatException if no numeric value was stored.
                        long end = startTime - Long.valueOf(timeMillis);
                        // Integer division by 86,400,000 ms gives whole days elapsed. For example,
                        // end = 90,000,000 gives l = 1 and a new login(), while 80,000,000 gives 0
                        // and no refresh.
                        long l = end / (60 * 60 * 1000 * 24);
                        Log.i("lxk", "startTime: " + startTime + " timeMillis " + timeMillis + " end " + end + "   endTime" + l);
                        if (l >= 1) {
                            login();
                        }
                    }
                    // Started right after login() returns rather than from its success callback.
                    startActivity(NetActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case 2:
                // Same token and age check as case 1, ending in LeaseActivity.
                if (!TextUtils.isEmpty(UserHelper.get().getToken())) {
                    if (TextUtils.isEmpty(UserHelper.get().getAccessToken())) {
                        login();
                    } else {

                        long startTime = System.currentTimeMillis();//获取开始时间
                        String timeMillis = UserHelper.get().getTimeMillis();
                        long end = startTime - Long.valueOf(timeMillis);
                        long l = end / (60 * 60 * 1000 * 24);
                        Log.i("lxk", "startTime: " + startTime + " timeMillis " + timeMillis + " end " + end + "   endTime" + l);
                        if (l >= 1) {
                            login();
                        }
                    }
                    startActivity(LeaseActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

   /**
    * Requests an access token. On success it stores the current time and the returned access token,
    * which the one-day check in onViewClicked reads.
    */
   private void login() {
        BusssHttp busssHttp = BusssHttp.get();
        // The result arrives through the CallBack registered below.
        busssHttp.getAccessToken("");
        busssHttp.setCallBack(new BusssHttp.CallBack() {
            @Override
            public void error(DeviceLogin deviceLogin) {
                // On error only the server message is shown; the stored token and time stay as
                // they were.
                showOneToast(deviceLogin.result.msg);
            }

            @Override
            public void callBack(DeviceLogin deviceLogin) {
                long startTime = System.currentTimeMillis();//获取开始时间

                // Saved as a decimal string, which onViewClicked parses back with Long.valueOf for
                // the one-day check.
                UserHelper.get().saveTimeMillis(startTime + "");
                showOneToast(deviceLogin.result.msg);
                Log.i("lxk", "callBack: " + deviceLogin.toString());
                UserHelper.get().saveAccessToken(deviceLogin.result.data.accessToken);
            }
        });
    }

    /**
     * Opens a socket to a fixed LAN address and port through SocketManager. It logs the connection
     * status and each received payload, decoded with the platform default charset.
     */
    private void saveOne() {
        DLCSocket dlcSocket = SocketManager.getSocketManager().newDlcSocket();
        dlcSocket.connect("192.168.0.201", 8234);
        dlcSocket.setConnectStatusListener(new ConnectStatusListener() {
            @Override
            public void onConnectStatus(String address, int port, int code, boolean success) {
                Log.i("lxk", "连接状态: " + success);
            }
        });
        dlcSocket.setSocketDataReceiveListener(new SocketDataReceiveListener() {
            @Override
            public void onSocketDataReceive(String address, int port, byte[] data) {
                Log.i("lxk", "onSocketDataReceive: " + new String(data) + " address=" + address);

            }
        });

    }


}
