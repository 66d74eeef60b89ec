/*
 * Application subclass that starts Crashlytics through Fabric and opens a private
 * SharedPreferences file. Its handles sit in static fields behind static get and set methods for a
 * boolean rated flag.
 */
package com.ralvotec.instadownloader;

import android.app.Application;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class PreferenceManager extends Application {

    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;
    static GeneralData myData=GeneralData.getInstance();


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
       preferences=getSharedPreferences("tabladrum",MODE_PRIVATE);
        prefEditor=preferences.edit();
    }

   public static void SetRATED(boolean rated){
       // Works only after onCreate has set prefEditor. commit writes the change synchronously.
       prefEditor.putBoolean("RATED",rated).commit();
    }

    public static boolean GetRATED(){
       // Returns false until SetRATED has stored a value.
       return preferences.getBoolean("RATED",false);
    }

}
