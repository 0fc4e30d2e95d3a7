/*
 * Base activity that loads two identifiers from Firebase Remote Config once, stores them in the
 * private preferences file Data and exposes them through static fields. It also provides shared
 * helpers for interstitial ads, sign-in routing, a progress dialog and connectivity alerts.
 * fetchData only goes to the network while the stored firstRun flag is true. A successful fetch
 * saves the values, clears the flag and recreates the activity, so a later call reads them from
 * preferences. createAd depends on INR having been set by fetchData first, and showAd shows
 * nothing until the ad has finished loading.
 */
package com.brarifen.bensporthdlive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FetchData extends AppCompatActivity {

    /**
     * Interstitial ad unit id, copied from preference key int_id by fetchData; being static, later
     * instances and subclasses read the last value set.
     */
    public static String INR;
    /**
     * Copied from preference key ban_id by fetchData; it holds an empty string until a fetch has
     * stored a value.
     */
    public static String BNR;
    /**
     * Milliseconds that Share waits after starting an ad load before moving on; 3000 gives the ad
     * three seconds to load.
     */
    public static int LOADING_TIME_OUT = 3000;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    public ProgressDialog mProgressDialog;
    public FirebaseAuth mAuth;
    public FirebaseAuth.AuthStateListener mAuthListener;
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a new interstitial bound to this activity with INR as its unit id and starts loading
     * it at once; call it after fetchData so INR has been assigned.
     */
    public void createAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(INR);
        loadAd();
    }

    public void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only if its load has finished, so calling this too early does
     * nothing; createAd must have run first or mInterstitialAd is null.
     */
    public void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Opens Servers when a user is signed in and Login otherwise; Firebase calls the listener on
     * registration and again on each sign-in state change.
     */
    public void authListener() {
        mAuth = FirebaseAuth.getInstance();
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    startActivity(new Intent(getApplicationContext(), Servers.class));
                } else {
                    // User is signed out
                    startActivity(new Intent(getApplicationContext(), Login.class));
                }

            }
        };
        mAuth.addAuthStateListener(mAuthListener);
    }

    public void fetchData() {

        // The firstRun flag defaults to true when the key has never been written, so a fresh
        // install always takes the fetch branch.
        SharedPreferences data = getSharedPreferences("Data", MODE_PRIVATE);
        boolean firstRun = data.getBoolean("firstRun", true);
        if (firstRun) {

            showProgressDialog();
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // fetch(0) uses a zero cache expiration, so each request goes to the server instead of
            // reusing cached values.
            firebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Activation makes the fetched values visible to getString; without it the
                        // reads below would return the previously active or default values.
                        firebaseRemoteConfig.activateFetched();
                        String inr = firebaseRemoteConfig.getString("in1_id");
                        String bnr = firebaseRemoteConfig.getString("bn1_id");

                        getSharedPreferences("Data", MODE_PRIVATE).edit().putString("int_id", inr).apply();
                        getSharedPreferences("Data", MODE_PRIVATE).edit().putString("ban_id", bnr).apply();
                        // Clearing firstRun means later calls skip the network and only read the
                        // stored ids.
                        getSharedPreferences("Data", MODE_PRIVATE).edit().putBoolean("firstRun", false).apply();

                        hideProgressDialog();

                        // recreate restarts the activity so it is built again with the ids already
                        // stored.
                        restartActivity();

                    } else {
                        // retry is false here, so dialogData only shows its alert and waits for
                        // the user.
                        dialogData(false);
                    }

                }
            });

        }

        // Runs on every call, including the first run, where the asynchronous fetch has not
        // completed yet; INR and BNR then hold the empty default until the recreate.
        INR = getSharedPreferences("Data", MODE_PRIVATE).getString("int_id", "");
        BNR = getSharedPreferences("Data", MODE_PRIVATE).getString("ban_id", "");
    }

    private void restartActivity() {
        recreate();
    }

    /**
     * Creates the dialog once and reuses it, so repeated calls reshow the same instance.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("\u0627\u0644\u0645\u0631\u062c\u0648 \u0627\u0644\u0625\u0646\u062a\u0638\u0627\u0631...");
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses on stop so the dialog is not left attached once the activity leaves the
        // screen.
        hideProgressDialog();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; on false it
     * also shows the showDialog alert, so callers get a message without showing their own.
     */
    public boolean checkConnection() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (!isConnected) {
            showDialog();
        }
        return isConnected;
    }

    /**
     * Non-cancelable alert whose only button dismisses it; it triggers no retry.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u0641\u0634\u0644 \u0641\u064a \u0627\u0644\u0625\u062a\u0635\u0627\u0644, \u0642\u0645 \u0628\u062a\u0641\u0642\u062f \u0625\u062a\u0635\u0627\u0644\u0643 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u062b\u0645 \u0625\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0645\u0646 \u062c\u062f\u064a\u062f");
        builder.setCancelable(false);
        builder.setPositiveButton("\u062d\u0633\u0646\u0627", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Fetches again when the user asked for it (retry) and a connection exists. Otherwise it shows
     * a non-cancelable alert whose button calls this method again with retry set, so a failed fetch
     * is not repeated without the user.
     */
    private void dialogData(boolean retry) {
        // checkConnection always runs first, before retry is tested. Example: after a failed fetch
        // while offline, dialogData(false) shows both the connection alert and this one. With
        // retry true and a connection, fetchData shows the progress dialog and fetches again while
        // firstRun is still true.
        if (checkConnection() && retry){
            fetchData();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("\u064a\u062d\u062a\u0627\u062c \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0644\u0644\u0623\u0646\u062a\u0631\u0646\u062a \u0644\u0644\u062c\u0644\u0628 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0644\u0644\u0623\u0648\u0644 \u0645\u0631\u0629 \u0642\u0645 \u0628\u062a\u0641\u0642\u062f \u0625\u062a\u0635\u0627\u0644\u0643 \u0648\u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0645\u0646 \u062c\u062f\u064a\u062f");
            builder.setCancelable(false);
            builder.setPositiveButton("\u062d\u0633\u0646\u0627", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button retries through this method, which repeats the connection check
                    // before fetching.
                    dialogData(true);
                }
            });
            builder.create().show();

        }
    }
}
