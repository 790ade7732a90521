/*
 * Contract for models that fill themselves from a Gson object and can be parceled.
 */
package com.fenroza.app.datamodel;

import android.os.Parcelable;

import com.google.gson.JsonObject;

public interface JsonBinder extends Parcelable {
    void bindJsonData(JsonObject jsonObject);
}
