/*
 * Sends native results to a Unity game object as JSON strings. Status callbacks build a two-field
 * object with __getJson, and the others pass on the object the caller supplies. Nothing reaches
 * Unity until KLCall reports that Unity has sent its configuration. The target object name is read
 * from KLCall at send time, so a later UnitySetCFG changes where messages go.
 */
package com.quavedor.script;

import com.unity3d.player.UnityPlayer;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks to Unity. Each one logs the JSON, then sends it through SendMessageToUnity. The login
 * result logs only its status and message, not the account it carries.
 */
public class KLBack {
    /**
     * Keys for the status code and the message in every object that __getJson builds.
     */
    public final static String Key_Status = "klStatus";
    public final static String Key_Msg = "klMsg";

    public static void UAndroidBackKey() {
        JSONObject tmpObj = KLBack.__getJson(0, "成功");
        KLLog.error("Android-返回键", tmpObj.toString());
        KLBack.SendMessageToUnity("UBackKey", tmpObj.toString());
    }

    //初始化结果
    public static void UInitResult(int code, String msg) {
        // Stored before sending, so KLCall.UnityInitResult can return the code even when the
        // message to Unity is dropped because Unity has not started yet.
        KLCall.setInitResult(code);
        JSONObject tmpObj = KLBack.__getJson(code, msg);
        KLLog.error("初始化结果", tmpObj.toString());
        KLBack.SendMessageToUnity("UInitResult", tmpObj.toString());
    }

    //防沉迷
    public static void UAddictionResult(int code, String msg) {
        JSONObject tmpObj = KLBack.__getJson(code, msg);
        KLLog.error("防沉迷", tmpObj.toString());
        KLBack.SendMessageToUnity("UAddictionResult", tmpObj.toString());
    }

    //登录返回
    public static void ULoginResult(JSONObject cmObj) {
        KLLog.error("登录回调", cmObj.optInt(Key_Status), cmObj.optString(Key_Msg));
        KLBack.SendMessageToUnity("ULoginResult", cmObj.toString());
    }

    //退出登录
    public static void UOutLoginResult(JSONObject cmObj) {
        KLLog.error("退出登录回调", cmObj.toString());
        KLBack.SendMessageToUnity("UOutLoginResult", cmObj.toString());
    }

    //购买商品
    public static void UBuyResult(JSONObject cmObj) {
        KLLog.error("购买商品-回调", cmObj.toString());
        KLBack.SendMessageToUnity("UBuyResult", cmObj.toString());
    }

    //完成订单
    public static void UCompleteOrderResult(JSONObject cmObj) {
        KLLog.error("完成订单-回调", cmObj.toString());
        KLBack.SendMessageToUnity("UCompleteOrderResult", cmObj.toString());
    }

    //查询订单
    public static void UQueryOrderResult(JSONObject cmObj) {
        KLLog.error("查询订单-回调", cmObj.toString());
        KLBack.SendMessageToUnity("UQueryOrderResult", cmObj.toString());
    }

    //通用回调接口
    public static void UBackFunc(JSONObject cmObj, String func) {
        try {
            // Adds the event name to the caller's own object in place, so the single Unity method
            // UBackFunc receives it. If the put throws, the object is still sent, just without
            // that field.
            cmObj.put("klevent", func);
            KLLog.error("通用回调接口", cmObj.toString());
        } catch (JSONException e) {
        }
        KLBack.SendMessageToUnity("UBackFunc", cmObj.toString());
    }


    public static void SendMessageToUnity(final String unityMethodName, final String json) {
        // Messages sent before UnitySetCFG has run are dropped, not queued for later.
        if (KLCall.isStartUnity()) {
            // UnitySendMessage is posted to the Activity's UI thread, and KLTool.getActivity() is
            // dereferenced here without a null check.
            KLTool.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage(KLCall.gameObjectName(), unityMethodName, json);
                }
            });
        }
    }

    /**
     * For example, code 0 and message 成功 give {"klStatus":0,"klMsg":"成功"}.
     */
    private static JSONObject __getJson(int code, String msg) {
        JSONObject tmpObj = new JSONObject();
        try {
            tmpObj.put(KLBack.Key_Status, code);
            tmpObj.put(KLBack.Key_Msg, msg);
        } catch (JSONException ex) {
        }
        return tmpObj;
    }
}
