/*
 * Checks ProtoHelpers against protobuf itself: a merge must equal a builder merge, and the hash
 * and UTF-8 helpers must agree with ByteString, Long, Boolean and the JDK encoder.
 */
package com.google.protobuf;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ProtoHelpersTest {

    @Test
    public void mergesTwoMessages() {
        Timestamp first = Timestamp.newBuilder().setSeconds(5).setNanos(7).build();
        // Only fields set in the second message override the first, so its nanos 9 replace 7 while
        // its default seconds leave 5 in place.
        Object merged = ProtoHelpers.mergeMessage(first, Timestamp.newBuilder().setNanos(9).build());
        assertEquals(Timestamp.newBuilder().setSeconds(5).setNanos(9).build(), merged);
        assertEquals(7, first.getNanos());
        assertThrows(ClassCastException.class, () -> ProtoHelpers.mergeMessage(first, "x"));
    }

    @Test
    public void hashesAsProtobufDoes() {
        byte[] bytes = "tử vi".getBytes(StandardCharsets.UTF_8);
        assertEquals(ByteString.copyFrom(bytes).hashCode(), ProtoHelpers.hashCode(bytes));
        assertEquals(1, ProtoHelpers.hashCode(new byte[0]));
        // Offset 2, length 3 starts inside the three UTF-8 bytes of ử (indices 1 to 3), so the
        // range hash works on raw bytes, not whole characters.
        assertEquals(ByteString.copyFrom(bytes, 2, 3).hashCode(), ProtoHelpers.hashCode(bytes, 2, 3));
        assertEquals(Long.hashCode(-3L << 40), ProtoHelpers.hashLong(-3L << 40));
        assertEquals(Boolean.hashCode(true), ProtoHelpers.hashBoolean(true));
        assertEquals(Boolean.hashCode(false), ProtoHelpers.hashBoolean(false));
    }

    @Test
    public void readsUtf8() {
        byte[] bytes = "tử vi".getBytes(StandardCharsets.UTF_8);
        assertEquals("tử vi", ProtoHelpers.toStringUtf8(bytes));
        assertTrue(ProtoHelpers.isValidUtf8(bytes));
        // 0xC3 opens a two-byte sequence, so on its own it is truncated and invalid.
        assertFalse(ProtoHelpers.isValidUtf8(new byte[] {(byte) 0xC3}));
    }
}
