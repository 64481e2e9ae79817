/*
 * Bridges permission queries, requests and settings-page prompts to the XXPermissions library for
 * callers that pass JSON strings whose "list" key holds Android permission names. init must run
 * first, because IsGranted, IsForeverDenied and ReqPermission read the static context and activity
 * it stores. Asynchronous outcomes are never returned directly: ReqPermission and the settings
 * dialog build a JSONObject with klStatus and klMsg and hand it to KLBack.UBackFunc under a
 * separate event key for each flow. __getPermissionHint turns the permission list into the dialog
 * text.
 */
package com.quavedor.script;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.quavedor.utilslib.KLEventName;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KLPermission {
    /**
     * Every public entry point that takes a JSON string reads the permission array from this key.
     */
    private static final String LIST_KEY = "list";

    /**
     * Both fields stay null until init runs, and they are shared by all static methods. The
     * settings dialog uses neither; it looks up the current activity through KLTool.
     */
    private static Context mContext;
    private static Activity mActivity;
    public static void init(Activity activity,Context context) {
        mContext = context;
        mActivity = activity;
    }

    // 权限是否获得
    public static boolean IsGranted(String jsonStr) {
        // The whole parsed list is checked together, so the result reports on the entire set
        // rather than on any single entry.
        List<String> permissions = KLTool.jsonToList(jsonStr,LIST_KEY);
        return XXPermissions.isGranted(mContext, permissions);
    }

    //判断是否是特殊权限
    public static boolean IsSpecial(String permisson) {
        // Takes one bare permission name, not a JSON string, so no list parsing happens here.
        return XXPermissions.isSpecial(permisson);
    }

    //判断是否是永久拒绝状态
    public static boolean IsForeverDenied(String jsonStr) {
        List<String> permissions = KLTool.jsonToList(jsonStr,LIST_KEY);
        // Passes the stored activity rather than the context, because the library needs an
        // activity to judge the denial state.
        return XXPermissions.isPermanentDenied(mActivity, permissions);
    }

    //请求权限
    public static void ReqPermission(String jsonStr) {
        List<String> permissions = KLTool.jsonToList(jsonStr,LIST_KEY);
        // The request runs asynchronously and returns at once; the outcome arrives later only
        // through the __reqBack event.
        XXPermissions.with(mContext)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Status codes: 0 means every requested permission was granted and 1 a
                        // partial grant. The denial branch below uses 3 and 4, and no path here
                        // produces 2.
                        if (all) {
                            //权限全授予
                            __reqBack(0, "获得权限成功",permissions);
                        }else {
                            //权限部分授予
                            __reqBack(1, "获得权限部分成功",permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        KLLog.error("NO", permissions, never);
                        // never selects status 3, a permanent denial that can only be undone from
                        // the settings page, which SetPermissionDialog opens; otherwise status 4
                        // reports an ordinary denial.
                        if (never) {
                            // 回调never=true状态
                            __reqBack(3, "获得权限永久拒绝",permissions);
                        } else {
                            //回调拒绝状态
                            __reqBack(4, "获得权限失败",permissions);
                        }
                    }
                });
    }

    /**
     * Fills a fixed three-field payload and always sends it, even if a put fails, so the receiver
     * may get an object with fields missing.
     */
    private static void __reqBack(int klStatus,String klMsg,List<String> permissions) {
        JSONObject json = new JSONObject();
        try {
            json.put("klStatus", klStatus);
            json.put("klMsg", klMsg);
            // The list is stored as the string form of a JSON array, so receivers must parse
            // per_list a second time.
            json.put("per_list", KLTool.listToJsonArr(permissions).toString());
        } catch (JSONException e) {
        }
        KLBack.UBackFunc(json, KLEventName.EREQ_PERMISSION_KEY);
    }

    //设置权限
    public static void SetPermissionDialog(String jsonStr) {
        Activity currentActivity = KLTool.getActivity();
        // Skips the dialog when there is no live activity, since showing a dialog on a finishing
        // or destroyed one fails. isDestroyed exists only from API 17, hence the version guard. In
        // this case no __setBack event is sent at all.
        if (currentActivity == null ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && currentActivity.isDestroyed()) ||
                currentActivity.isFinishing()) {
            return;
        }

        // setList is captured by the click and page callbacks, so the same list feeds the hint
        // text, the settings page and the log lines.
        List<String> setList = KLTool.jsonToList(jsonStr, LIST_KEY);
        new AlertDialog.Builder(currentActivity).setTitle("授权提醒")
                .setMessage(__getPermissionHint(setList))
                .setPositiveButton("前往授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The settings page is opened only from the positive button. Closing the
                        // dialog any other way sends no result event.
                        XXPermissions.startPermissionActivity(currentActivity, setList, new OnPermissionPageCallback() {

                            @Override
                            public void onGranted() {
                                KLLog.error("设置授权结果OK",setList);
                                __setBack(0, "设置权限成功");
                            }
                            @Override
                            public void onDenied() {
                                KLLog.error("设置授权结果NO",setList);
                                __setBack(1, "设置权限失败");
                            }
                        });
                    }
                }).show();
    }

    /**
     * Settings-flow result: 0 when the page reports the permissions as granted, 1 otherwise. No
     * permission list is included.
     */
    private static void __setBack(int klStatus,String klMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("klStatus", klStatus);
            json.put("klMsg", klMsg);
        } catch (JSONException e) {
        }
        KLBack.UBackFunc(json, KLEventName.ESET_PERMISSION_KEY);
    }

    private static String __getPermissionHint(List<String> permissions) {
        // Default text, returned for a null or empty list and also when no entry matches a known
        // case.
        String msg = "获取权限失败，请手动授予权限";
        if (permissions == null || permissions.isEmpty()) {
            return msg;
        }

        List<String> msgList = new ArrayList<>();

        // Each recognised permission maps to one readable group label. The contains checks keep
        // each label once, so that READ_SMS plus SEND_SMS adds the SMS label a single time. Names
        // with no case are ignored.
        for (String s : permissions) {
            switch (s) {
                case "android.permission.WRITE_SETTINGS":
                    if (!msgList.contains("系统设置权限")) {
                        msgList.add("系统设置权限");
                    }
                    break;
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.SEND_SMS":
                    if (!msgList.contains("短信权限")) {
                        msgList.add("短信权限");
                    }
                    break;
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    if (!msgList.contains("日历权限")) {
                        msgList.add("日历权限");
                    }
                    break;
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    // Call-log permissions share the phone label below Android 10 and so merge
                    // with the phone group; from Android 10 they get their own call-log label.
                    String title = "电话权限";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        title = "通话记录权限";
                    }
                    if(!msgList.contains(title)){
                        msgList.add(title);
                    }
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    // Reuses the title variable declared in the call-log case, because all cases
                    // of a switch share one block scope.
                    title = "定位权限";
                    // The plain location label wins whenever fine or coarse location is also in
                    // the list. A list holding only ACCESS_BACKGROUND_LOCATION shows the
                    // background-location label instead, while [FINE, BACKGROUND] yields the plain
                    // label once.
                    if (!permissions.contains("android.permission.ACCESS_FINE_LOCATION") &&
                            !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")){
                        title = "后台定位权限";
                    }
                    if (!msgList.contains(title)){
                        msgList.add(title);
                    }
                    break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.USE_SIP":
                case "android.permission.ANSWER_PHONE_CALLS":
                case "android.permission.READ_PHONE_NUMBERS":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    if (!msgList.contains("电话权限")) {
                        msgList.add("电话权限");
                    }
                    break;
                case "android.permission.CAMERA":
                    if (!msgList.contains("相机权限")) {
                        msgList.add("相机权限");
                    }
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    if (!msgList.contains("存储权限")) {
                        msgList.add("存储权限");
                    }
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    if (!msgList.contains("悬浮窗权限")) {
                        msgList.add("悬浮窗权限");
                    }
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    if (!msgList.contains("健身运动权限")) {
                        msgList.add("健身运动权限");
                    }
                    break;
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN":
                case "android.permission.BLUETOOTH_ADVERTISE":
                    // Below Android 12 these Bluetooth names add no label. A list made only of
                    // them therefore falls back to the default text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!msgList.contains("附近的设备权限")) {
                            msgList.add("附近的设备权限");
                        }
                    }
                    break;
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.READ_CONTACTS":
                    if (!msgList.contains("通讯录权限")) {
                        msgList.add("通讯录权限");
                    }
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                    if (!msgList.contains("通知栏权限")) {
                        msgList.add("通知栏权限");
                    }
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    if (!msgList.contains("安装应用权限")) {
                        msgList.add("安装应用权限");
                    }
                    break;
                case "android.permission.ACCESS_NOTIFICATION_POLICY":
                    if (!msgList.contains("勿扰权限")) {
                        msgList.add("勿扰权限");
                    }
                    break;
                case "android.permission.PACKAGE_USAGE_STATS":
                    if (!msgList.contains("查看使用情况权限")) {
                        msgList.add("查看使用情况权限");
                    }
                    break;
                case "android.permission.RECORD_AUDIO":
                    if (!msgList.contains("麦克风权限")) {
                        msgList.add("麦克风权限");
                    }
                    break;
                case "android.permission.SCHEDULE_EXACT_ALARM":
                    if (!msgList.contains("查看闹钟提醒权限")) {
                        msgList.add("查看闹钟提醒权限");
                    }
                    break;
                case "android.permission.BODY_SENSORS":
                    if (!msgList.contains("身体传感器权限")) {
                        msgList.add("身体传感器权限");
                    }
                    break;
            }
        }

        // Joins the labels with the Chinese enumeration comma and adds a trailing space. For
        // example, [CAMERA, RECORD_AUDIO] gives "相机权限、麦克风权限 " placed after the "please grant
        // manually" prefix. Labels appear in the order their first matching permission occurs.
        if (!msgList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String s : msgList) {
                if (sb.length() == 0) {
                    sb.append(s);
                } else {
                    sb.append("、").append(s);
                }
            }
            sb.append(" ");
            msg = String.format("获取权限失败，请手动授予%s",
                    sb.toString());
        }
        return msg;
    }
}
