/*
 * Builds a final map once, from the given Bundle, by calling h_2.a with a fixed key string.
 */
package cast.sdk;

import android.os.Bundle;

import java.util.Map;

public class CastStatusCodeMap {
    private final Map statusCodeMap;

    public CastStatusCodeMap(Bundle bundle) {
        this.statusCodeMap =
                com.google.android.gms.internal.cast.h_2.a(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }

}
