package com.brarifen.bensporthdlive;

import android.os.Bundle;

/**
 * The launcher. The first run fetches the ad unit ids and recreates this activity; once they are
 * stored, it routes by sign-in state.
 */
public class Main extends FetchData {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchData();
        if (!getSharedPreferences("Data", MODE_PRIVATE).getBoolean("firstRun", true)) {
            authListener();
        }
    }
}
