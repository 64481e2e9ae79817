/*
 * Checks what launching the app sets up before Unity talks to it. The Application is
 * MainApplication, KLStart holds the SDKStart and VVInit singletons, and KLTool holds the launched
 * activity. The first VivoUnionSDK log line is the initSdk call.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavedor.baselib.KLStart;
import com.quavedor.script.KLCall;
import com.quavedor.start.SDKStart;
import com.quavedor.utilslib.KLTool;
import com.quavedor.vivolib.VVInit;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTest {

    @Test
    public void launchStartsTheSdkAndKeepsTheInitResultUntilUnityAsks() {
        assertTrue(app instanceof MainApplication);
        assertSame(SDKStart.getInstance(), KLStart.startObj);
        assertSame(VVInit.getInstance(), KLStart.initObj);
        assertSame(activity, KLTool.getActivity());
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg.startsWith("initSdk appId=YOUR_VIVO_APP_ID"));
        // Unity has not called UnitySetCFG yet: the init result is dropped, not sent
        assertTrue(ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
        // The kept init result is handed back when Unity asks; here it is 0.
        assertEquals(0, KLCall.UnityInitResult());
    }
}
