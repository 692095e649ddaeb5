package com.gardavik.parser.equipment;

import com.gardavik.models.pnm.Item;
import com.gardavik.parser.ArrayParseTask;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads a page of machines (equipmentId, equipmentName) or plants (plantId, plantName).
 * Succeeds only when the page holds at least one.
 */
public class PlantListParser extends ArrayParseTask<Item> {

    public PlantListParser(Listener<List<Item>> listener) {
        super(listener);
    }

    @Override
    protected Item read(JSONObject row) {
        Item item = new Item();
        read(row, item);
        return item;
    }

    @Override
    protected void onPostExecute(List<Item> items) {
        super.onPostExecute(items == null || items.isEmpty() ? null : items);
    }

    /** Fills the item from one machine's or plant's JSON. */
    public static void read(JSONObject json, Item item) {
        item.setPlant(json.has("plantId"));
        item.setId(json.optInt(item.isPlant() ? "plantId" : "equipmentId"));
        item.setMachineName(json.optString("equipmentName"));
        item.setPlantName(json.optString("plantName"));
        item.setCategory(json.optString("category"));
        item.setRegNo(json.optString("regNo"));
        item.setBrand(json.optString("brand"));
        item.setModel(json.optString("model"));
        item.setCapacity(json.optString("capacity"));
        item.setSerialNo(json.optString("serialNo"));
        item.setChassisNo(json.optString("chassisNo"));
        item.setEngineNo(json.optString("engineNo"));
        item.setOwned(json.optBoolean("owned"));
        item.setOwnerName(json.optString("ownerName"));
        item.setStateId(json.optInt("stateId"));
        item.setState(json.optString("stateName"));
        item.setStateStyle(json.optString("stateColor"));
        item.setLastReading(json.optDouble("lastReading", 0));
        item.setFuelType(json.optString("fuelType"));
        item.setOutput(json.optString("output"));
        item.setOutputUnit(json.optString("outputUnit"));
    }
}
