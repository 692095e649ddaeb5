package com.gardavik.model.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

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

    public static final Creator<NextState> CREATOR = new Creator<NextState>() {
        @Override
        public NextState createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), NextState.class);
        }

        @Override
        public NextState[] newArray(int size) {
            return new NextState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
