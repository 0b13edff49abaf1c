/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.security.EncryptedString.
 */
package com.telrator.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A secret held only in encrypted form. The default form is "ENC:" followed by the Base64 of a
 * random 12-byte IV and the AES/GCM cipher text under a random 256-bit key made once per process;
 * so it can be decrypted only in the process that made it. {@link #getEncrypted(String, String)}
 * re-encrypts the clear text under a given algorithm and key text for the server.
 */
public final class EncryptedString {
    private static final String MARKER = "ENC:";
    private static final int GCM_IV = 12;
    private static final int GCM_TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final SecretKey DEFAULT_KEY = newDefaultKey();
    private static final Pattern ALGORITHM = Pattern.compile("\\s*([A-Za-z]+)\\D*(\\d+)?.*");

    private final String encrypted;

    private EncryptedString(String encrypted) {
        this.encrypted = encrypted;
    }

    public static EncryptedString createFromClearText(String clearText) {
        Objects.requireNonNull(clearText, "clearText");
        return createFromClearText(clearText.getBytes(StandardCharsets.UTF_8));
    }

    public static EncryptedString createFromClearText(byte[] clearText) {
        Objects.requireNonNull(clearText, "clearText");
        byte[] iv = randomBytes(GCM_IV);
        byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, "AES/GCM/NoPadding", DEFAULT_KEY,
                new GCMParameterSpec(GCM_TAG_BITS, iv), clearText);
        return new EncryptedString(MARKER + Base64.getEncoder().encodeToString(concat(iv, cipherText)));
    }

    /** Takes text in the form {@link #getEncrypted()} gives; IllegalArgumentException when it is not or does not decrypt. */
    public static EncryptedString createFromEncryptedText(String encryptedText) {
        if (!isEncryptedString(encryptedText))
            throw new IllegalArgumentException("Not an encrypted string");
        EncryptedString result = new EncryptedString(encryptedText);
        Arrays.fill(result.clearBytes(), (byte) 0);
        return result;
    }

    /** True only for a String in the encrypted form ("ENC:" and Base64 of IV, cipher text and tag). */
    public static boolean isEncryptedString(Object value) {
        if (!(value instanceof String) || !((String) value).startsWith(MARKER))
            return false;
        try {
            return Base64.getDecoder().decode(((String) value).substring(MARKER.length())).length >= GCM_IV + GCM_TAG_BITS / 8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The encrypted form, under the process key. */
    public String getEncrypted() {
        return encrypted;
    }

    /**
     * The clear text encrypted with the given algorithm and key text, as Base64 of IV followed by
     * cipher text. Algorithms: "AES" (GCM; 128, 192 or 256 bits, default 128), "DES" (CBC) and
     * "Blowfish" (CBC; 32 to 448 bits, default 128); a key size may follow the name, e.g.
     * "AES 256". The key bytes are the leading bytes of the SHA-512 of the key text (UTF-8).
     */
    public String getEncrypted(String algorithm, String key) {
        if (algorithm == null || key == null)
            throw new IllegalArgumentException("Encryption algorithm and key are required");
        Matcher m = ALGORITHM.matcher(algorithm);
        if (!m.matches())
            throw new IllegalArgumentException("Unsupported encryption algorithm: " + algorithm);
        String name = m.group(1).toUpperCase(Locale.ROOT);
        Integer bits = m.group(2) == null ? null : Integer.valueOf(m.group(2));
        String transformation;
        int keyBits;
        byte[] iv;
        AlgorithmParameterSpec params;
        if (name.equals("AES")) {
            transformation = "AES/GCM/NoPadding";
            keyBits = bits == null ? 128 : bits;
            iv = randomBytes(GCM_IV);
            params = new GCMParameterSpec(GCM_TAG_BITS, iv);
        } else if (name.equals("DES") || name.equals("BLOWFISH")) {
            transformation = (name.equals("DES") ? "DES" : "Blowfish") + "/CBC/PKCS5Padding";
            keyBits = name.equals("DES") ? 64 : bits == null ? 128 : bits;
            iv = randomBytes(8);
            params = new IvParameterSpec(iv);
        } else {
            throw new IllegalArgumentException("Unsupported encryption algorithm: " + algorithm);
        }
        if (keyBits % 8 != 0 || keyBits < 32 || keyBits > 512)
            throw new IllegalArgumentException("Unsupported key size: " + algorithm);
        byte[] keyBytes;
        try {
            keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(key.getBytes(StandardCharsets.UTF_8)), keyBits / 8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, transformation.substring(0, transformation.indexOf('/')));
        byte[] clear = clearBytes();
        try {
            return Base64.getEncoder().encodeToString(concat(iv, crypt(Cipher.ENCRYPT_MODE, transformation, secretKey, params, clear)));
        } finally {
            Arrays.fill(clear, (byte) 0);
        }
    }

    /** The clear text, decrypted (as UTF-8). */
    public String getClearText() {
        byte[] clear = clearBytes();
        try {
            return new String(clear, StandardCharsets.UTF_8);
        } finally {
            Arrays.fill(clear, (byte) 0);
        }
    }

    /** Shows the encrypted form only. */
    @Override
    public String toString() {
        return encrypted;
    }

    private byte[] clearBytes() {
        byte[] data = Base64.getDecoder().decode(encrypted.substring(MARKER.length()));
        return crypt(Cipher.DECRYPT_MODE, "AES/GCM/NoPadding", DEFAULT_KEY,
                new GCMParameterSpec(GCM_TAG_BITS, data, 0, GCM_IV), Arrays.copyOfRange(data, GCM_IV, data.length));
    }

    private static byte[] crypt(int mode, String transformation, SecretKey key, AlgorithmParameterSpec params, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key, params);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            if (mode == Cipher.DECRYPT_MODE)
                throw new IllegalArgumentException("Cannot decrypt: not encrypted by this process", e);
            throw new IllegalStateException(e);
        }
    }

    private static SecretKey newDefaultKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256, RANDOM);
            return generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
