/*
 * Starts the MIIT device-identifier SDK with a MiitHelper callback, caches the OAID it reports and
 * forwards the full identifier JSON through KLBack.UBackFunc under EOAID_GET_KEY. GetOaid returns
 * the cached value, which stays the empty string until the callback has delivered an OAID.
 */
package com.dravonex.oaid;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.quavedor.script.KLBack;
import com.quavedor.utilslib.KLEventName;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import org.json.JSONException;
import org.json.JSONObject;

public class KLOaid   {

    private static String mOaidVal = "";

    //初始化 oaid
    public static void  InitOaid(){

       int val = MdidSdkHelper.InitSdk(
               KLTool.getApplication().getApplicationContext(), true,
               new MiitHelper(new MiitHelper.AppIdsUpdater() {
                   @Override
                   public void OnIdsAvailable(String ids) {
                       try {
                           KLLog.print("oaid:" + ids);
                           JSONObject result = new JSONObject(ids);
                           // The result is discarded. The call only makes a missing or non-boolean
                           // support entry throw, which skips both caching and the callback.
                           // MiitHelper stores it as the text true or false, which getBoolean
                           // accepts.
                           result.getBoolean("support");
                           if (result.has("OAID")) {
                               mOaidVal = result.getString("OAID");
                           }

                           KLBack.UBackFunc(result,KLEventName.EOAID_GET_KEY);
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               }));

        // val is the SDK's init return code and is only logged; the identifiers arrive later
        // through OnIdsAvailable.
        KLLog.print("oaid 结果:" + val);
    }

    public static String  GetOaid(){
         return mOaidVal;
    }

}
