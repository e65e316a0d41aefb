// Stand-in for the ad service's SDK (see README): there is no ad network here. An ad that the listener is told about.
package com.facebook.ads;

public interface Ad {
}
