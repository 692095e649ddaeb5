package com.gardavik.models.pnm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A machine (equipment) or a plant of a site, as the lists and the details screens show it.
 */
public class Item implements Parcelable {

    private int id;
    private boolean plant;
    private String machineName;
    private String plantName;
    private String category;
    private String regNo;
    private String brand;
    private String model;
    private String capacity;
    private String serialNo;
    private String chassisNo;
    private String engineNo;
    private boolean owned;
    private String ownerName;
    private int stateId;
    private String state;
    private String stateStyle;
    private double lastReading;
    private String fuelType;
    private String output;
    private String outputUnit;
    private boolean editable = true;

    public Item() {
    }

    protected Item(Parcel in) {
        id = in.readInt();
        plant = in.readByte() != 0;
        machineName = in.readString();
        plantName = in.readString();
        category = in.readString();
        regNo = in.readString();
        brand = in.readString();
        model = in.readString();
        capacity = in.readString();
        serialNo = in.readString();
        chassisNo = in.readString();
        engineNo = in.readString();
        owned = in.readByte() != 0;
        ownerName = in.readString();
        stateId = in.readInt();
        state = in.readString();
        stateStyle = in.readString();
        lastReading = in.readDouble();
        fuelType = in.readString();
        output = in.readString();
        outputUnit = in.readString();
        editable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (plant ? 1 : 0));
        dest.writeString(machineName);
        dest.writeString(plantName);
        dest.writeString(category);
        dest.writeString(regNo);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(capacity);
        dest.writeString(serialNo);
        dest.writeString(chassisNo);
        dest.writeString(engineNo);
        dest.writeByte((byte) (owned ? 1 : 0));
        dest.writeString(ownerName);
        dest.writeInt(stateId);
        dest.writeString(state);
        dest.writeString(stateStyle);
        dest.writeDouble(lastReading);
        dest.writeString(fuelType);
        dest.writeString(output);
        dest.writeString(outputUnit);
        dest.writeByte((byte) (editable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * Whether the owner and functional details are known.
     */
    public boolean hasDetails() {
        return !isBlank(ownerName) || !isBlank(fuelType) || !isBlank(output);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The name, whichever kind this is. */
    public String getName() {
        return plant ? plantName : machineName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPlant() {
        return plant;
    }

    public void setPlant(boolean plant) {
        this.plant = plant;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** The state's colour, #RRGGBB. */
    public String getStateStyle() {
        return stateStyle;
    }

    public void setStateStyle(String stateStyle) {
        this.stateStyle = stateStyle;
    }

    public double getLastReading() {
        return lastReading;
    }

    public void setLastReading(double lastReading) {
        this.lastReading = lastReading;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getOutputUnit() {
        return outputUnit;
    }

    public void setOutputUnit(String outputUnit) {
        this.outputUnit = outputUnit;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
