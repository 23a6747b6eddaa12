// Stand-in for the Google Cast framework's com.google.android.gms.cast.LaunchOptions
// (play-services-cast, not served by any registry): the receiver launch options that CastOptions
// carries. Nothing sets or reads a launch option here, so it holds none.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchOptions implements Parcelable {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new Parcelable.Creator<LaunchOptions>() {
        @Override
        public LaunchOptions createFromParcel(Parcel parcel) {
            return new LaunchOptions();
        }

        @Override
        public LaunchOptions[] newArray(int size) {
            return new LaunchOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
