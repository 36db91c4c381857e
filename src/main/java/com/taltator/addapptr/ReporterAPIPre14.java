/*
 * Detects the end of a session on old Android versions by counting resumed activities. One minute
 * after a pause, if none are resumed, it finishes the session and reports it with each placement's
 * statistics, which are then cleared. A resume before then cancels the pending report.
 */
package com.taltator.addapptr;

import android.os.Handler;

import java.util.List;

/**
 * {@link Reporter} implementation for Android API versions older than 14.
 */
class ReporterAPIPre14 implements Reporter {
    /**
     * Delay in milliseconds for postDelayed: one minute.
     */
    private static final long handlerDelay = 60000;
    private int resumedActivitiesCount = 0;
    private SessionController sessionController;
    private Handler handler = null;
    private Runnable action = null;

    public ReporterAPIPre14(
            final SessionReporter sessionReporter,
            final StatisticsReporter statisticsReporter,
            final SessionController sessionController,
            final Session session,
            final List<Placement> placements) {
        this.sessionController = sessionController;

        // This Handler binds to the constructing thread's Looper, so the action runs there.
        handler = new Handler();
        action = new Runnable() {
            @Override
            public void run() {
                if (resumedActivitiesCount <= 0) {
                    // stopping session in controller immediately to know its state during waiting for report's completion
                    sessionController.finishSession();
                    sessionReporter.report(session);

                    for (final Placement p:placements) {
                        statisticsReporter.report(p);
                        p.getStats().clearCurrentStatistics();
                    }
                }
            }
        };
    }

    @Override
    public void onPause(final boolean fromListener) {
        resumedActivitiesCount--;
        sessionController.onPause();
        // Each pause posts the action again; removeCallbacks in onResume drops every pending copy.
        handler.postDelayed(action, handlerDelay);
    }

    @Override
    public void onResume(final boolean fromListener) {
        resumedActivitiesCount++;
        sessionController.onResume();
        if (handler != null && action != null) {
            handler.removeCallbacks(action);
        }
    }
}
