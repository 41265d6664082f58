package com.lorrolor.busseatlk.app;

import android.app.Application;

import java.util.ArrayList;

/**
 * The application; keeps the station list that LocationListActivity fetched once.
 */
public class BusSeatLkApp extends Application {

    private ArrayList<String> locations;

    public ArrayList<String> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<String> locations) {
        this.locations = locations;
    }
}
