// Stand-in for the Millennial Media SDK: only what the adapters call.
package com.millennialmedia.android;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
