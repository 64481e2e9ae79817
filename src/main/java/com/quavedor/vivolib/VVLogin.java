/*
 * Runs vivo account login and reports its outcome to the script layer. registerCallback installs
 * mAccountCallback, and login then opens the SDK login. On success the open id is kept in memory
 * and in SpUtil, the result goes out through KLBack.ULoginResult, and VVIAP is asked for missed
 * orders. Logout and cancel are reported too. getOpenID prefers the in-memory id and falls back to
 * the stored one.
 */
package com.quavedor.vivolib;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.quavedor.impl.ILogin;
import com.quavedor.script.KLBack;
import com.quavedor.util.SpUtil;
import com.quavedor.util.VivoUnionHelper;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VVLogin implements ILogin {
    public static VVLogin getInstance() {
        if (__inst == null) {
            synchronized (VVLogin.class) {
                if (__inst == null) {
                    __inst = new VVLogin();
                }
            }
        }
        return __inst;
    }

    private static VVLogin __inst;
    /**
     * Static and empty until a login or setUserMsg sets it.
     */
    private static String mOpenId = "";

    /**
     * 核心注册回调
     **/
    public void registerCallback() {
        VivoUnionSDK.registerAccountCallback(KLTool.getActivity(), mAccountCallback);
    }

    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String username, String openid, String authtoken) {
            //保存openid，回调登录结果后查询补单
            mOpenId = openid;
            SpUtil.getInstance().putString(SpUtil.VIVO_OPEN_ID, openid);
            KLLog.error("vivo 登录成功");
            __loginBack(0, "登录成功", username, openid, authtoken);

            // VVIAP.queryOrder ignores this JSON and reads the id through getOpenID, which returns
            // the mOpenId just set; a JSONException here is dropped silently.
            try {
                JSONObject msg=new JSONObject();
                msg.put(VVInit.key_open_id,openid);
                VVIAP.getInstance().queryOrder(msg.toString());
            }catch (JSONException e){}
        }

        @Override
        public void onVivoAccountLogout(int logoutCode) {
            //注销回调
            __loginOutBack(logoutCode);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            // Cancel is reported as status 1 with empty user fields.
            __loginBack(1, "取消登录", "", "", "");
        }

    };

    /**
     * 登录回调
     **/
    private void __loginBack(int code, String msg, String userName, String openId, String token) {
        try {
            JSONObject loginBack = new JSONObject();
            loginBack.put("klStatus", code);
            loginBack.put("klMsg", msg);

            // The literal "extuid" matches VVInit.key_open_id.
            loginBack.put("extuid", openId);
            loginBack.put("usr_name", userName);
            loginBack.put("auth_token", token);

            KLBack.ULoginResult(loginBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销回调[logoutCode: 0 退出登录成功 ; 非0 其他原因。]
     **/
    private void __loginOutBack(int logoutCode) {
        try {
            String outMsg = "其他原因";
            // logoutCode goes out unchanged as klStatus; only 0 gets the success message.
            if (logoutCode == 0) {
                outMsg = "退出登录成功";
            }
            JSONObject outLoginBack = new JSONObject();
            outLoginBack.put("klStatus", logoutCode);
            outLoginBack.put("klMsg", outMsg);

            KLBack.UOutLoginResult(outLoginBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String data) {
        VivoUnionHelper.login(KLTool.getActivity());
    }

    @Override
    public void loginAuto(String data) {
    }

    @Override
    public void loginOut(String data) {
    }

    @Override
    public void setUserMsg(String data) {
        Map<String, Object> map = KLTool.jsonToMap(data);
        // Overwrites only the in-memory id, not the stored one; a missing extuid key throws.
        mOpenId = map.get(VVInit.key_open_id).toString();
    }

    public static String getOpenID() {
        // After a restart mOpenId is empty, so the id saved at the last login is returned, or an
        // empty string if none was saved.
        if (mOpenId.length() == 0) {
            return SpUtil.getInstance().getString(SpUtil.VIVO_OPEN_ID, "");
        }
        return mOpenId;
    }


}
