/*
 * Shows the loading layout, then after FetchData.LOADING_TIME_OUT milliseconds starts Share and
 * finishes, so Back from Share skips this screen.
 */
package com.brarifen.bensporthdlive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown after a server is picked; moves on to Share after FetchData.LOADING_TIME_OUT ms.
 */
public class Loading extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        // The no-argument Handler binds to the main thread's looper here, since onCreate runs on
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Loading.this, Share.class));
                finish();
            }
        }, FetchData.LOADING_TIME_OUT);
    }
}
