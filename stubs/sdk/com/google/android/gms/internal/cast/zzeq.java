// Stand-in for the Google Cast framework's internal holder com.google.android.gms.internal.cast.zzeq
// (play-services-cast-framework, not served by any registry), in which CastOptions.Builder keeps
// the media options it is given: b(value) holds a value, a() gives it back.
package com.google.android.gms.internal.cast;

public final class zzeq<T> {
    private final T value;

    private zzeq(T value) {
        this.value = value;
    }

    public static <T> zzeq<T> b(T value) {
        return new zzeq<>(value);
    }

    public T a() {
        return value;
    }
}
