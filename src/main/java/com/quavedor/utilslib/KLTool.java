package com.quavedor.utilslib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the application, activity and context handed over by KLStart, and converts the JSON
 * strings that Unity sends. Unparsable JSON gives an empty map or list.
 */
public class KLTool {
    private static Application mApplication;
    private static Activity mActivity;
    private static Context mContext;

    public static void initApplication(Application app) {
        mApplication = app;
    }

    public static void initUtil(Activity act, Context ctx) {
        mActivity = act;
        mContext = ctx;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static Context getContext() {
        return mContext;
    }

    // Values keep their JSON types: booleans stay Boolean, numbers stay Number.
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    // The strings of the array under key, e.g. {"list":["a","b"]} gives [a, b].
    public static List<String> jsonToList(String json, String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static JSONArray listToJsonArr(List<String> list) {
        return new JSONArray(list);
    }
}
