package com.google.firebase.database;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Stand-in for a Realtime Database snapshot of one node of the JSON file. */
public class DataSnapshot {
    private final JSONObject node;

    DataSnapshot(JSONObject node) {
        this.node = node;
    }

    /** The node's children as a map, or null for a node that is absent. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        if (node == null) {
            return null;
        }
        Map<String, Object> children = new HashMap<>();
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            children.put(key, node.opt(key));
        }
        return (T) children;
    }
}
