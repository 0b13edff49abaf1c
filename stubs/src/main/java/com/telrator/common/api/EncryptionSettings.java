/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.api.EncryptionSettings.
 */
package com.telrator.common.api;

/**
 * The algorithm and key text used to encrypt passwords for the server, as taken by
 * {@link com.telrator.common.security.EncryptedString#getEncrypted(String, String)}.
 */
public class EncryptionSettings {
    private final String encryptionAlgorithm;
    private final String encryptionKey;

    public EncryptionSettings(String encryptionAlgorithm, String encryptionKey) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.encryptionKey = encryptionKey;
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }
}
