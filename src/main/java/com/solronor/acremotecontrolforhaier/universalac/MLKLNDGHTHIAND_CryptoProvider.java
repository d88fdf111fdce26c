/*
 * Registers a JCA provider whose SecureRandom "SHA1PRNG" is served by the nested generator. The
 * generator keeps a 20-byte state built by hashing its seeds, plus a block counter that feeds each
 * output block. Output repeats across runs only if setSeed is called before the first nextBytes.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Serves SecureRandom "SHA1PRNG" with the app's own SHA-1 based generator. Seeded before its first
 * use, it returns the same bytes for the same seed on every run and device, which keeps the key of
 * the saved favourites reproducible.
 */
public class MLKLNDGHTHIAND_CryptoProvider extends Provider {

    public MLKLNDGHTHIAND_CryptoProvider() {
        super("MLKLNDGHTHIAND_Crypto", 1.0, "SHA1PRNG from SHA-1 of seed and counter");
        // The provider creates the generator by reflection from this class name, so SHA1PRNG must
        // stay public and static, with a no-argument constructor.
        put("SecureRandom.SHA1PRNG", SHA1PRNG.class.getName());
    }

    /**
     * Block i of the output is SHA-1(state + i). Each seed is mixed into the state as
     * SHA-1(state + seed). A generator used before any seed seeds itself from the platform.
     */
    public static class SHA1PRNG extends SecureRandomSpi {
        private byte[] state;
        private long counter;

        @Override
        protected void engineSetSeed(byte[] seed) {
            // A later seed is mixed into the state rather than replacing it, and the counter is
            // not reset. Seeding with A and then B therefore gives different output than seeding
            // with B alone.
            state = state == null ? sha1(seed) : sha1(state, seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            if (state == null) {
                engineSetSeed(engineGenerateSeed(20));
            }
            // Output is cut from whole 20-byte blocks. Asking for 45 bytes hashes counters 0, 1
            // and 2, copies 20, 20 and 5 bytes, and drops the last 15 bytes of block 2.
            for (int i = 0; i < bytes.length; i += 20) {
                // The counter enters the hash as four big-endian bytes, so only its low 32 bits
                // matter.
                byte[] block = sha1(state, new byte[]{(byte) (counter >> 24), (byte) (counter >> 16), (byte) (counter >> 8), (byte) counter});
                counter++;
                System.arraycopy(block, 0, bytes, i, Math.min(20, bytes.length - i));
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return new SecureRandom().generateSeed(numBytes);
        }

        private static byte[] sha1(byte[]... parts) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                for (byte[] part : parts) {
                    digest.update(part);
                }
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
