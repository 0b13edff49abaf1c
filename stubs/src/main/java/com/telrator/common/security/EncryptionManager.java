/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.security.EncryptionManager.
 */
package com.telrator.common.security;

import java.util.Locale;

/** Decides which repository property keys hold passwords. */
public final class EncryptionManager {

    private EncryptionManager() {
    }

    /** True when the key names a password: it ends with "password", "passwd" or "pwd" (any case). */
    public static boolean isPasswordPropertyKeyForRepository(String name) {
        if (name == null)
            return false;
        String key = name.toLowerCase(Locale.ROOT);
        return key.endsWith("password") || key.endsWith("passwd") || key.endsWith("pwd");
    }
}
