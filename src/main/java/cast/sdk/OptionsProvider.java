/*
 * Supplies CastOptions and a list of additional session providers for a given Context.
 */
package cast.sdk;

import android.content.Context;

import java.util.List;

public interface OptionsProvider
{
    CastOptions getCastOptions(Context p0);

    List getAdditionalSessionProviders(Context p0);
}
