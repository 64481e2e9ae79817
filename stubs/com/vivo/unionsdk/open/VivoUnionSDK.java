// Stand-in for the vivo union SDK (vivo's sign-in and billing service, not part of this project).
// Sign-in answers "cancelled" until a test puts an account on it; pay answers unpaid (-1) until a
// test sets another result. Paid orders stay missing orders of their ext uid until reported complete.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderHandler;
    private static String[] sAccount;
    private static int sPayResult = -1;
    private static int sTransSeq = 0;
    // each paid order that is not reported complete yet
    private static final List<OrderResultInfo> sMissOrders = new ArrayList<>();

    /** Stand-in only: the account that the next login signs in, or null for none. */
    public static void setAccount(String userName, String openId, String authToken) {
        sAccount = openId == null ? null : new String[]{userName, openId, authToken};
    }

    /** Stand-in only: the result code that the next payments give (0 paid, -1 unpaid). */
    public static void setPayResult(int resultCode) {
        sPayResult = resultCode;
    }

    /** Stand-in only: plays the vivo side logging the account out. */
    public static void accountLogout(int logoutCode) {
        sAccountCallback.onVivoAccountLogout(logoutCode);
    }

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        Log.i(TAG, "initSdk appId=" + appId + " passPrivacy=" + configInfo.mPassPrivacy);
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        if (sAccount == null) {
            sAccountCallback.onVivoAccountLoginCancel();
        } else {
            sAccountCallback.onVivoAccountLogin(sAccount[0], sAccount[1], sAccount[2]);
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                }).show();
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        List<OrderResultInfo> orders = new ArrayList<>();
        for (OrderResultInfo order : sMissOrders) {
            if (order.extUid.equals(openId)) {
                orders.add(order);
            }
        }
        sMissOrderHandler.process(orders);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "pay " + payInfo);
        OrderResultInfo result = new OrderResultInfo("vivo" + System.currentTimeMillis() + (++sTransSeq), payInfo.cpOrderNo, payInfo.extUid);
        if (sPayResult == 0) {
            sMissOrders.add(result);
        }
        callback.onVivoPayResult(sPayResult, result);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        payV2(activity, payInfo, callback);
    }

    public static void reportOrderComplete(List<String> transNos, boolean success) {
        for (Iterator<OrderResultInfo> it = sMissOrders.iterator(); it.hasNext(); ) {
            if (transNos.contains(it.next().getTransNo())) {
                it.remove();
            }
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
    }
}
