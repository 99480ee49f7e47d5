// Stand-in for the advertising-id client: always answers that the services are not available.
package com.google.android.gms.ads.identifier;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class AdvertisingIdClient {
    public interface Info {
        String getId();
    }

    public static Info getAdvertisingIdInfo(android.content.Context context) throws java.io.IOException, GooglePlayServicesNotAvailableException {
        // The real client returns info when Play services exist.
        throw new GooglePlayServicesNotAvailableException();
    }
}
