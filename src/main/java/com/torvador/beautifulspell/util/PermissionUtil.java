/*
 * Requests Android runtime permissions through RxPermissions and reports each result, either only
 * to the log or to a Handler the caller supplies. Every method casts the given Context to
 * Activity, builds an RxPermissions from it and calls requestEach, which emits one Permission per
 * requested name. Each emitted Permission falls into one of three cases: granted, denied with a
 * rationale still offered, or denied without one. The Handler-based methods turn that case into a
 * Message whose what field holds one of the three status constants, then post it to the caller's
 * Handler.
 */
package com.torvador.beautifulspell.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torvador.beautifulspell.http.rxretrofit.BaseObserver;
import com.torvador.beautifulspell.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionUtil {
    /**
     * 获取Handler消息状态
     */
    public static final int PERMISSION_GRANTED = 1;
    /**
     * Denied, but shouldShowRequestPermissionRationale was true, so the app may explain and ask
     * again.
     */
    public static final int PERMISSION_DENIED = -1;
    /**
     * Denied while shouldShowRequestPermissionRationale was false, the state Android reports after
     * a denial with don't-ask-again.
     */
    public static final int PERMISSION_NO_REQUEST = -2;
    private static final String TAG = "PermissionUtil";

    /**
     * 获取手机应用权限
     *
     * @param context
     */
    public static void getPermission(Context context) {
        RxPermissions rxPermissions = new RxPermissions((Activity) context); // context must be an Activity
        // Six permissions go out in one batch, and onNext runs once for each of them. The results
        // are only logged; nothing is reported back to the caller.
        rxPermissions
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CALENDAR, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE
                )
                .subscribe(new BaseObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        super.onNext(permission);
                        // granted is tested first, because the rationale flag only separates the
                        // two kinds of denial.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Logger.d(permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Oups permission denied
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // Oups permission denied & never ask again
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    /**
     * 申请拍照权限
     *
     * @param context
     * @param handler
     */
    public static void getTakePhotoPermission(Context context, Handler handler) {
        RxPermissions rxPermissions = new RxPermissions((Activity) context); // context must be an Activity
        // Only CAMERA is requested, so each call yields a single message to the handler.
        rxPermissions
                .requestEach(
                        Manifest.permission.CAMERA
                )
                .subscribe(new BaseObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        super.onNext(permission);
                        // A new Message is built for each emitted result, and exactly one branch
                        // below sets its what field before it is sent.
                        Message message = new Message();
                        if (permission.granted) {
                            message.what = PERMISSION_GRANTED;
                            // `permission.name` is granted !
                            Logger.d(permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            message.what = PERMISSION_DENIED;
                            // Oups permission denied
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            message.what = PERMISSION_NO_REQUEST;
                            // Oups permission denied & never ask again
                            Log.d(TAG, permission.name + " is denied.");
                        }
                        // The status is queued to the Handler and handled on that Handler's
                        // thread, not inside this callback.
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * 申请相册（存储写入）权限
     *
     * @param context
     * @param handler
     */
    public static void getAlbumPermission(Context context, Handler handler) {
        RxPermissions rxPermissions = new RxPermissions((Activity) context); // context must be an Activity
        // Storage write access stands in for album access here: a grant sends what == 1, and a
        // denial sends -1 or -2.
        rxPermissions
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(new BaseObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        super.onNext(permission);
                        Message message = new Message();
                        if (permission.granted) {
                            message.what = PERMISSION_GRANTED;
                            // `permission.name` is granted !
                            Logger.d(permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            message.what = PERMISSION_DENIED;
                            // Oups permission denied
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            message.what = PERMISSION_NO_REQUEST;
                            // Oups permission denied & never ask again
                            Log.d(TAG, permission.name + " is denied.");
                        }
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Requests coarse and fine location together. requestEach emits per name, so the handler can
     * get two messages with different what values, such as 1 for coarse and -1 for fine.
     */
    public static void getLocationPermission(Context context, Handler handler) {
        RxPermissions rxPermissions = new RxPermissions((Activity) context); // context must be an Activity
        rxPermissions
                .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe(new BaseObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        super.onNext(permission);
                        Message message = new Message();
                        // Logs the whole Permission before classifying it, on top of the
                        // per-branch logs below.
                        Logger.d("LocationPermission Status" + permission.toString());
                        if (permission.granted) {
                            message.what = PERMISSION_GRANTED;
                            // `permission.name` is granted !
                            Logger.d(permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            message.what = PERMISSION_DENIED;
                            // Oups permission denied
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            message.what = PERMISSION_NO_REQUEST;
                            // Oups permission denied & never ask again
                            Log.d(TAG, permission.name + " is denied.");
                        }
                        // Sent once per permission, so a caller needing both location grants must
                        // wait for both messages.
                        handler.sendMessage(message);
                    }
                });
    }

}
