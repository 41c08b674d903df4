/*
 * Decrypts hex-encoded RC4 ciphertext into a string: hexToBytes turns each pair of hex characters
 * into one byte, rc4KeySchedule builds the 256-entry permutation from the key's default-charset
 * bytes, and rc4Process XORs each byte with the RC4 keystream. Because XOR with the keystream
 * undoes itself, the same process would also encrypt. The result bytes are decoded with the
 * platform default charset.
 */
package com.quarivo.f2c.ui.utils;

public class HexRc4Cipher {
    private static byte combineNibbles(byte high, byte low) {
        byte highValue;
        byte result;
        // Byte.decode reads one hex digit as 0 to 15 and throws NumberFormatException for any
        // other character. Example: '3' and 'f' give 3 << 4 ^ 15 = 63.
        highValue = Byte.decode("0x" + new String(new byte[]{high}))
                .byteValue();
        result = (byte) (Byte.decode("0x" + new String(
                new byte[]{low})).byteValue() ^ highValue << 4);
        return result;
    }

    public static String decryptHex(String hex, String key) {
        return hex == null || key == null ? null : new String(rc4Process(
                hexToBytes(hex), key));
    }

    private static byte[] rc4KeySchedule(String key) {
        int index;
        byte[] keyBytes = key.getBytes();
        byte[] state = new byte[256];

        for (index = 0; index < 256; ++index) {
            state[index] = (byte) index;
        }

        // A key with no bytes yields a null state, so rc4Process needs a non-empty key.
        if (keyBytes != null && keyBytes.length != 0) {
            index = 0;
            int keyIndex = 0;

            for (int j = 0; index < 256; ++index) {
                j = j + ((keyBytes[keyIndex] & 255) + (state[index] & 255)) & 255;
                byte swap = state[index];
                state[index] = state[j];
                state[j] = swap;
                ++keyIndex;
                keyIndex %= keyBytes.length;
            }

            return state;
        } else {
            return null;
        }
    }

    private static byte[] rc4Process(byte[] input, String key) {
        byte[] state = rc4KeySchedule(key);
        byte[] output = new byte[input.length];
        int i = 0;
        int j = 0;

        for (int position = 0; position < input.length; ++position) {
            // i is advanced before use, so the first keystream byte starts from state[1]; the
            // permutation is rebuilt for every call and changed in place here.
            i++;
            i &= 255;
            j = j + (state[i] & 255) & 255;
            byte swap = state[i];
            state[i] = state[j];
            state[j] = swap;
            int keyStreamIndex = (state[i] & 255) + (state[j] & 255) & 255;
            output[position] = (byte) (state[keyStreamIndex] ^ input[position]);
        }

        return output;
    }

    private static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] result = new byte[length / 2];
        byte[] hexBytes = hex.getBytes();

        // An odd-length hex string loses its last character, since only length / 2 pairs are read.
        for (int index = 0; index < length / 2; ++index) {
            int offset = index * 2;
            result[index] = combineNibbles(hexBytes[offset],
                    hexBytes[offset + 1]);
        }

        return result;
    }
}
