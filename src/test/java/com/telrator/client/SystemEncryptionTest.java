/*
 * Updates the system encryption settings and reads them back on one pool shared by the class. The
 * settings helper reduces the current settings to "algorithm keySize". The second test leaves out
 * the password and expects client-side validation to stop the update. It compares the settings
 * before and after rather than against fixed values, so the outcome does not depend on the order
 * in which the tests run.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telrator.client.request.util.security.CaGetSystemEncryptionRequest;
import com.telrator.client.request.util.security.CaGetSystemEncryptionResponse;
import com.telrator.client.request.util.security.CaUpdateSystemEncryptionRequest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 7: system encryption settings. */
class SystemEncryptionTest extends StandInTestBase {

    static CaSessionPool pool;

    @BeforeAll
    static void openPool() throws Exception {
        pool = pool(null, null, false);
    }

    private static String settings(CaSession session) throws Exception {
        CaGetSystemEncryptionResponse current = new CaGetSystemEncryptionRequest(session).invoke();
        // For example "Blowfish 448" after the update in the first test.
        return current.getAlgorithm() + " " + current.getKeySize();
    }

    @Test
    void updatedAlgorithmAndKeySizeAreReadBack() throws Exception {
        call(pool, session -> {
            CaUpdateSystemEncryptionRequest update = new CaUpdateSystemEncryptionRequest(session);
            update.setAlgorithm("Blowfish");
            update.setKeySize(448);
            update.setPassword("s3cret");
            update.setUuid("00000000-0000-0000-0000-000000000007");
            update.invoke();
            assertEquals("Blowfish 448", settings(session));
            return null;
        });
    }

    @Test
    void missingPasswordFailsValidationBeforeSending() throws Exception {
        call(pool, session -> {
            // Read first, because the other test may already have changed the settings on the
            // shared server.
            String before = settings(session);
            CaUpdateSystemEncryptionRequest update = new CaUpdateSystemEncryptionRequest(session);
            update.setAlgorithm("DES");
            update.setKeySize(64);
            update.setUuid("00000000-0000-0000-0000-000000000007");
            // No password is set, so the update fails validation and the settings read afterwards
            // must match those read before.
            assertThrows(CaValidationException.class, update::invoke);
            assertEquals(before, settings(session), "the request reached the server");
            return null;
        });
    }
}
