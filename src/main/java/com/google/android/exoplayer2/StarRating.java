/*
 * Represents a Rating with a positive maximum star count and an optional star value, where -1
 * means unrated. toBundle writes a type tag of 2 and both fields under keys from Util.intToKey,
 * and BUNDLE_CREATOR rebuilds an instance through fromBundle, which checks that tag.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

import base.HashUtil;
import util.Assertions;
import util.Util;

public final class StarRating extends Rating {
    public static final Bundleable.Creator BUNDLE_CREATOR;
    private static final String FIELD_MAX_STARS;
    private static final String FIELD_STAR_RATING;
    private final int maxStars;
    private final float starRating;

    static {
        // These keys must stay the same for bundles written by toBundle to be read back by
        // fromBundle.
        String intToKey = Util.intToKey(1);
        FIELD_MAX_STARS = intToKey;
        String intToKey2 = Util.intToKey(2);
        FIELD_STAR_RATING = intToKey2;
        BUNDLE_CREATOR = bundle -> fromBundle(bundle);
    }

    public StarRating(int i) {
        Assertions.checkArgument(i > 0, "maxStars must be a positive integer");
        this.maxStars = i;
        this.starRating = -1.0f;
    }

    public StarRating(int i, float f) {
        Assertions.checkArgument(i > 0, "maxStars must be a positive integer");
        // Bounds are inclusive: with maxStars 5, 0.0 and 5.0 pass while 5.5 or -0.5 fail, so a
        // stored rating can never equal the -1 unrated marker.
        Assertions.checkArgument(f >= 0.0f && f <= ((float) i), "starRating is out of range [0, maxStars]");
        this.maxStars = i;
        this.starRating = f;
    }

    private static StarRating fromBundle(Bundle bundle) {
        boolean z = false;
        if (bundle.getInt(Rating.FIELD_TYPE, -1) == 2) {
            z = true;
        }
        Assertions.checkArgument(z);
        // Missing keys default to 5 stars and -1, which yields an unrated five-star instance.
        int i = bundle.getInt(FIELD_MAX_STARS, 5);
        float f = bundle.getFloat(FIELD_STAR_RATING, -1.0f);
        // Exact float comparison works here because -1.0f is written and read back unchanged.
        return f == -1.0f ? new StarRating(i) : new StarRating(i, f);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StarRating)) {
            return false;
        }
        StarRating starRating = (StarRating) obj;
        return this.maxStars == starRating.maxStars && this.starRating == starRating.starRating;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two consistent.
        return HashUtil.hash(this.maxStars, this.starRating);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Rating.FIELD_TYPE, 2);
        bundle.putInt(FIELD_MAX_STARS, this.maxStars);
        bundle.putFloat(FIELD_STAR_RATING, this.starRating);
        return bundle;
    }
}
