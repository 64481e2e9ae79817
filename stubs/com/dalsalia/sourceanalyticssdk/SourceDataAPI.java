// Replacement for the source analytics SDK (not served here), written from KLXLData's calls.
// Each track call builds one event (its values, the preset properties of its event id, the user and
// the configuration) and appends it as a JSON line to the queue file in the app's files folder, the
// batch the SDK would upload. The analytics server can't be had here, so nothing is uploaded.
package com.dalsalia.sourceanalyticssdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceDataAPI {
    public static final String QUEUE_FILE = "sourcedata_queue.jsonl";
    private static final String TAG = "SourceDataAPI";
    private static final SourceDataAPI sInstance = new SourceDataAPI();
    private static boolean sCrashHandlerSet;

    public final User user = new User();
    private Context mContext;
    private SDConfigOptions mOptions;
    private String mOaid;
    private final Map<String, JSONObject> mCustomPresets = new HashMap<>();
    private final Map<String, JSONObject> mParamPresets = new HashMap<>();

    public static void startWithConfigOptions(Context context, SDConfigOptions options) {
        sInstance.mContext = context.getApplicationContext();
        sInstance.mOptions = options;
        if (options.oaid != null) {
            sInstance.mOaid = options.oaid;
        }
        if (options.trackAppCrash && !sCrashHandlerSet) {
            sCrashHandlerSet = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    sInstance.track("app_crash", null, values("reason", String.valueOf(e)));
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
    }

    // Answers before start too; events tracked before start are dropped.
    public static SourceDataAPI sharedInstance() {
        return sInstance;
    }

    public void setOAID(String oaid) {
        mOaid = oaid;
    }

    public void trackAppInstall() {
        track("app_install", null, new JSONObject());
    }

    public void trackEnterPageWithPageId(String pageId, String eventId, JSONArray params) {
        track("page_enter", eventId, values("page_id", pageId, "params", params));
    }

    public void trackExitPageWithPageId(String pageId, String eventId) {
        track("page_exit", eventId, values("page_id", pageId));
    }

    public void trackModuleExposureWithPageId(String pageId, String eventId, JSONArray params) {
        track("module_exposure", eventId, values("page_id", pageId, "params", params));
    }

    public void trackModuleClickWithPageId(String pageId, String eventId) {
        track("module_click", eventId, values("page_id", pageId));
    }

    public void presetCustomProperties(JSONObject properties, String eventId) {
        mCustomPresets.put(eventId, properties);
    }

    public void presetParamProperties(JSONObject properties, String eventId) {
        mParamPresets.put(eventId, properties);
    }

    public void trackCustomEvent(String eventType, JSONObject params) {
        track("custom", eventType, values("params", params));
    }

    public void trackRegisterWithAccountType(int accountType) {
        track("register", null, values("account_type", accountType));
    }

    public void trackLoginWithAccountType(int accountType) {
        track("login", null, values("account_type", accountType));
    }

    public void trackLogout() {
        track("logout", null, new JSONObject());
    }

    public void trackGameStartWithType(String gameType) {
        track("game_start", null, values("game_type", gameType));
    }

    public void trackGameEndWithType(String gameType, int duration, AopConstants.SourceDataGameMatchStatus status) {
        track("game_end", null, values("game_type", gameType, "duration", duration, "status", status.name()));
    }

    private static JSONObject values(Object... keyValues) {
        JSONObject values = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                values.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    private synchronized void track(String event, String eventId, JSONObject values) {
        if (mOptions == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("event", event);
            json.put("event_id", eventId);
            json.put("time", System.currentTimeMillis());
            json.put("values", values);
            if (eventId != null) {
                json.put("custom_properties", mCustomPresets.get(eventId));
                json.put("param_properties", mParamPresets.get(eventId));
            }
            json.put("user_id", user.mUserId);
            json.put("user_properties", user.mProperties);
            json.put("app_id", mOptions.appId);
            json.put("channel", mOptions.channel);
            json.put("sub_channel", mOptions.subChannel);
            json.put("hot_version", mOptions.hotVersion);
            json.put("oaid", mOaid);
            String line = json.toString();
            if (mOptions.log) {
                Log.i(TAG, line);
            }
            try (FileWriter writer = new FileWriter(new File(mContext.getFilesDir(), QUEUE_FILE), true)) {
                writer.write(line + "\n");
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    public static class User {
        private String mUserId;
        private JSONObject mProperties = new JSONObject();

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public void addUserCustomProperties(JSONObject properties) throws JSONException {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mProperties.put(key, properties.get(key));
            }
        }

        public void resetUserInfos() {
            mUserId = null;
            mProperties = new JSONObject();
        }
    }
}
