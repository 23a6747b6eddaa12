/*
 * Writes HLS stream keys as a binary record and reads them back. serialize writes a version int,
 * the "hls" tag, then the group, stream and track indices. DESERIALIZER begins at the group index,
 * so the version and tag must already have been consumed.
 */
package com.bitmovin.player.core.streamkey;

import com.bitmovin.player.core.offline.StreamKeySerializer;
import com.google.android.exoplayer2.offline.C_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HlsStreamKey extends C_2 implements StreamKeySerializer<C_2> {
    public static StreamKeySerializer.Deserializer DESERIALIZER = new StreamKeySerializer.Deserializer("hls", 1) {
        @Override
        public StreamKeySerializer deserialize(DataInputStream stream, int version) throws IOException {
            int groupIndex = stream.readInt();
            int streamIndex = stream.readInt();
            // Records older than version 1 have no track index and get -1. Version 1 reads it as
            // the third int.
            return new HlsStreamKey(groupIndex, streamIndex, version > 0 ? stream.readInt() : -1);
        }
    };
    private final int trackIndex;

    public HlsStreamKey(int groupIndex, int streamIndex, int trackIndex) {
        super(groupIndex, streamIndex);
        this.trackIndex = trackIndex;
    }

    @Override
    public void serialize(DataOutputStream stream) throws IOException {
        // The 1 and "hls" match DESERIALIZER's constructor arguments. The three ints after them
        // must keep the order DESERIALIZER reads.
        stream.writeInt(1);
        stream.writeUTF("hls");
        stream.writeInt(this.groupIndex);
        stream.writeInt(this.streamIndex);
        stream.writeInt(this.trackIndex);
    }
}
