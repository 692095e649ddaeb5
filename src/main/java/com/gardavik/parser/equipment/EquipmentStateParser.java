package com.gardavik.parser.equipment;

import android.content.Context;

import com.gardavik.model.equipment.State;
import com.gardavik.parser.ArrayParseTask;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the states a plant (plantStateId, plantStateName) or a machine (equipmentStateId,
 * equipmentStateName) can be put in.
 */
public class EquipmentStateParser extends ArrayParseTask<State> {

    private final boolean isPlant;

    public EquipmentStateParser(Context context, boolean isPlant, Listener<List<State>> listener) {
        super(listener);
        this.isPlant = isPlant;
    }

    @Override
    protected State read(JSONObject state) {
        String kind = isPlant ? "plantState" : "equipmentState";
        return new State(state.optInt(kind + "Id"), state.optString(kind + "Name"));
    }
}
