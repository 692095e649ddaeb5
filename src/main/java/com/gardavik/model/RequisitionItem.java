package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a requisition: the department's item with the quantity requested and, once
 * approved, the quantity approved; while approving, a new quantity entered for it.
 */
public class RequisitionItem<T> implements Parcelable {

    private int type;
    private T item;
    private double quantity;
    private double approvedQuantity;
    private double newQuantity;
    private boolean fromCatalog;
    private boolean added;
    private boolean editable;
    private boolean updated;

    public RequisitionItem(int type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    protected RequisitionItem(Parcel in) {
        type = in.readInt();
        item = (T) in.readValue(RequisitionItem.class.getClassLoader());
        quantity = in.readDouble();
        approvedQuantity = in.readDouble();
        newQuantity = in.readDouble();
        fromCatalog = in.readByte() != 0;
        added = in.readByte() != 0;
        editable = in.readByte() != 0;
        updated = in.readByte() != 0;
    }

    @SuppressWarnings("rawtypes")
    public static final Creator<RequisitionItem> CREATOR = new Creator<RequisitionItem>() {
        @Override
        public RequisitionItem createFromParcel(Parcel in) {
            return new RequisitionItem(in);
        }

        @Override
        public RequisitionItem[] newArray(int size) {
            return new RequisitionItem[size];
        }
    };

    public T getItem() {
        return item;
    }

    public void setData(T item) {
        this.item = item;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getRequestedQuantity() {
        return quantity;
    }

    public double getApprovedQuantity() {
        return approvedQuantity;
    }

    public void setApprovedQuantity(double approvedQuantity) {
        this.approvedQuantity = approvedQuantity;
    }

    public double getNewQuantity() {
        return newQuantity;
    }

    public void setNewQuantity(double newQuantity) {
        this.newQuantity = newQuantity;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /** An item chosen from the catalogue carries a material id; a typed one only its name. */
    public boolean hasMaterialId() {
        return fromCatalog;
    }

    public void setFromCatalog(boolean fromCatalog) {
        this.fromCatalog = fromCatalog;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeValue(item);
        dest.writeDouble(quantity);
        dest.writeDouble(approvedQuantity);
        dest.writeDouble(newQuantity);
        dest.writeByte((byte) (fromCatalog ? 1 : 0));
        dest.writeByte((byte) (added ? 1 : 0));
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeByte((byte) (updated ? 1 : 0));
    }
}
