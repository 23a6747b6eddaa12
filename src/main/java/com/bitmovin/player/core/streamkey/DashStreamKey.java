/*
 * Writes DASH stream keys as a binary record and reads them back. serialize writes a version int,
 * the "dash" tag, then the period, group, stream and track indices. DESERIALIZER starts reading at
 * the period index, so the caller must already have read the version and tag.
 */
package com.bitmovin.player.core.streamkey;

import com.bitmovin.player.core.offline.StreamKeySerializer;
import com.google.android.exoplayer2.offline.C_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DashStreamKey extends C_2 implements StreamKeySerializer<C_2> {
    public static StreamKeySerializer.Deserializer DESERIALIZER = new StreamKeySerializer.Deserializer("dash", 1) {
        @Override
        public StreamKeySerializer deserialize(DataInputStream stream, int version) throws IOException {
            int periodIndex = stream.readInt();
            int groupIndex = stream.readInt();
            int streamIndex = stream.readInt();
            // A version 0 record has no fourth int, so its track index becomes -1. For example,
            // version 0 with ints 0, 1, 2 gives trackIndex -1, while version 1 reads a fourth int.
            return new DashStreamKey(periodIndex, groupIndex, streamIndex, version > 0 ? stream.readInt() : -1);
        }
    };
    private final int trackIndex;

    public DashStreamKey(int periodIndex, int groupIndex, int streamIndex, int trackIndex) {
        super(periodIndex, groupIndex, streamIndex);
        this.trackIndex = trackIndex;
    }

    @Override
    public void serialize(DataOutputStream stream) throws IOException {
        // The leading 1 and "dash" match the tag and version given to DESERIALIZER's constructor.
        // The four ints that follow must stay in the order DESERIALIZER reads them.
        stream.writeInt(1);
        stream.writeUTF("dash");
        stream.writeInt(this.periodIndex);
        stream.writeInt(this.groupIndex);
        stream.writeInt(this.streamIndex);
        stream.writeInt(this.trackIndex);
    }
}
