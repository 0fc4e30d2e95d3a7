/*
 * Shows the sign-in layout; its button signs the user in anonymously and closes the screen without
 * waiting, leaving the next screen to an auth-state listener registered beforehand.
 */
package com.brarifen.bensporthdlive;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the user in; the listener that Main registered then opens Servers.
 */
public class Login extends FetchData {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        Button btn = findViewById(R.id.sign_in);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAuth.getInstance().signInAnonymously();
                // Finishing right away works because auth listeners are told later, through posts
                // to the main looper.
                finish();
            }
        });
    }
}
