package com.gardavik.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a reply's JSON array, one item per element.
 */
public abstract class ArrayParseTask<T> extends ParseTask<List<T>> {

    protected ArrayParseTask(Listener<List<T>> listener) {
        super(listener);
    }

    protected abstract T read(JSONObject row);

    @Override
    protected List<T> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(read(array.getJSONObject(i)));
        }
        return list;
    }
}
