/*
 * Uses the pool's session port to read server information, open a second server session, run a
 * transaction and close sessions, checking the server's open session count after each step. Port
 * calls act on the pool's shared session: a transaction begun on the port covers work done by
 * pooled tasks until it is rolled back. The test ends with no session open on the server.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.internal.CaSessionConfig;
import com.telrator.client.port.CaSessionPort;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Job 4: the session port through the pool. */
class SessionPortTest extends StandInTestBase {

    @Test
    void sessionPortRunsSessionOperationsOnThePoolsSharedSession() throws Exception {
        CaSessionPool pool = pool(null, null, false);
        CaSessionPort port = pool.getSessionPort();

        Map<String, String> info = port.getServerInfo().getAttributes().stream()
                .collect(Collectors.toMap(CaAttribute::getName, CaAttribute::getValue));
        assertEquals("StandInServer", info.get("serverName"));
        assertEquals(String.valueOf(server.getPort()), info.get("serverPort"));
        // A count of 1 means only the pool's shared session is open.
        assertEquals("1", info.get("sessionCount"));
        String shared = pool.getSharedSessionConfig().getSessionToken();
        assertNotNull(shared);

        // beginSession opens another server session with a new token while the shared token stays
        // unchanged, so the count goes to 2.
        String other = port.beginSession(60, null, null).getSessionToken();
        assertNotNull(other);
        assertNotEquals(shared, other);
        assertEquals(2, server.getSessionCount());

        port.beginTransaction(null);
        call(pool, session -> {
            create(session, "/shared", "inPortTransaction", CaResourceType.CONTAINER, CaResourceSubType.FOLDER_CONTAINER);
            return null;
        });
        // The folder created by a pooled task is visible inside the port's transaction and gone
        // after the rollback.
        assertTrue(exists(pool, "/shared/inPortTransaction"));
        port.closeTransaction(CaCommitAction.ROLLBACK);
        assertFalse(exists(pool, "/shared/inPortTransaction"));

        // Closes the shared session on the server, leaving only the one begun above.
        port.closeSession();
        assertEquals(1, server.getSessionCount());
        // The pooled session under the port is now dead on the server: drop it here so closing the pool skips it.
        call(pool, session -> {
            session.closeSessionLocalOnly();
            return null;
        });

        // Copies the shared configuration and swaps in the other token so that session can be
        // closed directly.
        CaSessionConfig otherConfig = new CaSessionConfig(pool.getSharedSessionConfig());
        otherConfig.setSessionToken(other);
        new CaSession(otherConfig).closeSession();
        assertEquals(0, server.getSessionCount());
    }
}
