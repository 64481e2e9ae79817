/*
 * Bridges JSON-string commands to the SourceDataAPI analytics SDK. InitXLData reads the required
 * appId, hotVer, channel, subChannel and isDebug fields plus optional url and oaid, then
 * configures SDConfigOptions and starts the SDK. The other methods reach the SDK through
 * SourceDataAPI.sharedInstance(). Most follow one pattern: parse the argument as JSON, read the
 * required keys, log the raw text with __logData, then make one SDK call. A JSONException,
 * including one from a missing key, is printed and that method's final SDK call is skipped.
 */
package com.dravonex.xldata;

import com.dalsalia.sourceanalyticssdk.AopConstants;
import com.dalsalia.sourceanalyticssdk.SDConfigOptions;
import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.quavedor.script.KLCall;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLStorage;
import com.quavedor.utilslib.KLTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLXLData {

    private static String mOaid = "";
    /**
     * Set from isDebug in InitXLData and passed to enableLog; __logData does not read it.
     */
    private static boolean mIsLog = false;

    /**
     * Maps the lowercase status text accepted by TrackGameEndWithType to SDK match-status values;
     * lookups are case-sensitive.
     */
    private final static Map<String, AopConstants.SourceDataGameMatchStatus> mStatusMap = new HashMap<String, AopConstants.SourceDataGameMatchStatus>();
    static {
        mStatusMap.put("uncompleted", AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusUncompleted);
        mStatusMap.put("success", AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusSuccess);
        mStatusMap.put("fail", AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusFail);
        mStatusMap.put("win", AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusWin);
        mStatusMap.put("lose", AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusLose);
        mStatusMap.put("draw", AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusDraw);
    }

    //初始化
    public static void InitXLData(String data){

        try {
            JSONObject json = new JSONObject(data);
            // getInt, getString and getBoolean throw when a key is missing, so all five fields are
            // required, and a missing one leaves the SDK unstarted.
            int appId           = json.getInt("appId");
            String hotVer         = json.getString("hotVer");
            String channel        = json.getString("channel");
            String subChannel     = json.getString("subChannel");
            KLXLData.mIsLog          = json.getBoolean("isDebug");

            // The url key is optional; without it the config is built from appId alone.
            SDConfigOptions sdConfigOptions;
            // 配置初始化时参数
            //1.基本配置：网址和项目 id
            if(json.has("url")){
                String url  = json.getString("url");
                sdConfigOptions = new SDConfigOptions(url,appId);
            }else {
                sdConfigOptions = new SDConfigOptions(appId);
            }

            //2.是否开启日志
            sdConfigOptions.enableLog(KLXLData.mIsLog);
            //3.渠道配置
            sdConfigOptions.setChannel(channel,subChannel);
            //4.版本
            sdConfigOptions.setHotVersion(hotVer);

            //5.开启 Crash 捕捉功能
            sdConfigOptions.enableTrackAppCrash();

            //Oaid
            if (json.has("oaid")){
                // The OAID goes into the config and also through SetOaid, which caches it in
                // mOaid.
                sdConfigOptions.setOAID(json.getString("oaid"));
                KLXLData.SetOaid(json.getString("oaid"));
            }
            KLXLData.__logData(data);
            SourceDataAPI.startWithConfigOptions(KLTool.getContext(), sdConfigOptions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Oaid
    public static void SetOaid( String  oaid){
        KLXLData.mOaid = oaid;
        KLXLData.__logData(oaid);
        SourceDataAPI.sharedInstance().setOAID(oaid);
    }


    //安装后首次启动埋点，只上报一次
    public static void TrackAppInstall(){
        KLXLData.__logData("安装后首次启动");
        try {
            // The flag defaults to true when it was never stored, so only the first call on a
            // fresh install sees true. It is written false before trackAppInstall runs, so a throw
            // from that call does not make later calls report again.
            boolean value = KLStorage.getInstance().getBoolean("__is_first_install_app_val_tmp",true);
            if (value){
                KLXLData.__logData("只能第一次调用--！！");
                KLLog.error("提示","第一次安装 app");
                KLStorage.getInstance().putBoolean("__is_first_install_app_val_tmp",false);
                SourceDataAPI.sharedInstance().trackAppInstall();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //页面埋点
    public static void TrackEnterPageWithPageId(String data){
        try {
            JSONObject json = new JSONObject(data);
            String pageId = json.getString("pageId");
            String eventId = json.getString("eventId");
            // paramArray must be a JSON array; if it is missing or of another type, the call
            // throws and the report is skipped.
            JSONArray paramArray = json.getJSONArray("paramArray");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackEnterPageWithPageId(pageId,eventId,paramArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //页面退出埋点
    public static void TrackExitPageWithPageId(String data){

        try {
            JSONObject json = new JSONObject(data);
            String pageId = json.getString("pageId");
            String eventId = json.getString("eventId");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackExitPageWithPageId(pageId,eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //模块曝光埋点
    public static void TrackModuleExposureWithPageId(String data){
        try {
            JSONObject json = new JSONObject(data);
            String pageId = json.getString("pageId");
            String eventId = json.getString("eventId");
            JSONArray paramArray = json.getJSONArray("paramArray");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackModuleExposureWithPageId(pageId,eventId,paramArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //模块点击埋点
    public static void TrackModuleClickWithPageId(String data){
        try {
            JSONObject json = new JSONObject(data);
            String pageId = json.getString("pageId");
            String eventId = json.getString("eventId");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackModuleClickWithPageId(pageId,eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //预置自定义属性
    public static void PresetCustomProperties(String data){
        try {
            JSONObject json = new JSONObject(data);
            // The custom value is read as text and parsed again as a JSON object, so it must hold
            // object text or a nested object.
            String params = json.getString("custom");
            String eventId      = json.getString("eventId");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().presetCustomProperties(new JSONObject(params),eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //预置参数属性
    public static void PresetParamProperties(String data){
        try {
            JSONObject json = new JSONObject(data);
            // The param key goes through the same two-step parse as custom in
            // PresetCustomProperties.
            String params = json.getString("param");
            String eventId      = json.getString("eventId");
            KLXLData.__logData(data);

            SourceDataAPI.sharedInstance().presetParamProperties(new JSONObject(params),eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置用户 id
    public static void SetUserId(String data){
        KLXLData.__logData(data);
        // Unlike the other methods, the argument is the user id itself, not JSON.
        SourceDataAPI.sharedInstance().user.setUserId(data);
    }

    //追加自定义用户信息
    public static void AddUserCustomProperties(String data){
        try {
            JSONObject json = new JSONObject(data);
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().user.addUserCustomProperties(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //重置用户信息
    public static void ResetUserInfos(){
        SourceDataAPI.sharedInstance().user.resetUserInfos();
    }

    //自定义事件埋点
    public static void TrackCustomEvent(String data){
        try {
            JSONObject json = new JSONObject(data);
            // param is parsed a second time as a JSON object before the event is sent under
            // eventType.
            String params = json.getString("param");
            String eventType    = json.getString("eventType");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackCustomEvent(eventType,new JSONObject(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //注册事件埋点
    public static void TrackRegisterWithAccountType(String data){

        try {
            JSONObject json = new JSONObject(data);
            // accountType is required and must be readable as an int.
            int accountType = json.getInt("accountType");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackRegisterWithAccountType(accountType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //登陆事件埋点
    public static void  TrackLoginWithAccountType(String data){

        try {
            JSONObject json = new JSONObject(data);
            int accountType = json.getInt("accountType");
            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackLoginWithAccountType(accountType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //退出事件埋点
    public static void TrackLogout(){
        SourceDataAPI.sharedInstance().trackLogout();
    }


    //对战开始埋点
    public static void TrackGameStartWithType(String data){
        try {

            JSONObject json = new JSONObject(data);
            String gameType = json.getString("gameType");

            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackGameStartWithType(gameType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //对战结束埋点
    public static void TrackGameEndWithType(String data){
        try {
            JSONObject json = new JSONObject(data);

//        status: uncompleted、success、fail、win、lose、draw，其他值按 uncompleted 处理

            String gameType = json.getString("gameType");//游戏类型
            // duration is required and read as an int.
            int time = json.getInt("duration");//对局时长
            AopConstants.SourceDataGameMatchStatus status = AopConstants.SourceDataGameMatchStatus.SourceDataGameMatchStatusUncompleted;
            // For {"gameType":"pvp","duration":120,"status":"lose"} the map yields Lose, while
            // "LOSE" keeps Uncompleted. The has check avoids a throw when status is absent.
            if (json.has("status") && KLXLData.mStatusMap.containsKey(json.getString("status"))){
                status  = KLXLData.mStatusMap.get(json.getString("status"));
            }

            KLXLData.__logData(data);
            SourceDataAPI.sharedInstance().trackGameEndWithType(gameType,time,status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void __logData(String data){
        // Printing depends only on KLCall.isDebug(), not on the isDebug value stored in mIsLog.
        if (!KLCall.isDebug()){
            return ;
        }
        KLLog.print("大数据log",data);
    }
}
