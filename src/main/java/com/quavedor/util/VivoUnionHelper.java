/*
 * Static front over VivoUnionSDK. initSdk builds a VivoConfigInfo from the stored privacy flag and
 * starts the SDK with KLConst.VivoAppId, so SpUtil.init and the app id must come first. The login,
 * payment, role and missing-order methods pass their arguments through unchanged, and
 * reportOrderComplete drops null or empty lists.
 */
package com.quavedor.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.quavedor.utilslib.KLConst;

import java.util.List;

public class VivoUnionHelper {

    private static final boolean PRIVACY_EXIT = true;

    /**
     * 初始化
     */
    public static void initSdk(Context context, boolean isDebug) {
        // Defaults to false when PRIVACY_PASS was never stored, so the SDK starts with privacy not
        // passed until something saves true under that key.
        boolean passPrivacy = SpUtil.getInstance().getBoolean(SpUtil.PRIVACY_PASS, false);

        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(passPrivacy);
        // isDebug comes from the caller; SDKStart passes KLCall.isDebug().
        VivoUnionSDK.initSdk(context, KLConst.VivoAppId, isDebug, vivoConfigInfo);
    }

    /**
     * 查询漏单情况
     */
    public static void queryMissOrderResult(String orderNum) {
        VivoUnionSDK.queryMissOrderResult(orderNum);
    }

    /**
     * 角色信息上报
     */
    public static void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    /**
     * 注册漏单回调
     *
     */
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    /**
     * V2支付
     */
    public static void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int type) {
        VivoUnionSDK.payNowV2(activity, vivoPayInfo, vivoPayCallback, type);
    }

    /**
     * 支付
     */
    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        VivoUnionSDK.payV2(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * 登录
     */
    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }


    /**
     * 上报订单结果
     *
     * @param orderNumbers
     *              订单号列表
     * @param success
     *              交易订单结果，true表示交易成功，false代表失败
     */
    public static void reportOrderComplete(List<String> orderNumbers, boolean success) {
        // A null or empty list returns without calling the SDK, so no report is sent for it.
        if (orderNumbers != null && !orderNumbers.isEmpty()) {
            VivoUnionSDK.reportOrderComplete(orderNumbers, success);
        }
    }
}
