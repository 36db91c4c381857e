// Stand-in for the Millennial Media SDK: only what the adapters call.
package com.millennialmedia.android;

public interface MMAd {
    String getApid();
}
