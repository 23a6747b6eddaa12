/*
 * Keeps one comma-separated string of registered module names, starting with a base entry, read
 * and written under the class lock.
 */
package com.google.android.exoplayer2;

import java.util.HashSet;

public abstract class LibraryInfo {
    private static final HashSet modules = new HashSet();
    private static String versions = "goog.exo.core";

    public static synchronized void registerModule(String str) {
        synchronized (LibraryInfo.class) {
            // HashSet.add returns false for a repeat, so each name is appended only once.
            if (modules.add(str)) {
                versions += ", " + str;
            }
        }
    }

    public static synchronized String getVersions() {
        String str;
        synchronized (LibraryInfo.class) {
            str = versions;
        }
        return str;
    }
}
