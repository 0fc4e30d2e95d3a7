package com.google.firebase.auth;

/** Plain stand-in for a signed-in Firebase user. */
public class FirebaseUser {
}
