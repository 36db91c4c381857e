/*
 * Written by SessionController and read by SessionReporter through one shared instance.
 */
package com.taltator.addapptr;

/**
 * One session of app use: its start and end in milliseconds since the epoch.
 */
class Session {
    long start;
    long end;
}
