// Stand-in for the Google Cast framework's parcel creator of CastOptions (play-services-cast-framework,
// not served by any registry): reads back each field by the id that CastOptions.writeToParcel gives it.
package cast.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

public final class CastOptionsCreator implements Parcelable.Creator<CastOptions> {
    @Override
    public CastOptions createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String applicationId = null;
        List<Object> supportedNamespaces = new ArrayList<>();
        List<Object> additionalNamespaces = new ArrayList<>();
        LaunchOptions launchOptions = null;
        CastMediaOptions mediaOptions = null;
        boolean[] flags = new boolean[17];
        double volumeDelta = 0;
        int castMode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            switch (id) {
                case 2: applicationId = SafeParcelReader.createString(parcel, header); break;
                case 3: SafeParcelReader.readList(parcel, header, supportedNamespaces, getClass().getClassLoader()); break;
                case 5: launchOptions = SafeParcelReader.createParcelable(parcel, header, LaunchOptions.CREATOR); break;
                case 7: mediaOptions = SafeParcelReader.createParcelable(parcel, header, CastMediaOptions.CREATOR); break;
                case 9: volumeDelta = SafeParcelReader.readDouble(parcel, header); break;
                case 13: SafeParcelReader.readList(parcel, header, additionalNamespaces, getClass().getClassLoader()); break;
                case 15: castMode = SafeParcelReader.readInt(parcel, header); break;
                case 4: case 6: case 8: case 10: case 11: case 12: case 14: case 16:
                    flags[id] = SafeParcelReader.readBoolean(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CastOptions(applicationId, supportedNamespaces, flags[4], launchOptions, flags[6], mediaOptions,
                flags[8], volumeDelta, flags[10], flags[11], flags[12], additionalNamespaces, flags[14], castMode,
                flags[16]);
    }

    @Override
    public CastOptions[] newArray(int size) {
        return new CastOptions[size];
    }
}
