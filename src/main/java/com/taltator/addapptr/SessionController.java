/*
 * Keeps the session's start from the first resume until finishSession, and moves its end to each
 * pause.
 */
package com.taltator.addapptr;

/**
 * Starts the session on a resume and ends it at the last pause when it is finished.
 */
class SessionController {
    private final Session session;
    private boolean running;

    SessionController(final Session session) {
        this.session = session;
    }

    void onResume() {
        if (!running) {
            running = true;
            session.start = System.currentTimeMillis();
        }
    }

    void onPause() {
        // Example: resume at 1000, pause at 5000, resume, pause at 9000: start stays 1000 and end
        // becomes 9000.
        session.end = System.currentTimeMillis();
    }

    /**
     * Ends the running session at its last pause; the next resume starts a new one.
     */
    void finishSession() {
        running = false;
    }
}
