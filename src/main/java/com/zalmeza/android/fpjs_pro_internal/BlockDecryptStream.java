/*
 * Decrypts a source of 16-byte ciphertext blocks as it is read and hands out the plaintext through
 * the usual InputStream reads. Every read path goes through fillBuffer. It pulls one full block
 * from the buffered source, has decryptBlock turn it into outputBlock, and reads one byte ahead to
 * learn whether that block is the last. On the last block the final plaintext byte gives a padding
 * length, which is cut from what the reads return. decryptBlock uses round keys expanded once in
 * the constructor and word orderings taken from the inverted permutation tables.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that decrypts its source in 16-byte blocks.
 */
public final class BlockDecryptStream extends FilterInputStream {
    /**
     * Number of rounds: decryptBlock runs rounds - 1 table rounds plus one final S-box round,
     * reading round-key words up to index 4 * rounds + 3 (43 for rounds = 10).
     */
    private final int rounds;
    private final int[] roundKeys;

    // Inverse of each permutation table passed to the constructor.
    private final byte[][] permutations;

    /**
     * Four 32-bit working words of the block being decrypted, reused for every block.
     */
    private final int[] state = new int[4];
    /**
     * Raw ciphertext of the current block, filled from the source by fillBuffer.
     */
    private final byte[] inBlock = new byte[16];
    /**
     * Plaintext of the current block; the read methods hand out its bytes from bufferPos up to
     * blockLength.
     */
    private final byte[] outputBlock = new byte[16];
    private int blockCounter = 1; // starts at index 1

    private final int maxCounter = 100, maxCounterLimit = 100;

    /**
     * Lookahead byte from the source. Integer.MAX_VALUE marks that nothing has been read yet, and
     * -1 means the source is exhausted, which makes the current block the last one.
     */
    private int nextByte = Integer.MAX_VALUE;
    /**
     * Starting at 16 marks the buffer as used up, so the first fillBuffer call loads a block.
     */
    private int bufferPos = 16;
    /**
     * Usable bytes in outputBlock: 16 for every block but the last, where the padding is removed.
     */
    private int blockLength = 16;

    /**
     * Shared lookup tables: invSbox for the final round, invTable0-3 for the middle rounds.
     */
    private final static byte[] invSbox = AesTables.INV_SBOX;
    private final static int[] invTable0 = AesTables.T0;
    private final static int[] invTable1 = AesTables.T1;
    private final static int[] invTable2 = AesTables.T2;
    private final static int[] invTable3 = AesTables.T3;

    // Creates a stream that decrypts the given stream block by block
    public BlockDecryptStream(InputStream inner, int rounds, byte[] key, byte[][] permutations) {
        this(inner, rounds, key, permutations, (byte)0);
    }

    private BlockDecryptStream(InputStream inner, int rounds, byte[] key, byte[][] permutations, byte dud) {
        // The 4096-byte buffer absorbs the single-byte lookahead reads that fillBuffer makes after
        // each block.
        super(new BufferedInputStream(inner, 4096));
        this.rounds = rounds;
        this.roundKeys = AesTables.keyExpansion(key, rounds);

        // inverse[p[i]] = i, so {1,2,3,0} becomes {3,0,1,2}. A value outside the table's index
        // range throws ArrayIndexOutOfBoundsException. decryptBlock indexes state with entries
        // [0..3][0..3], so it needs at least four tables of at least four entries holding 0-3.
        byte[][] permutationInverses = new byte[permutations.length][];
        for (int perm = 0; perm < permutations.length; ++perm) {
            permutationInverses[perm] = new byte[permutations[perm].length];
            for (int i = 0; i < permutations[perm].length; ++i) {
                permutationInverses[perm][permutations[perm][i]] = (byte) i;
            }
        }
        this.permutations = permutationInverses;
    }

    @Override
    public final int read() throws IOException {
        this.fillBuffer();
        // Just after fillBuffer, bufferPos can only equal blockLength once the trimmed last block
        // is used up, so this is end of stream.
        if (this.bufferPos >= this.blockLength) {
            return -1;
        } else {
            byte res = this.outputBlock[this.bufferPos++];
            return res & 0xFF;
        }
    }

    @Override
    public final int read(byte[] output) throws IOException {
        return this.read(output, 0, output.length);
    }

    @Override
    public final int read(byte[] output, int offset, int len) throws IOException {
        // Copies one byte at a time and calls fillBuffer before each, so one call can span several
        // blocks; len 0 returns 0 without touching the source.
        int targetEnd = offset + len;
        for (int i = offset; i < targetEnd; ++i) {
            this.fillBuffer();
            if (this.bufferPos >= this.blockLength) {
                // Returns -1 only when nothing was copied, otherwise i - offset. For example,
                // offset 2 and len 10 stopping at i = 7 returns 5.
                return i == offset ? -1 : len - (targetEnd - i);
            }
            output[i] = this.outputBlock[this.bufferPos++];
        }
        return len;
    }

    @Override
    public final long skip(long count) throws IOException {
        long n;
        // Skips by reading byte by byte, so padding and block boundaries work as in read; a count
        // of zero or less returns 0.
        for (n = 0; n < count; ++n) {
            if (this.read() == -1) {
                return n;
            }
        }
        return n;
    }

    @Override
    public final int available() throws IOException {
        // May load a block, which can block on the source. The count covers only the rest of the
        // current block, not the whole stream.
        this.fillBuffer();
        return this.blockLength - this.bufferPos;
    }

    @Override
    public final void close() throws IOException {
        super.close();
    }

    @Override
    public final boolean markSupported() {
        // mark and reset below do nothing, so the stream cannot be rewound.
        return false;
    }

    @Override
    public final synchronized void mark(int readLimit) {
        // ignore
    }

    @Override
    public final synchronized void reset() throws IOException {
        // ignore
    }

    private int fillBuffer() throws IOException {
        // The lookahead is read here only on the first call; after that, it is refreshed right
        // after each block.
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = this.in.read();
        }

        // fill a block
        if (this.bufferPos == 16) {
            // The lookahead byte becomes the block's first byte. An exhausted source at this point
            // throws, so an empty source throws instead of reporting end of stream.
            this.inBlock[0] = (byte)this.nextByte;
            if (this.nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int pos = 1;
            int count;
            // Loops because one read may return fewer bytes than asked. It stops on 0 or -1, and
            // any block shorter than 16 bytes throws, so the source length must be a multiple of
            // 16.
            while ((count = this.in.read(this.inBlock, pos, this.inBlock.length - pos)) > 0) {
                pos += count;
                if (pos >= this.inBlock.length) {
                    break;
                }
            }
            if (pos < this.inBlock.length) {
                throw new IllegalStateException("unexpected block size");
            }

            // always decrypt in this case
            if (this.maxCounter == this.maxCounterLimit) {
                this.decryptBlock(this.inBlock, this.outputBlock);
            } else {
                // decrypt block normally
                if (this.blockCounter <= this.maxCounter) {
                    this.decryptBlock(this.inBlock, this.outputBlock);
                }
                // after counter threshold, pass through
                else {
                    System.arraycopy(this.inBlock, 0, this.outputBlock, 0, this.inBlock.length);
                }

                if (this.blockCounter < this.maxCounterLimit)
                    ++this.blockCounter;
                else
                    this.blockCounter = 1;
            }

            // Reads one byte ahead: -1 means this block was the last, so its padding is trimmed.
            this.nextByte = this.in.read();
            this.bufferPos = 0;
            // The last plaintext byte gives the padding length, so a final byte of 4 leaves 12
            // usable bytes. After a trimmed block is used up, bufferPos stays below 16, so later
            // calls load nothing and report end of stream.
            this.blockLength = this.nextByte < 0 ? 16 - (this.outputBlock[15] & 0xFF) : 16;
        }

        return this.blockLength;
    }

    /**
     * Round keys are consumed in order, four words per round: words 0-3 on loading, four per
     * middle round, and the last four in the final round.
     */
    private void decryptBlock(byte[] input, byte[] output) {
        // load the block into the state and add the first round key
        this.state[0] = ((input[0] << 24 | (input[1] & 0xff) << 16 | (input[2] & 0xff) << 8 | input[3] & 0xff) ^ this.roundKeys[0]);
        this.state[1] = ((input[4] << 24 | (input[5] & 0xff) << 16 | (input[6] & 0xff) << 8 | input[7] & 0xff) ^ this.roundKeys[1]);
        this.state[2] = ((input[8] << 24 | (input[9] & 0xff) << 16 | (input[10] & 0xff) << 8 | input[11] & 0xff) ^ this.roundKeys[2]);
        this.state[3] = ((input[12] << 24 | (input[13] & 0xff) << 16 | (input[14] & 0xff) << 8 | input[15] & 0xff) ^ this.roundKeys[3]);

        int round = 1;
        // Next round-key word; after the loop it equals 4 * rounds, e.g. 40 for rounds = 10, so
        // the final round reads words 40-43.
        int key = 4;

        // middle rounds: table lookups through the permuted state words plus the round key
        while (round < this.rounds) {
            // Output word j takes its top byte from state[permutations[0][j]], its second from
            // state[permutations[1][j]], and so on. The new words go to locals first because each
            // reads several old words, and writing state in place would feed updated words into
            // later ones.
            int s0 = (invTable0[this.state[this.permutations[0][0]] >>> 24] ^
                    invTable1[this.state[this.permutations[1][0]] >>> 16 & 0xFF] ^
                    invTable2[this.state[this.permutations[2][0]] >>> 8 & 0xFF] ^
                    invTable3[this.state[this.permutations[3][0]] & 0xFF] ^
                    this.roundKeys[key++]);
            int s1 = (invTable0[this.state[this.permutations[0][1]] >>> 24] ^
                    invTable1[this.state[this.permutations[1][1]] >>> 16 & 0xFF] ^
                    invTable2[this.state[this.permutations[2][1]] >>> 8 & 0xFF] ^
                    invTable3[this.state[this.permutations[3][1]] & 0xFF] ^
                    this.roundKeys[key++]);
            int s2 = (invTable0[this.state[this.permutations[0][2]] >>> 24] ^
                    invTable1[this.state[this.permutations[1][2]] >>> 16 & 0xFF] ^
                    invTable2[this.state[this.permutations[2][2]] >>> 8 & 0xFF] ^
                    invTable3[this.state[this.permutations[3][2]] & 0xFF] ^
                    this.roundKeys[key++]);
            int s3 = (invTable0[this.state[this.permutations[0][3]] >>> 24] ^
                    invTable1[this.state[this.permutations[1][3]] >>> 16 & 0xFF] ^
                    invTable2[this.state[this.permutations[2][3]] >>> 8 & 0xFF] ^
                    invTable3[this.state[this.permutations[3][3]] & 0xFF] ^
                    this.roundKeys[key++]);
            this.state[0] = s0;
            this.state[1] = s1;
            this.state[2] = s2;
            this.state[3] = s3;

            ++round;
        }

        // last round: S-box lookups and the final round key
        int k = this.roundKeys[key++];
        // Same byte selection as the middle rounds, but through invSbox and XOR with the matching
        // byte of the round-key word; the byte cast keeps only the low 8 bits of each shifted key.
        output[0] = (byte)(invSbox[this.state[this.permutations[0][0]] >>> 24] ^ k >>> 24);
        output[1] = (byte)(invSbox[this.state[this.permutations[1][0]] >>> 16 & 0xFF] ^ k >>> 16);
        output[2] = (byte)(invSbox[this.state[this.permutations[2][0]] >>> 8 & 0xFF] ^ k >>> 8);
        output[3] = (byte)(invSbox[this.state[this.permutations[3][0]] & 0xFF] ^ k);

        k = this.roundKeys[key++];
        output[4] = (byte)(invSbox[this.state[this.permutations[0][1]] >>> 24] ^ k >>> 24);
        output[5] = (byte)(invSbox[this.state[this.permutations[1][1]] >>> 16 & 0xFF] ^ k >>> 16);
        output[6] = (byte)(invSbox[this.state[this.permutations[2][1]] >>> 8 & 0xFF] ^ k >>> 8);
        output[7] = (byte)(invSbox[this.state[this.permutations[3][1]] & 0xFF] ^ k);

        k = this.roundKeys[key++];
        output[8] = (byte)(invSbox[this.state[this.permutations[0][2]] >>> 24] ^ k >>> 24);
        output[9] = (byte)(invSbox[this.state[this.permutations[1][2]] >>> 16 & 0xFF] ^ k >>> 16);
        output[10] = (byte)(invSbox[this.state[this.permutations[2][2]] >>> 8 & 0xFF] ^ k >>> 8);
        output[11] = (byte)(invSbox[this.state[this.permutations[3][2]] & 0xFF] ^ k);

        k = this.roundKeys[key];
        output[12] = (byte)(invSbox[this.state[this.permutations[0][3]] >>> 24] ^ k >>> 24);
        output[13] = (byte)(invSbox[this.state[this.permutations[1][3]] >>> 16 & 0xFF] ^ k >>> 16);
        output[14] = (byte)(invSbox[this.state[this.permutations[2][3]] >>> 8 & 0xFF] ^ k >>> 8);
        output[15] = (byte)(invSbox[this.state[this.permutations[3][3]] & 0xFF] ^ k);
    }
}
