// Stand-in for the Madvertise (liquidm) SDK: only what the adapters call.
package com.liquidm.sdk;

public interface Ad {
}
