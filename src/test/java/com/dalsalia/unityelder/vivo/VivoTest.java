/*
 * Drives the vivo channel glue through the calls Unity makes: privacy consent, login, purchase,
 * order query and completion, user message and the back key. Calls to VivoUnionSDK are logged
 * under its own tag, and its account and pay result are set through static setters. Results come
 * back to GameRoot and are read with last() and received(). Because that SDK state is static, the
 * @After step resets it so it does not carry into later tests.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavedor.script.KLCall;
import com.quavedor.util.OrderBean;
import com.quavedor.util.VivoSign;
import com.quavedor.util.VivoSignUtils;
import com.quavedor.vivolib.VVInit;
import com.quavedor.vivolib.VVLogin;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoTest extends AppTest {

    @After
    public void signOutOfTheStandIn() {
        // Each following test starts with no account and a pay result of -1. The first buy in
        // buyIsSignedAndPaidThroughVivo reports that value as status -1.
        VivoUnionSDK.setAccount(null, null, null);
        VivoUnionSDK.setPayResult(-1);
    }

    /**
     * A null signature leaves vivoSignature out of the order, so the signature is computed
     * locally, as the buy test checks.
     */
    private static String order(String cpOrderNumber, String signature) {
        return "{\"cpOrderNumber\":\"" + cpOrderNumber + "\",\"notifyUrl\":\"https://cp.example/notify\",\"orderAmount\":\"600\","
                + "\"productName\":\"Gems\",\"productDesc\":\"60 gems\"" + (signature == null ? "" : ",\"vivoSignature\":\"" + signature + "\"") + "}";
    }

    private static String lastVivoLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VivoUnionSDK");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Sets the account the SDK will hand back, then asks for login. The token follows the open id,
     * e.g. "token-open-1".
     */
    private static void login(String openId) {
        VivoUnionSDK.setAccount("Ann", openId, "token-" + openId);
        KLCall.UnityLogin("{}");
    }

    @Test
    public void agreedPrivacyIsStoredAndPassedOnAtTheNextStart() throws Exception {
        unity(true);
        KLCall.UnityAgreedPrivacy("{\"is_agree\":false}");
        assertFalse(VVInit.getInstance().isAgreedPrivacy("{}"));
        // The refusal is stored, and the SDK is told passPrivacy=false.
        assertTrue(lastVivoLog().endsWith("passPrivacy=false"));

        KLCall.UnityAgreedPrivacy("{\"is_agree\":true}");
        assertTrue(VVInit.getInstance().isAgreedPrivacy("{}"));
        assertEquals("onPrivacyAgreed", lastVivoLog());

        // A second launch reads the stored consent back and passes passPrivacy=true to the SDK.
        start();
        assertTrue(VVInit.getInstance().isAgreedPrivacy("{}"));
        assertTrue(lastVivoLog().endsWith("passPrivacy=true"));
    }

    @Test
    public void loginAnswersUnityAndVivoLogoutIsPassedOn() throws Exception {
        unity(true);
        // With no account set, login reports status 1 and the cancel text.
        KLCall.UnityLogin("{}");
        JSONObject result = last("ULoginResult");
        assertEquals(1, result.getInt("klStatus"));
        assertEquals("取消登录", result.getString("klMsg"));

        login("open-1");
        result = last("ULoginResult");
        assertEquals(0, result.getInt("klStatus"));
        assertEquals("open-1", result.getString("extuid"));
        assertEquals("Ann", result.getString("usr_name"));
        assertEquals("token-open-1", result.getString("auth_token"));
        assertEquals("open-1", VVLogin.getOpenID());
        // Neither the user name nor the open id may appear in any java-quavedor: log line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("java-quavedor:")) {
            assertFalse(item.msg, item.msg.contains("Ann") || item.msg.contains("open-1"));
        }

        // Logout code 0 gives the success text. Other codes pass through as klStatus; -3, for
        // example, comes with the text "其他原因".
        VivoUnionSDK.accountLogout(0);
        assertEquals("退出登录成功", last("UOutLoginResult").getString("klMsg"));
        VivoUnionSDK.accountLogout(-3);
        assertEquals(-3, last("UOutLoginResult").getInt("klStatus"));
        assertEquals("其他原因", last("UOutLoginResult").getString("klMsg"));
    }

    @Test
    public void buyIsSignedAndPaidThroughVivo() throws Exception {
        unity(true);
        login("open-2");
        KLCall.UnityBuyProduct(order("cp-1", null));
        JSONObject result = last("UBuyResult");
        assertEquals(-1, result.getInt("klStatus"));
        assertEquals("取消支付", result.getString("klMsg"));
        assertEquals("cp-1", result.getString("cp_order_num"));
        // The expected signature comes from VivoSign over an OrderBean built from the same fields.
        // It is logged next to extUid set to the logged-in open id.
        String localSign = VivoSign.getSignature(new OrderBean("cp-1", "https://cp.example/notify", "600", "Gems", "60 gems"));
        assertTrue(lastVivoLog().contains("extUid=open-2 vivoSignature=" + localSign));

        VivoUnionSDK.setPayResult(0);
        // A signature supplied by Unity is passed on unchanged.
        KLCall.UnityBuyProduct(order("cp-2", "server-sign"));
        result = last("UBuyResult");
        assertEquals(0, result.getInt("klStatus"));
        assertEquals("支付成功", result.getString("klMsg"));
        assertEquals("cp-2", result.getString("cp_order_num"));
        // A successful payment adds a non-empty trans_no.
        assertTrue(result.getString("trans_no").length() > 0);
        assertTrue(lastVivoLog().endsWith("vivoSignature=server-sign"));
    }

    @Test
    public void paidOrdersStayMissingUntilCompleted() throws Exception {
        unity(true);
        login("open-3");
        VivoUnionSDK.setPayResult(0);
        KLCall.UnityBuyProduct(order("cp-3", null));
        String transNo = last("UBuyResult").getString("trans_no");

        // Logging in again reports the paid but uncompleted orders: one here, with its transaction
        // number and order number.
        login("open-3");
        JSONObject missing = last("UQueryOrderResult");
        assertEquals(1, missing.getInt("trans_no_len"));
        assertEquals("[\"" + transNo + "\"]", missing.getString("trans_no_list"));
        assertEquals("[\"cp-3\"]", missing.getString("cp_order_list"));

        KLCall.UnityQueryOrder("{}");
        // Querying again adds a second message. After UnityCompleteOrder, the next query sends
        // nothing, so the count stays at 2.
        assertEquals(2, received("UQueryOrderResult").size());
        KLCall.UnityCompleteOrder("{\"trans_no\":\"" + transNo + "\",\"is_re_order\":false}");
        KLCall.UnityQueryOrder("{}");
        assertEquals(2, received("UQueryOrderResult").size());
    }

    @Test
    public void setUserMsgChoosesTheOpenIdOfTheNextQuery() throws Exception {
        unity(true);
        login("open-4");
        VivoUnionSDK.setPayResult(0);
        KLCall.UnityBuyProduct(order("cp-4", null));

        // The next query uses open-5, which has no paid orders, so no UQueryOrderResult arrives at
        // all. Switching back to open-4 finds cp-4.
        KLCall.UnitySetUserMsg("{\"extuid\":\"open-5\"}");
        KLCall.UnityQueryOrder("{}");
        assertNull(last("UQueryOrderResult"));
        KLCall.UnitySetUserMsg("{\"extuid\":\"open-4\"}");
        KLCall.UnityQueryOrder("{}");
        assertEquals("[\"cp-4\"]", last("UQueryOrderResult").getString("cp_order_list"));
    }

    @Test
    public void backKeyShowsTheVivoExitDialogAndCancelKeepsTheGame() throws Exception {
        unity(true);
        // The back key reaches MainActivity.onKeyDown and from there KLStart, and an exit dialog
        // appears.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog, leaves the activity running and sends nothing to
        // UBackKey.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(last("UBackKey"));
    }

    @Test
    public void vivoSignLeavesOutEmptyValuesAndAppendsTheKeyDigest() {
        // The keys are put in out of order, and c is left empty, so both the key sort and the
        // skipping of empty values affect the digest.
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // md5("a=1&b=2&" + md5("key"))
        assertEquals("885334e2c7832f5641612d28f75a0fba", VivoSignUtils.getVivoSign(params, "key"));
    }
}
