// Stand-in for Crashlytics, a crash-reporting service that cannot be reached here: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
