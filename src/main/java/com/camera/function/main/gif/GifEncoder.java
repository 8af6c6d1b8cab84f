/*
 * Encodes bitmaps into one looping GIF file: setFirstFrame must come first, start writes the
 * header, palette, loop block and first frame, addFrame appends frames, and finish writes the
 * trailer and closes the file. Each frame is mapped to the fixed palette by bit masking and
 * LZW-compressed through a hash table into length-prefixed sub-blocks; the stream, screen size and
 * bit-packing state are shared between these calls.
 */
package com.camera.function.main.gif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a that loops: the size is the first frame's, every frame shows for
 * 250 ms (4 frames a second) and is mapped onto a fixed 256-colour palette (3 bits red, 3 green,
 * 2 blue) and LZW-compressed.
 */
public class GifEncoder {
    private static final int DELAY_CENTISECONDS = 25;
    /**
     * A table size above 4096, the most codes LZW can define, so probing always finds a free slot
     * before a clear.
     */
    private static final int HASH_SIZE = 5003;

    private Bitmap firstFrame;
    private OutputStream out;
    private int width;
    private int height;

    public boolean setFirstFrame(Bitmap frame) {
        firstFrame = frame;
        return frame != null;
    }

    public boolean start(String path) throws IOException {
        // The first frame fixes the logical screen size; start throws a NullPointerException if
        // setFirstFrame was given null.
        width = firstFrame.getWidth();
        height = firstFrame.getHeight();
        out = new BufferedOutputStream(new FileOutputStream(path));
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // global colour table of 256 entries, 8 bits of colour resolution
        out.write(0xF7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            // Entry i holds red in bits 7..5, green in 4..2 and blue in 1..0, each stretched to
            // 0..255; index 241 (111 100 01) gives 255, 145, 85.
            out.write((i >> 5) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        // NETSCAPE2.0 block: repeat forever
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // A 3-byte sub-block: id 1, a little-endian loop count of 0, which repeats forever, then
        // the block terminator.
        out.write(new byte[]{3, 1, 0, 0, 0});
        return addFrame(firstFrame);
    }

    public boolean addFrame(Bitmap frame) throws IOException {
        if (frame.getWidth() != width || frame.getHeight() != height) {
            // Frames of another size are scaled to the first frame's, so every image covers the
            // whole screen.
            frame = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] indices = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int pixel = argb[i];
            // Keeps the top 3 bits of red and green and the top 2 of blue: 0xFF8040 becomes 0xE0 |
            // 0x10 | 0x01 = 241.
            indices[i] = (byte) ((((pixel >> 16) & 0xE0)) | (((pixel >> 8) & 0xE0) >> 3) | ((pixel & 0xC0) >> 6));
        }
        // graphic control extension: no disposal, delay, no transparency
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
        writeShort(DELAY_CENTISECONDS);
        out.write(new byte[]{0, 0});
        // image descriptor: the whole screen, global colour table
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // No local colour table and no interlacing; the following byte is the LZW minimum code
        // size of 8.
        out.write(0);
        out.write(8);
        compress(indices);
        return true;
    }

    public boolean finish() throws IOException {
        out.write(0x3B);
        out.close();
        out = null;
        return true;
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    // LZW with 8-bit roots, clear code 256, end code 257 and codes of 9 to 12 bits.
    private final byte[] block = new byte[255];
    private int blockLength;
    private int bitBuffer;
    private int bitCount;
    private int codeSize;
    private int nextCode;

    private void compress(byte[] pixels) throws IOException {
        int[] keys = new int[HASH_SIZE];
        int[] codes = new int[HASH_SIZE];
        Arrays.fill(keys, -1);
        blockLength = 0;
        bitBuffer = 0;
        bitCount = 0;
        codeSize = 9;
        // Codes 0..255 are the palette indices themselves, so the first new string gets 258.
        nextCode = 258;
        // Each image starts with a clear code so the decoder begins with a fresh table.
        emit(256);
        int prefix = pixels[0] & 0xFF;
        for (int i = 1; i < pixels.length; i++) {
            int index = pixels[i] & 0xFF;
            int key = (prefix << 8) | index;
            // The key packs a 12-bit code and an 8-bit index, so it is unique; both hash terms
            // stay below 4096, so the slot is never negative, and collisions probe downward,
            // wrapping from 0 to the last slot.
            int slot = ((index << 4) ^ prefix) % HASH_SIZE;
            while (keys[slot] != -1 && keys[slot] != key) {
                slot = slot == 0 ? HASH_SIZE - 1 : slot - 1;
            }
            if (keys[slot] == key) {
                prefix = codes[slot];
                continue;
            }
            emit(prefix);
            // Below 4096 the new string gets the next code; at 4096 a clear code goes out instead
            // and the table and code width reset.
            if (nextCode < 4096) {
                keys[slot] = key;
                codes[slot] = nextCode++;
            } else {
                emit(256);
                Arrays.fill(keys, -1);
                codeSize = 9;
                nextCode = 258;
            }
            prefix = index;
        }
        // Flushes the last pending string, the end code and any partial byte left in the bit
        // buffer.
        emit(prefix);
        emit(257);
        if (bitCount > 0) {
            addByte(bitBuffer & 0xFF);
        }
        flushBlock();
        out.write(0);
    }

    private void emit(int code) throws IOException {
        // Codes are packed least significant bit first: emitting 256 at 9 bits writes byte 0x00
        // and leaves value 1 with bitCount 1.
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            addByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        // the decoder widens its codes once its table reaches the current limit
        if (nextCode >= (1 << codeSize) && codeSize < 12) {
            // Once nextCode reaches 512 after a 9-bit code, later codes are 10 bits wide; 12 is
            // the ceiling.
            codeSize++;
        }
    }

    private void addByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        // A sub-block holds at most 255 bytes, written after its length byte.
        if (blockLength == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
            blockLength = 0;
        }
    }
}
