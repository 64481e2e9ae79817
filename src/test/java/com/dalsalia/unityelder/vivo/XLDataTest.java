/*
 * Checks KLXLData, the Unity bridge to SourceDataAPI, by reading the events the SDK writes to its
 * queue file, one JSON object per line. Each test first calls init(), which turns Unity debug on
 * and configures the SDK with app id 7, hot version 1.0.3, channel vivo and sub channel a. The
 * tests cover which calls queue an event, which inputs are dropped, and how preset, user and
 * match-status values appear in the event.
 */
package com.dalsalia.unityelder.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.dravonex.xldata.KLXLData;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class XLDataTest extends AppTest {

    private void init() {
        unity(true);
        // Supplies all five fields. A later config that lacks subChannel is ignored, as the first
        // test shows.
        KLXLData.InitXLData("{\"appId\":7,\"hotVer\":\"1.0.3\",\"channel\":\"vivo\",\"subChannel\":\"a\",\"isDebug\":true}");
    }

    // The events the SDK has queued for upload, oldest first.
    private List<JSONObject> events() throws Exception {
        // The queue file may not exist before the first event; that case gives an empty list.
        File queue = new File(app.getFilesDir(), SourceDataAPI.QUEUE_FILE);
        List<JSONObject> events = new ArrayList<>();
        if (queue.exists()) {
            for (String line : Files.readAllLines(queue.toPath())) {
                events.add(new JSONObject(line));
            }
        }
        return events;
    }

    private JSONObject lastEvent() throws Exception {
        List<JSONObject> events = events();
        // Throws IndexOutOfBoundsException when nothing was queued, which fails the test.
        return events.get(events.size() - 1);
    }

    @Test
    public void initConfiguresTheEventsAndAnIncompleteConfigStartsNothing() throws Exception {
        init();
        // This config lacks subChannel, so events keep app id 7 and the other values of the first
        // config.
        KLXLData.InitXLData("{\"appId\":8,\"hotVer\":\"2.0\",\"channel\":\"vivo\",\"isDebug\":true}");
        KLXLData.TrackLogout();
        JSONObject event = lastEvent();
        assertEquals(7, event.getInt("app_id"));
        assertEquals("vivo", event.getString("channel"));
        assertEquals("a", event.getString("sub_channel"));
        assertEquals("1.0.3", event.getString("hot_version"));
    }

    @Test
    public void setOaidIsCarriedByLaterEvents() throws Exception {
        init();
        KLXLData.SetOaid("oaid-77");
        KLXLData.TrackLogout();
        assertEquals("oaid-77", lastEvent().getString("oaid"));
    }

    @Test
    public void appInstallIsRecordedOnTheFirstLaunchOnly() throws Exception {
        init();
        // The second call queues nothing, leaving one event in total.
        KLXLData.TrackAppInstall();
        KLXLData.TrackAppInstall();
        assertEquals(1, events().size());
        assertEquals("app_install", lastEvent().getString("event"));
    }

    @Test
    public void pageAndModuleEventsAreRecordedAndAnEnterWithoutParamsIsDropped() throws Exception {
        init();
        KLXLData.TrackEnterPageWithPageId("{\"pageId\":\"shop\",\"eventId\":\"p1\",\"paramArray\":[\"gems\"]}");
        // Without paramArray this enter is dropped, so five calls leave four events.
        KLXLData.TrackEnterPageWithPageId("{\"pageId\":\"bag\",\"eventId\":\"p2\"}");
        // Module and exit events are queued even without paramArray.
        KLXLData.TrackModuleExposureWithPageId("{\"pageId\":\"shop\",\"eventId\":\"m1\",\"paramArray\":[1]}");
        KLXLData.TrackModuleClickWithPageId("{\"pageId\":\"shop\",\"eventId\":\"m2\"}");
        KLXLData.TrackExitPageWithPageId("{\"pageId\":\"shop\",\"eventId\":\"p3\"}");
        List<JSONObject> events = events();
        assertEquals(4, events.size());
        assertEquals("page_enter", events.get(0).getString("event"));
        assertEquals("p1", events.get(0).getString("event_id"));
        // paramArray arrives in the event as values.params.
        assertEquals("[\"gems\"]", events.get(0).getJSONObject("values").getJSONArray("params").toString());
        assertEquals("module_exposure", events.get(1).getString("event"));
        assertEquals("module_click", events.get(2).getString("event"));
        assertEquals("page_exit", events.get(3).getString("event"));
        assertEquals("shop", events.get(3).getJSONObject("values").getString("page_id"));
    }

    @Test
    public void presetPropertiesGoWithTheEventsOfTheirEventId() throws Exception {
        init();
        // The custom and param presets are JSON strings nested inside the JSON. They attach only
        // to events whose id is e1.
        KLXLData.PresetCustomProperties("{\"custom\":\"{\\\"vip\\\":1}\",\"eventId\":\"e1\"}");
        KLXLData.PresetParamProperties("{\"param\":\"{\\\"lv\\\":3}\",\"eventId\":\"e1\"}");
        KLXLData.TrackCustomEvent("{\"eventType\":\"e1\",\"param\":\"{}\"}");
        JSONObject event = lastEvent();
        assertEquals(1, event.getJSONObject("custom_properties").getInt("vip"));
        assertEquals(3, event.getJSONObject("param_properties").getInt("lv"));
        KLXLData.TrackCustomEvent("{\"eventType\":\"e2\",\"param\":\"{}\"}");
        // e2 has no preset, so its event has no custom_properties key.
        assertFalse(lastEvent().has("custom_properties"));
    }

    @Test
    public void userIdAndPropertiesGoWithEventsUntilReset() throws Exception {
        init();
        KLXLData.SetUserId("u-9");
        KLXLData.AddUserCustomProperties("{\"guild\":\"red\"}");
        KLXLData.TrackLogout();
        JSONObject event = lastEvent();
        assertEquals("u-9", event.getString("user_id"));
        assertEquals("red", event.getJSONObject("user_properties").getString("guild"));
        // The reset drops user_id and leaves user_properties as an empty object, not absent.
        KLXLData.ResetUserInfos();
        KLXLData.TrackLogout();
        event = lastEvent();
        assertFalse(event.has("user_id"));
        assertEquals(0, event.getJSONObject("user_properties").length());
    }

    @Test
    public void customEventCarriesItsParams() throws Exception {
        init();
        KLXLData.TrackCustomEvent("{\"eventType\":\"buy\",\"param\":\"{\\\"gold\\\":5}\"}");
        // param has to hold a JSON object; the array form is dropped, so one event remains.
        KLXLData.TrackCustomEvent("{\"eventType\":\"buy\",\"param\":\"[5]\"}");
        assertEquals(1, events().size());
        JSONObject event = lastEvent();
        assertEquals("custom", event.getString("event"));
        assertEquals("buy", event.getString("event_id"));
        assertEquals(5, event.getJSONObject("values").getJSONObject("params").getInt("gold"));
    }

    @Test
    public void accountEventsAreRecordedAndATextAccountTypeIsDropped() throws Exception {
        init();
        KLXLData.TrackRegisterWithAccountType("{\"accountType\":2}");
        // The text account type is dropped, so four calls leave three events, and the login keeps
        // account type 1.
        KLXLData.TrackLoginWithAccountType("{\"accountType\":\"guest\"}");
        KLXLData.TrackLoginWithAccountType("{\"accountType\":1}");
        KLXLData.TrackLogout();
        List<JSONObject> events = events();
        assertEquals(3, events.size());
        assertEquals("register", events.get(0).getString("event"));
        assertEquals(2, events.get(0).getJSONObject("values").getInt("account_type"));
        assertEquals(1, events.get(1).getJSONObject("values").getInt("account_type"));
        assertEquals("logout", events.get(2).getString("event"));
    }

    @Test
    public void matchEventsMapTheEndStatus() throws Exception {
        init();
        KLXLData.TrackGameStartWithType("{\"gameType\":\"pvp\"}");
        KLXLData.TrackGameEndWithType("{\"gameType\":\"pvp\",\"duration\":90,\"status\":\"draw\"}");
        KLXLData.TrackGameEndWithType("{\"gameType\":\"pvp\",\"duration\":90,\"status\":\"tie\"}");
        KLXLData.TrackGameEndWithType("{\"gameType\":\"pvp\",\"duration\":90,\"status\":\"WIN\"}");
        // Events 1 to 4 are the four ends after the start event. "draw" maps to Draw, while "tie",
        // upper-case "WIN" and a missing status all map to Uncompleted.
        KLXLData.TrackGameEndWithType("{\"gameType\":\"pvp\",\"duration\":90}");
        List<JSONObject> events = events();
        assertEquals("game_start", events.get(0).getString("event"));
        assertEquals("pvp", events.get(0).getJSONObject("values").getString("game_type"));
        assertEquals(90, events.get(1).getJSONObject("values").getInt("duration"));
        String[] statuses = {"Draw", "Uncompleted", "Uncompleted", "Uncompleted"};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals("SourceDataGameMatchStatus" + statuses[i], events.get(i + 1).getJSONObject("values").getString("status"));
        }
    }
}
