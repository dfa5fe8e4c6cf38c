/*
 * Converts org.json values into plain Java collections: objects become HashMaps and arrays become
 * ArrayLists. The two converters call each other recursively, so nested structures are converted
 * all the way down, while scalar values stay as org.json returns them.
 */
package com.teldavia.sxmtelematics.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SXMTelematicsJsonParser {

    private SXMTelematicsJsonParser() {
    }

    /**
     * Despite its name, this returns a Map, a List or a String depending on the top-level JSON
     * value. A null input, or a top-level number, boolean or null, yields null, and malformed text
     * throws JSONException. Example: [1,{"a":[2]}] becomes a List holding 1 and a Map with a
     * mapped to [2].
     */
    public static Object jsonString2Map(String jsonstring) throws JSONException {
        if (jsonstring != null) {
            Object value = new JSONTokener(jsonstring).nextValue();
            if (value instanceof JSONObject)
                return jsonObject2Map((JSONObject) value);
            if (value instanceof JSONArray)
                return jsonArray2List((JSONArray) value);
            else if (value instanceof String) {
                return value;
            }
        }
        return null;
    }

    public static Map<String, Object> jsonObject2Map(JSONObject json) throws JSONException {
        Map<String, Object> retMap = null;
        if (json != null) {
            // A HashMap keeps no key order, so the source object's key order is not preserved.
            retMap = new HashMap<>();
            Iterator<String> keysItr = json.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = json.get(key);
                if (value instanceof JSONObject)
                    value = jsonObject2Map((JSONObject) value);
                else if (value instanceof JSONArray) {
                    value = jsonArray2List((JSONArray) value);
                }
                retMap.put(key, value);
            }
        }
        return retMap;
    }

    public static List<Object> jsonArray2List(JSONArray json) throws JSONException {
        List<Object> list = null;

        if (json != null) {
            list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                Object element = json.get(i);
                if (element instanceof JSONObject)
                    element = jsonObject2Map((JSONObject) element);
                else if (element instanceof JSONArray)
                    element = jsonArray2List((JSONArray) element);

                list.add(element);
            }
        }
        return list;
    }
}
