/*
 * Stand-in for Firebase's FirebaseApp, which is not served here. It connects to no Firebase
 * project: it only keeps the application context, which the remote config stand-in reads its
 * defaults file through.
 */
package com.google.firebase;

import android.content.Context;

/**
 * The default (and only) app. Initializing again, as a new Application object does, replaces
 * the kept context.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private volatile Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null) {
            instance = new FirebaseApp(appContext);
        } else {
            instance.applicationContext = appContext;
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
