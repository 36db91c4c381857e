/*
 * Receives every activity resume and pause that AdController forwards.
 */
package com.taltator.addapptr;

/**
 * Told when the app's activities pause and resume, to report sessions and statistics.
 */
interface Reporter {
    void onPause(boolean fromListener);

    void onResume(boolean fromListener);
}
