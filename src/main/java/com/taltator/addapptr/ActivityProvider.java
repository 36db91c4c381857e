/*
 * Supplies the current Activity to code that needs one on demand.
 */
package com.taltator.addapptr;

import android.app.Activity;

interface ActivityProvider {
    Activity getActivity();
}
