/*
 * A full-screen dialog lists three map apps and, when one is tapped, passes a stored destination
 * latitude and longitude to MapNavigator to open that app. The constructor builds the fixed app
 * entries and copies them into the list the adapter shows. onCreate binds that list and its click
 * handler. setDestination has to be called before a tap, or the tap only shows a toast. The
 * adapter and the click handler index two lists that hold the same entries in the same order, so a
 * tapped position names the same app in both.
 */
package com.weldaza.winemarket.widget.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.LocAppBean;
import com.weldaza.winemarket.util.AppUtils;
import com.weldaza.winemarket.util.MapNavigator;
import com.weldaza.winemarket.widget.FullScreenDialog;
import com.weldaza.winemarket.widget.navigation.adapter.LocAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavigationDialog extends FullScreenDialog {

    public Context context;
    private ListView appListView;
    private LocAppAdapter appAdapter;
    /**
     * The list handed to LocAppAdapter; it holds the same bean objects, in the same order, as
     * mapApps, which the click handler indexes by position.
     */
    private List<LocAppBean> appList;
    private List<LocAppBean> mapApps; //地图应用的集合
    /**
     * Scratch reference reused while the constructor builds each entry; afterwards it points to
     * the last entry added.
     */
    private LocAppBean tempApp;
    /**
     * 终点经纬度
     */
    private String destLatitude, destLongitude;

    public NavigationDialog(Context context) {
        super(context);
        this.context = context;

        mapApps = new ArrayList<>();
        appList = new ArrayList<>();
        appList.clear();
        // Each entry carries a logo, the package name used for the installed check, a flag that
        // picks the launch method in the click handler, and a display name.
        tempApp = new LocAppBean();
        tempApp.setApplogo(context.getResources().getDrawable(R.drawable.icon_baidumap));
        tempApp.setAppPackageName("com.baidu.BaiduMap");
        tempApp.setFlag("baidu");
        tempApp.setAppName("百度地图");
        mapApps.add(tempApp);

        tempApp = new LocAppBean();
        tempApp.setApplogo(context.getResources().getDrawable(R.drawable.icon_gaodemap));
        tempApp.setAppPackageName("com.autonavi.minimap");
        tempApp.setFlag("gaode");
        tempApp.setAppName("高德地图");
        mapApps.add(tempApp);

        tempApp = new LocAppBean();
        tempApp.setApplogo(context.getResources().getDrawable(R.drawable.icon_tencentmap));
        tempApp.setAppPackageName("com.tencent.map");
        tempApp.setFlag("tencent");
        tempApp.setAppName("腾讯地图");
        mapApps.add(tempApp);

        // References are copied one by one, so appList and mapApps share the same beans and
        // positions 0 to 2 match in both lists.
        for (int i = 0; i < mapApps.size(); i++)
            appList.add(mapApps.get(i));
    }

    /**
     * 设置导航目标的经纬度数据
     */
    public void setDestination(String destLatitude,
                               String destLongitude) {
        // Stored as given, with no parsing or range check; if either value is null, every later
        // tap only shows the "cannot navigate" toast.
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_navigation);
        // Tapping outside the content closes the dialog without choosing an app.
        setCanceledOnTouchOutside(true);

        appListView = (ListView) findViewById(R.id.lv_locapps);
        // The adapter is built here rather than in the constructor, so it exists only once the
        // dialog has been created.
        appAdapter = new LocAppAdapter(context, appList);
        appListView.setAdapter(appAdapter);

        /**
         * 地图app的点击事件监听，点击后根据app包名跳转进入app
         */
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The flag comes through the adapter, while the install check below reads mapApps
                // at the same position; both give the same entry only because the two lists share
                // one order.
                String flag = ((LocAppBean) appAdapter.getItem(position)).getFlag();
                // 目标经纬度为空时直接提示无法导航，不进行操作
                if (destLatitude == null || destLongitude == null) {
                    Toast.makeText(context, "目标经纬度为空，无法导航！", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if ("baidu".equals(flag)) {
                    // For example, a tap on position 1 reads the second entry's flag, checks
                    // whether that entry's package is installed, then either opens that app with
                    // the destination or shows the not-installed toast.
                    if (AppUtils.isPackageInstalled(context, mapApps.get(position).getAppPackageName()))
                        MapNavigator.openBaiduMap(context, destLatitude, destLongitude);
                    else
                        Toast.makeText(context, "未安装百度地图,请先安装！", Toast.LENGTH_SHORT)
                                .show();
                } else if ("gaode".equals(flag)) {
                    if (AppUtils.isPackageInstalled(context, mapApps.get(position).getAppPackageName()))
                        MapNavigator.openAmap(context, destLatitude, destLongitude);
                    else
                        Toast.makeText(context, "未安装高德地图,请先安装！", Toast.LENGTH_SHORT)
                                .show();
                } else if ("tencent".equals(flag)) {
                    if (AppUtils.isPackageInstalled(context, mapApps.get(position).getAppPackageName()))
                        MapNavigator.openQqMap(context, destLatitude, destLongitude);
                    else
                        Toast.makeText(context, "未安装腾讯地图,请先安装！", Toast.LENGTH_SHORT)
                                .show();
                }
            }

        });
    }
}
