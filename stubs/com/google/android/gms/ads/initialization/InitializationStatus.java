// Stand-in for Google Mobile Ads (play-services-ads, not served here): the state of the ad adapters, by name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
