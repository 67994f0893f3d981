package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class z_2 {
    static final Charset a = Charset.forName("US-ASCII");
    static final Charset b = Charset.forName("UTF-8");
    static final Charset c = Charset.forName("ISO-8859-1");
    public static final byte[] d = {};
    public static final ByteBuffer e = ByteBuffer.wrap(d);
    public static final ByteString f = ByteString.copyFrom(d);

    /**
     * Null check through getClass(): a null obj throws NullPointerException, and any other obj is
     * returned unchanged.
     */
    static <T> T a(T obj) {
        obj.getClass();
        return obj;
    }

    /**
     * Same as a(), but the thrown NullPointerException carries the given message.
     */
    static <T> T b(T obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }

    public static String j(byte[] bytes) {
        return new String(bytes, b);
    }

    // Same values as Boolean.hashCode()
    public static int c(boolean value) {
        return value ? 1231 : 1237;
    }

    public static int d(byte[] bytes) {
        return e(bytes, 0, bytes.length);
    }

    /**
     * Folds the high 32 bits into the low 32, as Long.hashCode() does; for example 0x100000001L
     * gives 1 ^ 0x100000001, and its low 32 bits are 0.
     */
    public static int f(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static boolean g(byte[] bytes) {
        return Utf8.isValidUtf8(bytes);
    }

    /**
     * Both arguments are cast to MessageLite, so any other type throws ClassCastException.
     */
    static Object h(Object first, Object other) {
        return ((MessageLite) first).toBuilder().mergeFrom((MessageLite) other).buildPartial();
    }

    // Polynomial hash over the given byte range, seeded with hash
    static int i(int hash, byte[] bytes, int offset, int length) {
        // Bytes are signed, so values above 0x7F lower the hash. Overflow wraps silently.
        for (int index = offset; index < offset + length; index++) {
            hash = (hash * 31) + bytes[index];
        }
        return hash;
    }

    // Never returns 0
    static int e(byte[] bytes, int offset, int length) {
        // The length is used as the seed, so an empty range hashes to 0 and is returned as 1.
        int hash = i(length, bytes, offset, length);
        if (hash == 0) {
            return 1;
        }
        return hash;
    }

    public interface a_2 extends i_2<Boolean> {
    }

    public interface b_2 extends i_2<Double> {
    }

    public interface d_2<T extends c_2> {
        T a(int number);
    }

    public interface f_2 extends i_2<Float> {
    }

    public interface g_2 extends i_2<Integer> {
    }

    public interface e_2 {
        boolean a(int value);
    }

    public interface h_2 extends i_2<Long> {
    }

    public interface i_2<E> extends List<E>, RandomAccess {
        void C();

        i_2<E> H(int capacity);

        boolean V0();
    }

    public interface c_2 {
        int d();
    }
}
