/*
 * Launches driving directions in one of three map apps by building an app-specific URI and
 * starting an activity for it. Latitude and longitude arrive as strings. Only the Baidu path
 * parses them and converts them with gcj02ToBd09; the Amap and QQ map paths pass the text through
 * unchanged.
 */
package com.weldaza.winemarket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * 地图应用导航
 * BD-09：百度经纬度坐标系
 * GCJ-02：国家测绘局制定的地理信息系统的坐标系
 *
 * 将 GCJ-02 坐标转换成 BD-09 坐标
 */
public class MapNavigator {

    // π * 3000 / 180
    public static double xPi = 52.35987755982988;

    /**
     * 启动百度地图应用导航
     */
    public static void openBaiduMap(Context context,String la,String lo) {
        Intent i = null;
        try {
            // Double.valueOf throws NumberFormatException for text that is not a number, and that
            // is not caught here. The conversion runs twice, and index 0 is used as latitude and
            // index 1 as longitude.
            i = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + gcj02ToBd09(Double.valueOf(la).doubleValue(),Double.valueOf(lo).doubleValue())[0] + "," +
                    gcj02ToBd09(Double.valueOf(la).doubleValue(),Double.valueOf(lo).doubleValue())[1] + "|name:我的目的地" +//终点
                    "&mode=driving" +
                    "&&src=appname" +
                    "#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;" +
                    "end");

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        context.startActivity(i);
    }


    /**
     * 国测局坐标系 (GCJ-02) 转 百度坐标系 (BD-09)
     */
    public static double[] gcj02ToBd09(double lat, double lon) {
        // The coordinate is treated as a point in the plane, with longitude as x and latitude as
        // y.
        double x = lon, y = lat;
        // The distance z and the angle theta are each nudged by a small sine or cosine term of the
        // scaled coordinate before being turned back into x and y with the fixed offsets.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // Latitude comes first and longitude second, matching the argument order.
        return new double[]{bd_lat, bd_lng};
    }


    /**
     * 启动高德地图应用导航
     */
    public static void openAmap(Context context,String la,String lo){
        //lat 和 lon 是位置信息；poiname是地址名称。
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("timemall");
        if (!TextUtils.isEmpty("")) {
            stringBuffer.append("&poiname=").append("");
        }
        // Coordinates go into the URI exactly as given, without conversion. dev and style are
        // always sent as 0.
        stringBuffer.append("&lat=").append(la)
                .append("&lon=").append(lo)
                .append("&dev=").append(0)
                .append("&style=").append(0);

        Intent _intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        // Restricting the intent to this package means only that app can handle it. If the app is
        // not installed, startActivity throws ActivityNotFoundException.
        _intent2.setPackage("com.autonavi.minimap");
        context.startActivity(_intent2);
    }

    /**
     * 启动QQ地图应用导航
     */
    public static void openQqMap(Context context,String la,String lo) {
        Intent i = null;
        try {
            // tocoord takes latitude and then longitude, exactly as passed in.
            i = Intent.getIntent("qqmap://map/routeplan?" +
                    "type=drive&to=我的目的地&tocoord=" + la + "," + lo);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Setting the package limits handling to the Tencent map app.
        i.setPackage("com.tencent.map");
        context.startActivity(i);
    }
}
