/*
 * Methods for the Unity side to call, together with the state that KLBack reads when it answers.
 * UnitySetCFG switches callbacks on and sets the debug flag and the target object. The other
 * methods log the request and forward the raw JSON to the init, login or payment implementation in
 * KLStart, and that implementation must be assigned before they are called. UnityInit and
 * UnityBuyProduct are posted to the UI thread, while the other forwarding methods run on the
 * caller's thread.
 */
package com.quavedor.script;

import com.quavedor.baselib.KLStart;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import java.util.Map;

public class KLCall {
    private static boolean mIsDebug = false;
    /**
     * Default target object, used until UnitySetCFG replaces it with back_obj_name.
     */
    private static String mGameObjectName = "Table";
    /**
     * UnityInitResult returns this value until KLBack.UInitResult stores a real code.
     */
    private static int mInitResult = -9712;
    private static boolean mIsStartUnity = false;//是否进入游戏

    //基本设置
    public static void UnitySetCFG(String json) {
        KLLog.error("call 设置:", json);

        // Set before parsing, so callbacks stay enabled even if parsing below throws.
        mIsStartUnity = true;//是否进入游戏

        Map<String, Object> map = KLTool.jsonToMap(json);
        // A missing is_debug or back_obj_name key makes toString throw on null. parseBoolean
        // yields true only for "true" in any letter case, so for example "1" gives false.
        mIsDebug = Boolean.parseBoolean(map.get("is_debug").toString());
        mGameObjectName = map.get("back_obj_name").toString();
    }

    public static boolean isDebug() {
        return mIsDebug;
    }
    public static void setDebug(boolean isDebug){
        mIsDebug = isDebug;
    }


    public static boolean isStartUnity(){
        return mIsStartUnity;
    }

    public static String gameObjectName(){
        return mGameObjectName;
    }

    //获取初始化结果
    public static int UnityInitResult() {
        KLLog.error("call 初始结果:", mInitResult);
        return mInitResult;
    }
    public static void setInitResult(int code ){
        mInitResult = code;
    }

    //android 退出游戏
    public static void UnityExitGame() {
        // Ends the whole process at once, without finishing the Activity.
        System.exit(0);
    }

    //初始化
    public static void UnityInit(final String json) {
        KLLog.error("call  脚本调用初始:", json);
        // Posted to the UI thread, so this method returns before init runs.
        KLTool.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KLStart.initObj.init(json);
            }
        });
    }

    //同意隐私协议
    public static void UnityAgreedPrivacy(String json) {
        KLLog.error("call 同意隐私协议:", json);
        KLStart.initObj.agreedPrivacy(json);
    }

    //同意权限协议
    public static void UnityAgreedPermission(String json) {
        // Only logs the request; no implementation is called.
        KLLog.error("call 同意权限协议:", json);
    }

    //登录
    public static void UnityLogin(String json) {
        KLLog.error("call 登录:", json);
        KLStart.loginObj.login(json);
    }

    //退出登录
    public static void UnityLoginOut(String json) {
        KLLog.error("call 退出登录:", json);
        KLStart.loginObj.loginOut(json);
    }

    //设置用户信息
    public static void UnitySetUserMsg(String json) {
        KLLog.error("call 设置用户信息:", json);
        KLStart.loginObj.setUserMsg(json);
    }

    //核查支付
    public static void UnityCheckSupportPay(String json) {
        KLLog.error("call 核查支付:", json);
        // Runs on the calling thread, unlike the purchase below.
        KLStart.iapObj.isSupportPay(json);
    }

    //购买
    public static void UnityBuyProduct(final  String json) {
        KLLog.error("call 购买:", json);
        // Posted to the UI thread like UnityInit, so the call returns before buyProduct runs.
        KLTool.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KLStart.iapObj.buyProduct(json);
            }
        });

    }

    //完成订单
    public static void UnityCompleteOrder(String json) {
        KLLog.error("call 完成订单:", json);
        KLStart.iapObj.completeOrder(json);
    }

    //查询订单
    public static void UnityQueryOrder(String json) {
        KLLog.error("call 查询订单:", json);
        KLStart.iapObj.queryOrder(json);
    }
}
