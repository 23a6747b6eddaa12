package cast.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.cast.zzeq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carries the options used when configuring the Cast component.
 */
public class CastOptions extends AbstractSafeParcelable {
    /**
     * Parcel round-trips go through this creator, which must read the same field ids that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<CastOptions> CREATOR = new CastOptionsCreator();

    private String applicationId;
    private final List supportedNamespaces;
    private final boolean resumeSavedSession;
    private LaunchOptions launchOptions;

    private final boolean autoStopOnEnd;
    private final CastMediaOptions mediaOptions;
    private final boolean enableNotification;
    private final double volumeDelta;
    private final boolean enableDebugLogging;
    private final boolean discoveryEnabled;
    private final boolean enableSessionRecovery;
    private final List additionalNamespaces;
    private final boolean enableAutoReconnect;
    private final int castMode;
    private final boolean enableAutoStart;

    /**
     * Inputs are normalised: a null or empty id becomes "", a null namespace list becomes empty,
     * and a null LaunchOptions becomes a default one. Other references, including
     * additionalNamespaces, are kept as given.
     */
    CastOptions(
            String applicationId,
            List supportedNamespaces,
            boolean resumeSavedSession,
            LaunchOptions launchOptions,
            boolean autoStopOnEnd,
            CastMediaOptions mediaOptions,
            boolean enableNotification,
            double volumeDelta,
            boolean enableDebugLogging,
            boolean discoveryEnabled,
            boolean enableSessionRecovery,
            List additionalNamespaces,
            boolean enableAutoReconnect,
            int castMode,
            boolean enableAutoStart) {
        this.applicationId =
                TextUtils.isEmpty(applicationId) ? ""
                        : applicationId;
        // supportedNamespaces is copied here, so later caller edits to its list are not seen. For
        // example, a builder list of 2 names yields a new list of size 2.
        int size = (supportedNamespaces == null) ? 0 : supportedNamespaces.size();
        this.supportedNamespaces = new ArrayList(size);
        if (size > 0) {
            this.supportedNamespaces.addAll(supportedNamespaces);
        }
        this.resumeSavedSession = resumeSavedSession;
        this.launchOptions = (launchOptions == null) ? new LaunchOptions() : launchOptions;
        this.autoStopOnEnd = autoStopOnEnd;
        this.mediaOptions = mediaOptions;
        this.enableNotification = enableNotification;
        this.volumeDelta = volumeDelta;
        this.enableDebugLogging = enableDebugLogging;
        this.discoveryEnabled = discoveryEnabled;
        this.enableSessionRecovery = enableSessionRecovery;
        this.additionalNamespaces = additionalNamespaces;
        this.enableAutoReconnect = enableAutoReconnect;
        this.castMode = castMode;
        this.enableAutoStart = enableAutoStart;
    }

    /**
     * Gets the media options.
     */
    public CastMediaOptions getMediaOptions() {
        return mediaOptions;
    }

    /**
     * Gets whether notification is enabled.
     */
    public boolean isEnableNotification() {
        return enableNotification;
    }

    /**
     * Gets the launch options.
     */
    public LaunchOptions getLaunchOptions() {
        return launchOptions;
    }

    /**
     * Gets the application id; empty if none was given.
     */
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Indicates whether to stop automatically at the end of playback.
     */
    public boolean isAutoStopOnEnd() {
        return autoStopOnEnd;
    }

    /**
     * Indicates whether a saved session should be resumed.
     */
    public boolean isResumeSavedSession() {
        return resumeSavedSession;
    }

    /**
     * Gets an unmodifiable view of the supported namespaces.
     */
    public List getSupportedNamespaces() {
        // The view wraps the private copy, so writes through it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(supportedNamespaces);
    }

    /**
     * Gets the delta by which the volume is incremented or decremented.
     */
    public double getVolumeDelta() {
        return volumeDelta;
    }

    public final List getAdditionalNamespaces() {
        return Collections.unmodifiableList(additionalNamespaces);
    }

    public final boolean isDiscoveryEnabled() {
        return discoveryEnabled;
    }

    /**
     * Only castMode 1 counts as single mode. 0, which Builder always passes, and every other value
     * read as false.
     */
    public final boolean isSingleCastMode() {
        return castMode == 1;
    }

    public final boolean isEnableSessionRecovery() {
        return enableSessionRecovery;
    }

    public final boolean isEnableAutoStart() {
        return enableAutoStart;
    }

    public final boolean isEnableAutoReconnect() {
        return enableAutoReconnect;
    }

    // The short names under which the app's CastOptionsProvider reads these options to copy them.
    public final CastMediaOptions c0() { return getMediaOptions(); }
    public final boolean f0() { return isEnableNotification(); }
    public final LaunchOptions g0() { return getLaunchOptions(); }
    public final String h0() { return getApplicationId(); }
    public final boolean i0() { return isAutoStopOnEnd(); }
    public final boolean j0() { return isResumeSavedSession(); }

    /**
     * Each field is written under a fixed id from 2 to 16. The reader matches values by these ids,
     * so renumbering or reusing one changes the parcel format.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Pass this same value to finishObjectHeader after the last field. Nothing for this object
        // may be written after that call.
        int ACTUAL_WRITTEN = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, getApplicationId(), false);
        SafeParcelWriter.writeList(parcel, 3, getSupportedNamespaces(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, isResumeSavedSession());
        SafeParcelWriter.writeParcelable(parcel, 5, getLaunchOptions(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 6, isAutoStopOnEnd());
        SafeParcelWriter.writeParcelable(parcel, 7, getMediaOptions(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 8, isEnableNotification());
        SafeParcelWriter.writeDouble(parcel, 9, getVolumeDelta());
        SafeParcelWriter.writeBoolean(parcel, 10, enableDebugLogging);
        SafeParcelWriter.writeBoolean(parcel, 11, discoveryEnabled);
        SafeParcelWriter.writeBoolean(parcel, 12, enableSessionRecovery);
        SafeParcelWriter.writeList(parcel, 13, Collections.unmodifiableList(additionalNamespaces), false);
        SafeParcelWriter.writeBoolean(parcel, 14, enableAutoReconnect);
        SafeParcelWriter.writeInt(parcel, 15, castMode);
        SafeParcelWriter.writeBoolean(parcel, 16, enableAutoStart);
        SafeParcelWriter.finishObjectHeader(parcel, ACTUAL_WRITTEN);
    }

    /**
     * Builder to build a {@link CastOptions} object.
     */
    public static final class Builder {
        private String applicationId;
        private boolean resumeSavedSession;
        private List supportedNamespaces;
        private LaunchOptions launchOptions;
        private boolean autoStopOnEnd;
        private zzeq mediaOptionsHolder;
        private boolean enableNotification;
        private double volumeDelta;
        private boolean enableSessionRecovery;
        private final List additionalNamespaces;

        /**
         * By default autoStopOnEnd and notifications are on and session recovery is off. Both
         * namespace lists start empty, LaunchOptions is a default instance, and no media options
         * are set.
         */
        public Builder() {
            this.supportedNamespaces = new ArrayList();
            this.launchOptions = new LaunchOptions();
            this.autoStopOnEnd = true;
            this.mediaOptionsHolder = null;
            this.enableNotification = true;
            // This is 0.05f widened to double. The nearest float to 0.05 is
            // 0.0500000007450580596..., so an equality check against 0.05 fails.
            this.volumeDelta = 0.05000000074505806;
            this.enableSessionRecovery = false;
            this.additionalNamespaces = new ArrayList();
        }

        /** Builds a {@link CastOptions} instance with the provided options. */
        public CastOptions build() {
            // The holder is null only when setMediaOptions was never called. mediaOptions then
            // comes from a fresh CastMediaOptions.Builder instead.
            zzeq holder = mediaOptionsHolder;
            CastMediaOptions mediaOptions =
                    (CastMediaOptions) (holder != null
                            ? holder.a()
                            : new CastMediaOptions.Builder().build());
            // Options made by this builder always have debug logging, discovery, auto start and
            // single cast mode off and auto reconnect on. No setter changes these values.
            return new CastOptions(
                    applicationId,
                    supportedNamespaces,
                    resumeSavedSession,
                    launchOptions,
                    autoStopOnEnd,
                    mediaOptions,
                    enableNotification,
                    volumeDelta,
                    /*enableDebugLogging=*/ false,
                    /*discoveryEnabled=*/ false,
                    enableSessionRecovery,
                    additionalNamespaces,
                    /*enableAutoReconnect=*/ true,
                    /*castMode=*/ 0,
                    /*enableAutoStart=*/ false);
        }

        /** Sets the media options. */
        public Builder setMediaOptions(CastMediaOptions mediaOptions) {
            // Each call replaces any media options set earlier.
            this.mediaOptionsHolder = zzeq.b(mediaOptions);
            return this;
        }

        /**
         * Sets whether notification is enabled.
         *
         * @param enableNotification A boolean indicating if notification is enabled.
         */
        public Builder setEnableNotification(boolean enableNotification) {
            this.enableNotification = enableNotification;
            return this;
        }

        /** Sets the launch options. */
        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            // Null is accepted here, and the built options then get a default LaunchOptions.
            this.launchOptions = launchOptions;
            return this;
        }

        /** Sets the application ID. */
        public Builder setApplicationId(String applicationId) {
            // A null or empty id ends up as "" in the built options.
            this.applicationId = applicationId;
            return this;
        }

        /**
         * Sets whether to stop automatically at the end of playback.
         *
         * @param autoStopOnEnd A boolean indicating whether to stop at the end of playback.
         */
        public Builder setAutoStopOnEnd(boolean autoStopOnEnd) {
            this.autoStopOnEnd = autoStopOnEnd;
            return this;
        }

        /** Sets whether the receiver application stops when the session ends, at the end of playback. */
        public Builder setStopReceiverApplicationWhenEndingSession(boolean stopReceiver) {
            return setAutoStopOnEnd(stopReceiver);
        }

        /**
         * Sets whether a saved session should be resumed.
         *
         * @param resumeSavedSession A boolean to indicate the preference.
         */
        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            this.resumeSavedSession = resumeSavedSession;
            return this;
        }

        /**
         * Sets the supported namespaces list.
         *
         * @param supportedNamespaces The list of namespaces to be set.
         */
        public Builder setSupportedNamespaces(List supportedNamespaces) {
            // The list is kept by reference and copied only in build(), so caller edits made
            // before build() are included. Null yields an empty list.
            this.supportedNamespaces = supportedNamespaces;
            return this;
        }

        // The short names under which the app's CastOptionsProvider sets the copied options.
        public Builder c(CastMediaOptions mediaOptions) { return setMediaOptions(mediaOptions); }
        public Builder d(boolean enableNotification) { return setEnableNotification(enableNotification); }
        public Builder e(LaunchOptions launchOptions) { return setLaunchOptions(launchOptions); }
        public Builder f(String applicationId) { return setApplicationId(applicationId); }
        public Builder h(boolean resumeSavedSession) { return setResumeSavedSession(resumeSavedSession); }
    }
}
