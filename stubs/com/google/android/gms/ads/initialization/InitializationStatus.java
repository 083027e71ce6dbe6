// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK, not served on Maven Central): the argument of the initialization callback, with no members.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
