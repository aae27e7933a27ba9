package com.torvador.beautifulspell.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvador.beautifulspell.widget.VDialog;

/** Shows a place in an installed map app (Gaode or Baidu), or in any app handling geo: links. */
public class OpenExternalMapAppUtils {
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    /**
     * With Gaode and/or Baidu installed, lets the user pick one of them (VDialog map dialog), which
     * then shows a marker at lng/lat titled name. Otherwise a geo: link is opened, or a toast says
     * no map app is installed.
     *
     * @param appName  the calling app, passed to the map app as source
     * @param isGcj02  true when lng/lat are GCJ-02 (Gaode/Tencent) coordinates, false for WGS-84
     */
    public static void openMapMarker(final Activity activity, final String lng, final String lat, final String name,
                                     final String address, final String appName, final boolean isGcj02) {
        boolean gaode = SystemUtil.isInstalled(activity, GAODE_PACKAGE);
        boolean baidu = SystemUtil.isInstalled(activity, BAIDU_PACKAGE);
        if (!gaode && !baidu) {
            Uri geo = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")");
            start(activity, new Intent(Intent.ACTION_VIEW, geo));
            return;
        }
        VDialog.Companion.getDialogInstance().showMapSelectDialog(activity, gaode, baidu, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Uri uri;
                String pkg;
                if (msg.what == VDialog.MAP_SELECT_GAODE) {
                    pkg = GAODE_PACKAGE;
                    uri = Uri.parse("androidamap://viewMap?sourceApplication=" + Uri.encode(appName) + "&poiname="
                            + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=" + (isGcj02 ? 0 : 1));
                } else if (msg.what == VDialog.MAP_SELECT_BAIDU) {
                    pkg = BAIDU_PACKAGE;
                    uri = Uri.parse("baidumap://map/marker?location=" + lat + "," + lng + "&title=" + Uri.encode(name)
                            + "&content=" + Uri.encode(address) + "&coord_type=" + (isGcj02 ? "gcj02" : "wgs84")
                            + "&src=" + Uri.encode(appName));
                } else {
                    return;
                }
                start(activity, new Intent(Intent.ACTION_VIEW, uri).setPackage(pkg));
            }
        });
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("未安装地图应用");
        }
    }
}
