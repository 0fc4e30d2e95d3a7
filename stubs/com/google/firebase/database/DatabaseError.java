package com.google.firebase.database;

/** Stand-in for a Realtime Database error: the data could not be read. */
public class DatabaseError {
}
