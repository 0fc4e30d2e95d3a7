package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config. The "server" is a properties file named by the system
 * property remoteconfig.file: fetch succeeds when it reads that file and fails otherwise. Fetched
 * values are seen by getString only after activateFetched.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        try (InputStream in = new FileInputStream(System.getProperty("remoteconfig.file", ""))) {
            Properties values = new Properties();
            values.load(in);
            fetched = values;
            return new Task<Void>(true);
        } catch (IOException e) {
            return new Task<Void>(false);
        }
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
