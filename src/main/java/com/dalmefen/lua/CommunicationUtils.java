/*
 * Stores query parameters from incoming links of the app's own schema in a two-level map, keyed
 * first by the link's host and then by parameter name. Lua reads and removes single values with
 * getSchemaRecvedQuery and removeSchemaRecvedQuery. sendSchema builds a VIEW intent for another
 * app and reports the outcome through CommonUtils.callLuaCallback.
 */
package com.dalmefen.lua;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.peltetix.majiang.MainActivity;

import java.util.HashMap;

/**
 * Talks with other apps through links of the app's schema: keeps the query of each link received
 * (by the link's host, its "type") for Lua to read, and sends links to other apps.
 */
public class CommunicationUtils {
    private static CommunicationUtils sInstance = new CommunicationUtils();

    /** type (the link's host) -> key -> value, from the links received. */
    private final HashMap<String, HashMap<String, String>> mRecvedQueries = new HashMap<>();

    public static CommunicationUtils getInstance() {
        return sInstance;
    }

    /**
     * Keeps the query params of a link of the app's schema, e.g. "<schema>://pay?order=12" gives
     * type "pay", key "order", value "12". A later link of the same type replaces equal keys.
     */
    public void handleIntent(Intent intent) {
        if (intent == null)
            return;

        Uri uri = intent.getData();
        // Opaque URIs such as "abc:xyz" are rejected early, because getQueryParameterNames throws
        // on a non-hierarchical URI.
        if (uri == null || uri.getScheme() == null || uri.getHost() == null || uri.isOpaque())
            return;

        // The scheme must exactly equal the package name without dots, so links meant for other
        // apps are ignored.
        if (!uri.getScheme().equals(CommonUtils.getInstance().getAppCommunicationSchema()))
            return;

        String type = uri.getHost();
        // Every access locks the map, so a read never sees it half updated.
        synchronized (mRecvedQueries) {
            HashMap<String, String> queries = mRecvedQueries.get(type);
            if (queries == null) {
                queries = new HashMap<>();
                mRecvedQueries.put(type, queries);
            }
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                // A parameter with no value is stored as "", which matches what the getter returns
                // for a missing key.
                queries.put(key, value == null ? "" : value);
            }
        }
    }

    /**
     * The value received for the type and key, or "" when there is none.
     */
    public String getSchemaRecvedQuery(String type, String key) {
        synchronized (mRecvedQueries) {
            HashMap<String, String> queries = mRecvedQueries.get(type);
            if (queries == null)
                return "";
            String value = queries.get(key);
            return value == null ? "" : value;
        }
    }

    public void removeSchemaRecvedQuery(String type, String key) {
        synchronized (mRecvedQueries) {
            HashMap<String, String> queries = mRecvedQueries.get(type);
            if (queries == null)
                return;
            queries.remove(key);
            // An emptied type is dropped, so the map holds only types that still have values.
            if (queries.isEmpty())
                mRecvedQueries.remove(type);
        }
    }

    /**
     * Opens the link (query) in the given app, at the given activity when one is named. Lua gets
     * "0" when the app was started and "-1" when it is not there.
     */
    public void sendSchema(String packageName, String activityName, String query, int call) {
        String result = "0";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(query))
                intent.setData(Uri.parse(query));
            if (!TextUtils.isEmpty(packageName)) {
                // With an activity name the intent is explicit. With only a package, any matching
                // activity of that app takes it. With neither, the system picks the handler.
                if (!TextUtils.isEmpty(activityName))
                    intent.setComponent(new ComponentName(packageName, activityName));
                else
                    intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.appactivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = "-1";
        } catch (SecurityException e) {
            e.printStackTrace();
            result = "-1";
        }
        // "0" means only that startActivity returned; nothing here learns what the other app did
        // with the link.
        CommonUtils.getInstance().callLuaCallback(result, call);
    }
}
