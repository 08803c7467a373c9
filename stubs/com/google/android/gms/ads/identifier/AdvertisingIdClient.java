// Stand-in for Google Play services' AdvertisingIdClient: the id comes from the system property
// "ad.id" (there is no Play services here); like the real one it refuses the main thread and
// throws when no id is available.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        String id = System.getProperty("ad.id");
        if (id == null || id.isEmpty()) {
            throw new IOException("advertising id not available");
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
