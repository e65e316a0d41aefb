// Stand-in for the ad service's SDK (see README): there is no ad network here, so no error is ever reported.
package com.facebook.ads;

public class AdError {
}
