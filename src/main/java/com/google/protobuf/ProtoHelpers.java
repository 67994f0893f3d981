/*
 * Shared helpers for protobuf-style code: fixed charsets, empty byte-array, buffer and ByteString
 * values, null checks, hash functions that match Java's own Boolean and Long hashes, and
 * interfaces for lists of primitives and numbered enums. The byte hashes work in two steps:
 * hashCode over a range seeds partialHash with the range length, then turns a zero result into 1.
 */
package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class ProtoHelpers {
    static final Charset US_ASCII = Charset.forName("US-ASCII");
    static final Charset UTF_8 = Charset.forName("UTF-8");
    static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final byte[] EMPTY_BYTE_ARRAY = {};
    public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
    public static final ByteString EMPTY_BYTE_STRING = ByteString.copyFrom(EMPTY_BYTE_ARRAY);

    static <T> T checkNotNull(T obj) {
        // Calling getClass on null throws a NullPointerException with no message, which serves as
        // the null check; a non-null object is returned unchanged.
        obj.getClass();
        return obj;
    }

    /**
     * Same as checkNotNull(obj), but the thrown NullPointerException carries the given message.
     */
    static <T> T checkNotNull(T obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }

    public static String toStringUtf8(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    // Same values as Boolean.hashCode()
    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }

    public static int hashCode(byte[] bytes) {
        return hashCode(bytes, 0, bytes.length);
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low ones, giving the same value as Long.hashCode; for
        // example, 1L << 32 hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return Utf8.isValidUtf8(bytes);
    }

    /**
     * Both arguments are cast to MessageLite, so any other type throws ClassCastException.
     */
    static Object mergeMessage(Object first, Object other) {
        // buildPartial skips the check for unset required fields, so the merged message is
        // returned even when it is not fully initialized.
        return ((MessageLite) first).toBuilder().mergeFrom((MessageLite) other).buildPartial();
    }

    // Polynomial hash over the given byte range, seeded with hash
    static int partialHash(int hash, byte[] bytes, int offset, int length) {
        for (int index = offset; index < offset + length; index++) {
            // Bytes are signed, so 0xFF adds -1, and int overflow wraps without error.
            hash = (hash * 31) + bytes[index];
        }
        return hash;
    }

    // Never returns 0
    static int hashCode(byte[] bytes, int offset, int length) {
        // The seed is the length, so the range {1, 2} hashes as 2*31+1 = 63, then 63*31+2 = 1955.
        int hash = partialHash(length, bytes, offset, length);
        if (hash == 0) {
            return 1;
        }
        return hash;
    }

    public interface BooleanList extends ProtobufList<Boolean> {
    }

    public interface DoubleList extends ProtobufList<Double> {
    }

    public interface EnumLiteMap<T extends EnumLite> {
        T findValueByNumber(int number);
    }

    public interface FloatList extends ProtobufList<Float> {
    }

    public interface IntList extends ProtobufList<Integer> {
    }

    public interface EnumVerifier {
        boolean isInRange(int value);
    }

    public interface LongList extends ProtobufList<Long> {
    }

    public interface ProtobufList<E> extends List<E>, RandomAccess {
        void makeImmutable();

        ProtobufList<E> mutableCopyWithCapacity(int capacity);

        boolean isModifiable();
    }

    public interface EnumLite {
        int getNumber();
    }
}
