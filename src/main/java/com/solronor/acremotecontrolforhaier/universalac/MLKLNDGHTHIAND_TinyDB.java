/*
 * Stores lists of strings and lists of remote-model objects in the app's default shared
 * preferences, packing each list into one string value. Model lists are turned into JSON strings
 * with Gson, and those strings are joined with a fixed separator. putAdListObject and
 * getAdListObject_SaveModel therefore must be used with the same key for a round trip.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class MLKLNDGHTHIAND_TinyDB {
    private SharedPreferences preferences;
    private String lastImagePath = "";

    public MLKLNDGHTHIAND_TinyDB(Context appContext) { preferences = PreferenceManager.getDefaultSharedPreferences(appContext); }



    public ArrayList<String> getListString(String key) {
        // A missing key yields the empty default, which splits to an empty list; stored elements
        // must not contain the separator, or they come back split apart.
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "\u201a\u2017\u201a")));
    }


    public ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> getAdListObject_SaveModel(String key)
    {
        Gson gson = new Gson();
        ArrayList<String> objStrings = getListString(key);
        ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> models = new ArrayList<MLKLNDGHTHIAND_SaveRemoteModel>();
        for(String jObjString : objStrings){
            MLKLNDGHTHIAND_SaveRemoteModel model  = gson.fromJson(jObjString,  MLKLNDGHTHIAND_SaveRemoteModel.class);
            models.add(model);
        }
        return models;
    }


    public void putAdListObject(String key, ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> objArray)
    {
        checkForNullKey(key);
        Gson gson = new Gson();
        ArrayList<String> objStrings = new ArrayList<String>();
        for(MLKLNDGHTHIAND_SaveRemoteModel obj : objArray){
            objStrings.add(gson.toJson(obj));
        }
        putListString(key, objStrings);
    }

    public void putListString(String key, ArrayList<String> stringArray) {
        checkForNullKey(key);
        String[] myStringList = stringArray.toArray(new String[stringArray.size()]);
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        preferences.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", myStringList)).apply();
    }



    public void checkForNullKey(String key){
        if (key == null){
            throw new NullPointerException();
        }
    }




}
