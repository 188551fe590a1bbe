// Stand-in for Google's API client, which is not served here: just the type that the code declares.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
