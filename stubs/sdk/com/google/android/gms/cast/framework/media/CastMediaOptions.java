// Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.media.CastMediaOptions
// (play-services-cast-framework, not served by any registry): the media options that CastOptions
// carries, made by its Builder. Nothing sets or reads a media option here, so it holds none.
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

public class CastMediaOptions implements Parcelable {
    public static final Parcelable.Creator<CastMediaOptions> CREATOR = new Parcelable.Creator<CastMediaOptions>() {
        @Override
        public CastMediaOptions createFromParcel(Parcel parcel) {
            return new CastMediaOptions();
        }

        @Override
        public CastMediaOptions[] newArray(int size) {
            return new CastMediaOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final class Builder {
        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
