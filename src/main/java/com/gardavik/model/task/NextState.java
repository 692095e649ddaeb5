package com.gardavik.model.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.GsonParcels;

/**
 * A state a task can move to next, offered as a button: its id equals an
 * AppConstants.TaskStatus value.
 */
public class NextState implements Parcelable {

    private int id;
    private String buttonText;
    private String rgbColorCode;

    public NextState() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return id;
    }

    public int getActionId() {
        return id;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getLabel() {
        return buttonText;
    }

    public String getRgbColorCode() {
        return rgbColorCode;
    }

    public void setRgbColorCode(String rgbColorCode) {
        this.rgbColorCode = rgbColorCode;
    }

    @Override
    public String toString() {
        return buttonText;
    }

    public static final Creator<NextState> CREATOR = GsonParcels.creator(NextState.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }
}
