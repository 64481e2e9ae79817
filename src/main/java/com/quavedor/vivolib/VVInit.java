/*
 * Handles privacy consent and the exit dialog for the vivo SDK. Consent is saved under
 * SpUtil.PRIVACY_PASS and passed to the SDK, isAgreedPrivacy reads the same flag, and the back key
 * opens the SDK exit dialog, which closes the game only on confirmation.
 */
package com.quavedor.vivolib;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.quavedor.impl.IInit;
import com.quavedor.script.KLCall;
import com.quavedor.util.SpUtil;
import com.quavedor.utilslib.KLTool;

import java.util.Map;

public class VVInit implements IInit {
    public static VVInit getInstance(){
        if(__inst==null){
            synchronized (VVInit.class){
                if(__inst==null){
                    __inst=new VVInit();
                }
            }}
        return __inst;
    }

    private static VVInit __inst;
    /**
     * JSON key for the open id, shared with VVLogin.
     */
    public  static final String key_open_id="extuid";

    @Override
    public void init(String data) {
    }

    @Override
    public void agreedPrivacy(String data) {
        Map<String,Object> msg= KLTool.jsonToMap(data);
        // Unboxing throws if is_agree is missing, and the cast throws if it is not a boolean; a
        // refusal stores nothing, so earlier consent stays saved.
        boolean isAgree= (Boolean)msg.get("is_agree");

        if(isAgree){
            SpUtil.getInstance().putBoolean(SpUtil.PRIVACY_PASS,true);
            VivoUnionSDK.onPrivacyAgreed(KLTool.getActivity());
        }
    }

    @Override
    public boolean isAgreedPrivacy(String data) {
        return SpUtil.getInstance().getBoolean(SpUtil.PRIVACY_PASS,false);
    }

    @Override
    public boolean androidBackKey() {
        VivoUnionSDK.exit(KLTool.getActivity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {}//取消退出
            @Override
            public void onExitConfirm() {
                KLCall.UnityExitGame();
            }
        });
        // Returns as soon as the dialog is shown, before the player chooses.
        return true;
    }
}
