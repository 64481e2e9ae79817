/*
 * Checks that UnitySetCFG sets the debug flag and names the Unity object that receives messages.
 * It also checks that KLLog's three levels print under java-quavedor: only while debug is on.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.quavedor.script.KLCall;
import com.quavedor.utilslib.KLLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class UnityConfigTest extends AppTest {

    @Test
    public void setCfgNamesTheObjectThatGetsTheMessagesAndSetsDebug() throws Exception {
        // The flag is accepted here as the string "TRUE", and below as a JSON boolean.
        KLCall.UnitySetCFG("{\"is_debug\":\"TRUE\",\"back_obj_name\":\"GameRoot\"}");
        assertTrue(KLCall.isDebug());
        KLCall.UnityLogin("{}");
        assertEquals("取消登录", last("ULoginResult").getString("klMsg"));

        KLCall.UnitySetCFG("{\"is_debug\":false,\"back_obj_name\":\"Menu\"}");
        assertFalse(KLCall.isDebug());
        KLCall.UnityLogin("{}");
        // After the receiver becomes Menu, the second login goes there. GameRoot keeps one
        // message, and the second UnityPlayer log line starts with "Menu.ULoginResult: ".
        assertEquals(1, received("ULoginResult").size());
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").get(1).msg.startsWith("Menu.ULoginResult: "));
    }

    @Test
    public void logPrintsOnlyWhileDebugIsOn() {
        unity(false);
        KLLog.UPrint("p");
        assertTrue(ShadowLog.getLogsForTag("java-quavedor:").isEmpty());

        unity(true);
        KLLog.UPrint("p");
        KLLog.UWarn("w");
        KLLog.UError("e");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("java-quavedor:");
        assertEquals(3, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        // Each printed message gets two trailing spaces.
        assertEquals("p  ", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertEquals("e  ", logs.get(2).msg);
    }
}
