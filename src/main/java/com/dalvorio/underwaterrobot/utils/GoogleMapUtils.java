package com.dalvorio.underwaterrobot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapUtils {

    //开启Google地图导航,
    public static void openGogle(Context context, String latitude, String longitude,String name) {  //  隐式启动导航功能
        if (isAvilible(context, "com.google.android.apps.maps")) {
            // The query joins latitude, longitude and name with commas. For example, "22.5",
            // "113.9" and "Pier" give "google.navigation:q=22.5,113.9,Pier".
            Uri uri = Uri.parse("google.navigation:q="+latitude+","+longitude+","+name);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // Setting the package keeps the intent from going to any other app that handles the
            // same URI.
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } else {                //   若没有安装地图，则打开应用商店，让用户下载地图应用
            Toast.makeText(context, "您尚未安装谷歌地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // A null result leaves pName empty, so the method returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有true，没有false
    }
}
