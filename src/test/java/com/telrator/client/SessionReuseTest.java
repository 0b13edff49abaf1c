/*
 * Covers how a pool reuses, times out, caps and closes its sessions, counting the server's open
 * sessions along the way. After each test the pools are closed, and the test waits until the
 * server reports no sessions, because server-side closing runs in the background. The task helper
 * turns a lambda into a session task whose body may throw checked exceptions. dumpSessions and
 * dumpSessionsDetails print to System.out, so captureOut redirects that output into a string that
 * the tests search.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 5: session reuse and lifetime. Each test starts with no session open on the server. */
class SessionReuseTest extends StandInTestBase {

    /**
     * Lets a lambda that throws checked exceptions serve as a task body.
     */
    interface Body {
        void run(CaSession session) throws Exception;
    }

    static CaAbstractSessionTask<Void> task(Body body) {
        return new CaAbstractSessionTask<>() {
            @Override
            public void run(CaSession session) throws Exception {
                body.run(session);
            }
        };
    }

    @AfterEach
    void closeSessions() throws InterruptedException {
        closePools();
        // Sessions close in the background, so this polls for up to 5 seconds.
        awaitSessionCount(0);
    }

    @Test
    void releasedSessionIsReused() throws Exception {
        CaSessionPool pool = pool(null, null, false);
        // Both calls return the session object itself; the same object means the released session
        // was handed out again.
        CaSession first = call(pool, session -> session);
        CaSession second = call(pool, session -> session);
        assertSame(first, second);
        assertEquals(1, server.getSessionCount());
    }

    @Test
    void idleSessionIsReapedAfterTimeoutAndClosedOnServer() throws Exception {
        // A 1-second timeout: after the 1.2-second sleep, asking for the shared token yields a new
        // one, and the old session is closed on the server.
        CaSessionPool pool = pool(1, null, false);
        String old = pool.getSharedSessionTokenExt();
        assertEquals(1, server.getSessionCount());

        Thread.sleep(1200);
        String fresh = pool.getSharedSessionTokenExt();
        assertNotEquals(old, fresh);
        assertEquals(fresh, pool.getSharedSessionConfig().getSessionToken());
        assertEquals(fresh, call(pool, CaSession::getSessionToken));
        // The old session closes in the background, so this waits for the count to settle at 1.
        awaitSessionCount(1);
    }

    @Test
    void withoutTimeoutSharedTokenIsKept() throws Exception {
        CaSessionPool pool = pool(null, null, false);
        String token = pool.getSharedSessionTokenExt();
        assertEquals(token, pool.getSharedSessionConfig().getSessionToken());
        assertEquals(token, call(pool, CaSession::getSessionToken));
        for (int i = 0; i < 3; i++)
            assertEquals(token, pool.getSharedSessionTokenExt());
        assertEquals(1, server.getSessionCount());
        String dump = captureOut(pool::dumpSessions);
        // The dump has one line per token; here it shows one available shared session.
        assertTrue(dump.contains(" Avail Shared: 1 "), dump);
    }

    @Test
    void withMaxSessionsOneSecondTaskWaitsForFirst() throws Exception {
        // With a cap of one session, the second task has to wait for the first to release it.
        CaSessionPool pool = pool(null, 1, false);
        CountDownLatch firstRunning = new CountDownLatch(1);
        CountDownLatch releaseFirst = new CountDownLatch(1);
        CountDownLatch secondRan = new CountDownLatch(1);
        AtomicBoolean firstDone = new AtomicBoolean();
        AtomicBoolean secondSawFirstDone = new AtomicBoolean();

        pool.invoke(task(session -> {
            firstRunning.countDown();
            releaseFirst.await(5, TimeUnit.SECONDS);
            firstDone.set(true);
        }), false);
        // The second task is queued only once the first holds the only session.
        assertTrue(firstRunning.await(5, TimeUnit.SECONDS));
        pool.invoke(task(session -> {
            secondSawFirstDone.set(firstDone.get());
            secondRan.countDown();
        }), false);

        // No run within 300 ms shows the second task blocked; releasing the first then lets it
        // run.
        assertFalse(secondRan.await(300, TimeUnit.MILLISECONDS), "second task ran while the first held the only session");
        releaseFirst.countDown();
        assertTrue(secondRan.await(5, TimeUnit.SECONDS));
        assertTrue(secondSawFirstDone.get());
    }

    @Test
    void closeClosesServerSessions() throws Exception {
        CaSessionPool pool = pool(null, null, true);
        // The explicit transaction session stays in use, invokeExplicitTransaction leaves another
        // transactional session available, and the shared session makes three.
        pool.acquireExplicitTxSession(null, null);
        pool.invokeExplicitTransaction(task(session -> { }));
        assertEquals(3, server.getSessionCount(), "shared, available transactional and in-use sessions");

        pool.close();
        awaitSessionCount(0);
    }

    @Test
    void dumpSessionsPrintsCounts() throws Exception {
        CaSessionPool pool = pool(null, null, false);
        CountDownLatch bothRunning = new CountDownLatch(2);
        CountDownLatch ended = new CountDownLatch(2);
        pool.addSessionTaskListener(new CaSessionTaskListener() {
            public void taskStarting(CaSessionTask task) {
            }

            public void taskCompleted(CaSessionTask task) {
                ended.countDown();
            }

            public void taskFailed(CaSessionTask task) {
                ended.countDown();
            }
        });
        // Two shared tasks at once: two pooled sessions on the one shared token.
        for (int i = 0; i < 2; i++) {
            // Each task waits until both are running, so two pooled sessions are needed at once,
            // both on the shared token.
            pool.invoke(task(session -> {
                bothRunning.countDown();
                assertTrue(bothRunning.await(5, TimeUnit.SECONDS));
            }), false);
        }
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        // Adds one available transactional session to the two available shared ones.
        pool.invokeExplicitTransaction(task(session -> { }));
        String token = pool.getSharedSessionConfig().getSessionToken();

        String dump = captureOut(pool::dumpSessions);
        assertTrue(dump.contains(token + " Avail Shared: 2 Avail Tx: 1 In-Use: 0"), dump);

        String details = captureOut(pool::dumpSessionsDetails);
        assertTrue(details.contains(token + " Avail Shared: 2 Avail Tx: 1 In-Use: 0"), details);
        // The total counts pooled sessions and the unique count counts distinct tokens: two pooled
        // sessions on one token.
        assertTrue(details.contains("Available Shared (Total Count: 2  Unique Session Count: 1)"), details);
        assertTrue(details.contains("  -- " + token + "  (Count: 2)"), details);
        assertTrue(details.contains("Available Tx (Total Count: 1  Unique Session Count: 1)"), details);
        assertTrue(details.contains("In-Use (Total Count: 0  Unique Session Count: 0)"), details);
    }

    private static String captureOut(Runnable print) {
        // System.out is restored in finally, so an exception from print does not leave output
        // redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush with UTF-8, the same charset used to decode the bytes below.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            print.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
