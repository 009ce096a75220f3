// Stand-in for Google Mobile Ads, which no registry here serves: no ad network is reachable.
package com.google.android.gms.ads;

/**
 * Built with no arguments, unlike the SDK's.
 */
public class LoadAdError extends AdError {
}
