package com.google.protobuf;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ProtoHelpersTest {

    @Test
    public void mergesTwoMessages() {
        Timestamp first = Timestamp.newBuilder().setSeconds(5).setNanos(7).build();
        Object merged = z_2.h(first, Timestamp.newBuilder().setNanos(9).build());
        assertEquals(Timestamp.newBuilder().setSeconds(5).setNanos(9).build(), merged);
        assertEquals(7, first.getNanos());
        assertThrows(ClassCastException.class, () -> z_2.h(first, "x"));
    }

    @Test
    public void hashesAsProtobufDoes() {
        byte[] bytes = "tử vi".getBytes(StandardCharsets.UTF_8);
        assertEquals(ByteString.copyFrom(bytes).hashCode(), z_2.d(bytes));
        assertEquals(1, z_2.d(new byte[0]));
        assertEquals(ByteString.copyFrom(bytes, 2, 3).hashCode(), z_2.e(bytes, 2, 3));
        assertEquals(Long.hashCode(-3L << 40), z_2.f(-3L << 40));
        assertEquals(Boolean.hashCode(true), z_2.c(true));
        assertEquals(Boolean.hashCode(false), z_2.c(false));
    }

    @Test
    public void readsUtf8() {
        byte[] bytes = "tử vi".getBytes(StandardCharsets.UTF_8);
        assertEquals("tử vi", z_2.j(bytes));
        assertTrue(z_2.g(bytes));
        assertFalse(z_2.g(new byte[] {(byte) 0xC3}));
    }
}
