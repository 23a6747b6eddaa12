// Stand-in for the RecordView library's resource ids (not served by Maven Central): the id of the
// recording time counter inside a RecordView.
package com.devlomi.record_view;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int counter_tv = 0x7f7e0001;

        private id() {
        }
    }
}
