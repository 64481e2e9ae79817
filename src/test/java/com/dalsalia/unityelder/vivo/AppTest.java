/*
 * Base class for the Robolectric tests. Before each test it starts the activity that the package
 * manager's launch intent names, as a device would on launch. It also gives subclasses helpers
 * that play Unity's side: unity() sends the configuration call that names GameRoot as the
 * receiver. received() and last() read back what was sent to GameRoot from the UnityPlayer log
 * tag.
 */
package com.dalsalia.unityelder.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavedor.script.KLCall;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: Robolectric has created MainApplication from the manifest, and
 * each test begins with the launcher activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected Activity activity;

    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = start().get();
    }

    protected ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launch intent, so the tests follow whichever
        // activity the manifest names. asSubclass throws ClassCastException if that class is not
        // an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        // VivoTest calls start() a second time to launch the activity again.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    // Unity's first call once its scene runs.
    protected static void unity(boolean debug) {
        KLCall.UnitySetCFG("{\"is_debug\":\"" + debug + "\",\"back_obj_name\":\"GameRoot\"}");
    }

    // What Unity's GameRoot received through method, oldest first.
    protected static List<JSONObject> received(String method) throws JSONException {
        // Idles the main looper first, so that messages posted to the main thread are delivered
        // and logged before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        String prefix = "GameRoot." + method + ": ";
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Each matching log line reads "GameRoot.<method>: <json>". Lines for other methods or
            // other receivers are skipped.
            if (item.msg.startsWith(prefix)) {
                messages.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return messages;
    }

    protected static JSONObject last(String method) throws JSONException {
        List<JSONObject> messages = received(method);
        // Gives null instead of throwing when nothing arrived, so tests can assert that a method
        // got no message.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
