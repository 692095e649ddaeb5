package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Parcels a model as its JSON text, for the plain models that travel in intents and bundles.
 */
public final class GsonParcels {

    private static final Gson GSON = new Gson();

    private GsonParcels() {
    }

    public static void write(Parcel dest, Object model) {
        dest.writeString(GSON.toJson(model));
    }

    public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return GSON.fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
