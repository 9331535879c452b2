// Stand-in for the game's net.minecraft.network.FriendlyByteBuf (written for this project; not the game's code).
package net.minecraft.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer with separate read and write positions (big-endian, VarInts, UTF-8 strings, NBT). */
public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;

    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    /**
     * The game's buffer wraps a Netty ByteBuf; this stub grows its own array from 64 bytes.
     */
    public FriendlyByteBuf() { this(new byte[64], 0); }

    private FriendlyByteBuf(byte[] data, int writerIndex) {
        this.data = data;
        this.writerIndex = writerIndex;
    }

    // --- raw bytes ---
    private void ensure(int extra) {
        if (writerIndex + extra > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + extra));
    }

    private void need(int count) {
        if (readerIndex + count > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + count + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        need(1);
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public byte[] readBytes(int length) {
        need(length);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
        readerIndex += length;
        return out;
    }

    // --- fixed-size numbers ---
    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeShort(int value) { return writeByte(value >> 8).writeByte(value); }
    public short readShort() { return (short) ((readByte() & 0xFF) << 8 | (readByte() & 0xFF)); }

    public FriendlyByteBuf writeInt(int value) { return writeByte(value >> 24).writeByte(value >> 16).writeByte(value >> 8).writeByte(value); }
    public int readInt() { return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | (readByte() & 0xFF); }

    public FriendlyByteBuf writeFloat(float value) { return writeInt(Float.floatToIntBits(value)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    // --- VarInt: 7 bits per byte, high bit = more ---
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) { return writeVarInt(value); }
    /** readVarInt */
    public int m_130242_() { return readVarInt(); }

    // --- strings, ids ---
    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The game throws EncoderException here and also rejects text over three encoded bytes per
        // allowed character; this stub throws IllegalArgumentException and checks characters only.
        if (value.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public String readUtf() {
        int length = readVarInt();
        // The game throws DecoderException here and rejects decoded text over 32767 characters;
        // this stub throws IllegalStateException and skips the decoded check.
        if (length < 0 || length > MAX_STRING_LENGTH * 3) throw new IllegalStateException("The received encoded string buffer length is invalid: " + length);
        return new String(readBytes(length), StandardCharsets.UTF_8);
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String value) { return writeUtf(value); }
    /** readUtf */
    public String m_130277_() { return readUtf(); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return new ResourceLocation(readUtf()); }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return writeResourceLocation(id); }
    /** readResourceLocation */
    public ResourceLocation m_130281_() { return readResourceLocation(); }

    // --- NBT: binary compound, a single 0 byte for null ---
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            NbtIo.write(tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return writeBytes(bytes.toByteArray());
    }

    public CompoundTag readNbt() {
        need(1);
        if (data[readerIndex] == 0) {
            readerIndex++;
            return null;
        }
        // The game reads network NBT under a byte quota and fails when it is exceeded; this stub
        // reads with no size limit.
        ByteArrayInputStream in = new ByteArrayInputStream(data, readerIndex, writerIndex - readerIndex);
        int before = in.available();
        try {
            CompoundTag tag = NbtIo.read(new DataInputStream(in));
            readerIndex += before - in.available();
            return tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeNbt */
    public FriendlyByteBuf m_130079_(CompoundTag tag) { return writeNbt(tag); }
    /** readNbt */
    public CompoundTag m_130260_() { return readNbt(); }
}
