/*
 * Requests a single device location through the AMap location SDK and reports it as JSON through
 * KLBack.UBackFunc under EGPS_BACK_KEY. ReqLocation lazily builds the shared static client and
 * option through initGaoDe, then starts a request. The SDK later calls locationListener, which
 * stops the client, logs the result with __gpsLog and builds the payload. Every outcome (null
 * location, success, JSON failure or SDK error) ends in __locationBack, which stamps klStatus and
 * klMsg on the payload before sending it. The client, option and listener are static, so all
 * callers share one client and one listener.
 */
package com.dravonex.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quavedor.script.KLBack;
import com.quavedor.utilslib.KLConst;
import com.quavedor.utilslib.KLEventName;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import org.json.JSONException;
import org.json.JSONObject;

public class KLGaoDe {

    /**
     * Created by initGaoDe and reused by every later ReqLocation; the listener also uses it to
     * stop the running request.
     */
    private static AMapLocationClient mLocationClient = null;
    private static AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    private static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            JSONObject p = new JSONObject();
            if (amapLocation == null)
            {
                KLLog.error("定位失败","null == location");
                // A null location is reported as status Err_Location, and the payload carries only
                // klMsg and klStatus.
                __locationBack(KLConst.Err_Location,"定位失败" + "null",p);
                return;
            }
            // Stops the request after the first callback, so each ReqLocation yields one report.
            mLocationClient.stopLocation();
            __gpsLog(amapLocation);

            // Error code 0 means success. Any other code goes to the else branch, which sends the
            // SDK code as klStatus and the location detail as klMsg, with no data object in the
            // payload.
            if (amapLocation.getErrorCode() == 0){
                try {
                    JSONObject data = new JSONObject();
                    //可在其中解析amapLocation获取相应内容。
                    data.put("latitude",amapLocation.getLatitude());//获取纬度
                    data.put("longitude",amapLocation.getLongitude());//获取经度
                    data.put("country",amapLocation.getCountry());
                    data.put("province",amapLocation.getProvince());//省份
                    data.put("city",amapLocation.getCity());//城市
                    data.put("cityCode",amapLocation.getCityCode());//城市编码
                    data.put("district",amapLocation.getDistrict());//区
                    data.put("adCode",amapLocation.getAdCode());//地区编码
                    data.put("formattedAddress",amapLocation.getAddress());
                    data.put("poiName",amapLocation.getPoiName());
                    p.put("data",data);
                    __locationBack(0,"成功",p);
                }catch (JSONException e){
                    e.printStackTrace();
                    // A JSON failure is reported as Err_ExceptionJson, and p may then lack the "data"
                    // object.
                    KLGaoDe.__locationBack(KLConst.Err_ExceptionJson, "json解析异常"  ,p);
                }

            }else {
                //定位失败时，回传错误码和定位详情
                KLGaoDe.__locationBack(amapLocation.getErrorCode(), amapLocation.getLocationDetail()  ,p);
            }


        }
    };


    //初始化
    private static void initGaoDe(){
        Context context = KLTool.getContext();
        // The privacy show and agree flags are set before the AMapLocationClient is constructed,
        // and exceptions from this setup are caught here.
        try {
            //隐私合规
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);

            // Uses the application context because the client is kept in a static field that
            // outlives any single screen.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            mLocationOption = KLGaoDe.__setDefOption();

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // 设置定位监听
            mLocationClient.setLocationListener(locationListener);

        }catch (Exception e){

        }

    }

    /**
     * Builds the client only when either static field is null, so only the first call pays the
     * setup cost. Each call re-applies the stored option and starts a new one-shot request whose
     * result arrives later in locationListener.
     */
    public static void ReqLocation(){
        if (mLocationClient == null || mLocationOption == null){
            KLGaoDe.initGaoDe();
        }
        KLGaoDe.mLocationClient.setLocationOption(KLGaoDe.mLocationOption);
        KLGaoDe.mLocationClient.startLocation();
    }

    /**
     * Adds klMsg and klStatus to the given object in place and forwards it even if those puts
     * fail. A success payload looks like {"data":{...},"klMsg":"成功","klStatus":0}.
     */
    private static void __locationBack(int status,String ms,JSONObject data){
        try {
            data.put("klMsg",ms);
            data.put("klStatus",status);
        }catch (JSONException e){
            e.printStackTrace();
        }
        KLBack.UBackFunc(data,KLEventName.EGPS_BACK_KEY);
    }

    /**
     * Builds a fresh option with high-accuracy mode, a 30000 ms HTTP timeout, a 2000 ms interval,
     * address lookup, one-shot mode with the latest-fix flag, Wi-Fi scanning and caching on, and
     * sensors and GPS-first off.
     */
    private static AMapLocationClientOption __setDefOption(){

        AMapLocationClientOption defOption = new AMapLocationClientOption();
        defOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        defOption.setGpsFirst(false);
        defOption.setHttpTimeOut(30000);
        defOption.setInterval(2000);
        defOption.setNeedAddress(true); //地址
        defOption.setOnceLocation(true); //一次或者周期性
        defOption.setOnceLocationLatest(true);
        // setLocationProtocol is static, so it sets the protocol for the SDK as a whole rather
        // than for defOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        //设置是否使用传感器
        defOption.setSensorEnable(false);

        //设置是否使用设备的wifi模块
        defOption.setWifiScan(true);

        //设置是否开启缓存
        defOption.setLocationCacheEnable(true);

        return defOption;
    }


    /**
     * Logs through KLLog.error in both branches. On success it dumps type, coordinates, accuracy,
     * provider, speed, bearing, satellites and address fields; on failure it dumps the code, info
     * and detail.
     */
    private static  void __gpsLog(AMapLocation location){
        if (null == location) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (location.getErrorCode() == 0) {
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");
            sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + location.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + location.getSatellites() + "\n");
            sb.append("国    家    : " + location.getCountry() + "\n");
            sb.append("省            : " + location.getProvince() + "\n");
            sb.append("市            : " + location.getCity() + "\n");
            sb.append("城市编码 : " + location.getCityCode() + "\n");
            sb.append("区            : " + location.getDistrict() + "\n");
            sb.append("区域 码   : " + location.getAdCode() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
            sb.append("兴趣点    : " + location.getPoiName() + "\n");
            KLLog.error("定位成功",sb.toString());
        } else {
            //定位失败
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");

            KLLog.error("定位失败",sb.toString());
        }
    }

}
