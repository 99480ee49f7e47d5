// Stand-in for the advertising-id client (AdvertisingIdClient): always answers that the services are not available.
package com.google.android.gms.ads.b;

public class a_2 {
    public interface Info {
        String a();
    }

    public static Info b(android.content.Context context) throws java.io.IOException, com.google.android.gms.b.b_2 {
        throw new com.google.android.gms.b.b_2();
    }
}
