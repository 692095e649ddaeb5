package com.gardavik.parser.equipment;

import android.content.Context;

import com.gardavik.model.equipment.State;
import com.gardavik.parser.ParseTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the states a plant (plantStateId, plantStateName) or a machine (equipmentStateId,
 * equipmentStateName) can be put in.
 */
public class EquipmentStateParser extends ParseTask<List<State>> {

    private final boolean isPlant;

    public EquipmentStateParser(Context context, boolean isPlant, Listener<List<State>> listener) {
        super(listener);
        this.isPlant = isPlant;
    }

    @Override
    protected List<State> parse(String json) throws Exception {
        String kind = isPlant ? "plantState" : "equipmentState";
        JSONArray array = new JSONArray(json);
        List<State> states = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject state = array.getJSONObject(i);
            states.add(new State(state.optInt(kind + "Id"), state.optString(kind + "Name")));
        }
        return states;
    }
}
