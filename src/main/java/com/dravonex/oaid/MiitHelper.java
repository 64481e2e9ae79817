/*
 * Adapts the SDK's IIdentifierListener to an AppIdsUpdater callback that takes JSON text.
 * OnSupport builds an object whose support flag is stored as the text true or false. It adds OAID,
 * VAID and AAID when an IdSupplier is given, then passes the object's string form to the listener.
 */
package com.dravonex.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements IIdentifierListener
{
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        int nres = DirectCall(cxt);//直调方式
        Log.d(getClass().getSimpleName(), "return value: " + nres);
    }

    //通过 MdidSdkHelper 初始化，并以自身作为回调
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    public interface AppIdsUpdater {
        void OnIdsAvailable(String ids);
    }

        private int DirectCall(Context cxt) {
        return 0;
    }

    @Override
    public void OnSupport(boolean support, IdSupplier ids) {
        JSONObject ret = new JSONObject();
        try{
            // This is the default for a null supplier, in which case the listener receives only
            // {"support":"false"}.
            ret.put("support","false");
        }catch (JSONException e){

        }

        if(ids != null) {
            String oaid = ids.getOAID();
            String vaid = ids.getVAID();
            String aaid = ids.getAAID();

            try{
                ret.put("support",support?"true":"false");
                // JSONObject.put with a null value removes the key, so any identifier the supplier
                // returns as null is absent from the output; KLOaid checks has("OAID") for this
                // case.
                ret.put("OAID",oaid);
                ret.put("VAID",vaid);
                ret.put("AAID",aaid);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        // With no listener the built result is dropped.
        if(_listener != null) {
            _listener.OnIdsAvailable(ret.toString());
        }

    }
}
