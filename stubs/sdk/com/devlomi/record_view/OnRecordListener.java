// Stand-in for the RecordView library's com.devlomi.record_view.OnRecordListener (not served by
// Maven Central): what a RecordView tells its owner about a recording gesture.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    void onFinish(long recordTime, boolean limitReached);

    void onLessThanSecond();
}
