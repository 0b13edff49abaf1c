/*
 * Runs session tasks on a pool both synchronously with invoke(task) and asynchronously with
 * invoke(task, false), then checks each task's result, its exception and the events its listener
 * saw. UserTask sets its result before it may throw, so a failing task still holds the user name.
 * Recorder tags each event with the task's identity hash so that events from concurrent tasks can
 * be told apart, and its latch lets the test wait for asynchronous tasks to end. A closed pool
 * must refuse both invoke forms and a second close.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Job 2: run tasks on pooled sessions. */
class PoolTaskTest extends StandInTestBase {

    /** A task that reads the user on its session, or throws the given exception. */
    static class UserTask extends CaAbstractSessionTask<String> {
        /**
         * Null means the task succeeds; otherwise this exception is thrown after the result is
         * set.
         */
        final Exception failure;

        UserTask(Exception failure) {
            this.failure = failure;
        }

        @Override
        public void run(CaSession session) throws Exception {
            // The result is set before the throw, so a failing task still holds the user name.
            setResult(session.refreshUser().getName());
            if (failure != null)
                throw failure;
        }
    }

    /** Records listener events as "event:task" and counts down when a task ends. */
    static class Recorder implements CaSessionTaskListener {
        /**
         * Only touched inside the synchronized record and of, since asynchronous tasks may report
         * events from other threads.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Counted down once for each completed or failed task; starting events do not count.
         */
        final CountDownLatch ended;

        Recorder(int tasks) {
            ended = new CountDownLatch(tasks);
        }

        private synchronized void record(String event, CaSessionTask task) {
            // The identity hash tells task instances apart, giving entries such as
            // "starting:12345".
            events.add(event + ":" + System.identityHashCode(task));
        }

        synchronized List<String> of(CaSessionTask task) {
            String id = ":" + System.identityHashCode(task);
            // Keeps the entries that end in ":<id>" and cuts at the first colon, so
            // "completed:12345" becomes "completed"; event names hold no colon.
            return events.stream().filter(e -> e.endsWith(id)).map(e -> e.substring(0, e.indexOf(':'))).toList();
        }

        public void taskStarting(CaSessionTask task) {
            record("starting", task);
        }

        public void taskCompleted(CaSessionTask task) {
            record("completed", task);
            ended.countDown();
        }

        public void taskFailed(CaSessionTask task) {
            record("failed", task);
            ended.countDown();
        }
    }

    @Test
    void runsTasksSynchronouslyAndAsynchronouslyWithListeners() throws Exception {
        CaSessionPool pool = pool(null, null, false);
        // Three tasks end through this listener: sync, async and asyncFailing; the synchronous one
        // counts down before the await below.
        Recorder recorder = new Recorder(3);
        pool.addSessionTaskListener(recorder);

        UserTask sync = new UserTask(null);
        pool.invoke(sync);
        assertTrue(sync.isCompleted());
        assertEquals(USER, sync.getResult());
        assertNull(sync.getException());

        UserTask async = new UserTask(null);
        Exception boom = new IllegalStateException("boom");
        UserTask asyncFailing = new UserTask(boom);
        pool.invoke(async, false);
        pool.invoke(asyncFailing, false);
        // Five seconds for both asynchronous tasks to report completed or failed.
        assertTrue(recorder.ended.await(5, TimeUnit.SECONDS), "asynchronous tasks ended");

        assertTrue(async.isCompleted());
        assertEquals(USER, async.getResult());
        assertNull(async.getException());
        assertTrue(asyncFailing.isCompleted());
        // The asynchronous failure may come back wrapped, so the cause chain is searched rather
        // than compared directly.
        assertTrue(hasCause(asyncFailing.getException(), boom), String.valueOf(asyncFailing.getException()));

        assertEquals(List.of("starting", "completed"), recorder.of(sync));
        assertEquals(List.of("starting", "completed"), recorder.of(async));
        assertEquals(List.of("starting", "failed"), recorder.of(asyncFailing));
    }

    @Test
    void taskThatThrowsReachesCallerAsCaRuntimeException() throws Exception {
        CaSessionPool pool = pool(null, null, false);
        Exception boom = new IllegalStateException("boom");
        UserTask task = new UserTask(boom);

        // A synchronous invoke wraps the task's exception in a CaRuntimeException whose direct
        // cause is that exception, and the task still counts as completed.
        CaRuntimeException e = assertThrows(CaRuntimeException.class, () -> pool.invoke(task));
        assertSame(boom, e.getCause());
        assertSame(boom, task.getException());
        assertTrue(task.isCompleted());
    }

    @Test
    void closedPoolRefusesInvokeAndSecondClose() throws Exception {
        CaSessionPool pool = pool(null, null, true);
        pool.close();
        assertTrue(pool.isClosed());
        // After close, both invoke forms and a second close throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> pool.invoke(new UserTask(null)));
        assertThrows(IllegalStateException.class, () -> pool.invoke(new UserTask(null), false));
        assertThrows(IllegalStateException.class, pool::close);
    }

    private static boolean hasCause(Throwable t, Throwable cause) {
        // Walks the cause chain comparing by identity; it returns false when t is null or the
        // chain ends without a match.
        for (; t != null; t = t.getCause()) {
            if (t == cause)
                return true;
        }
        return false;
    }
}
