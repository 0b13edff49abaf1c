/*
 * Tests explicit transactions on a pool opened once for the class, both through tasks passed to
 * invokeExplicitTransaction and through sessions acquired and released by hand. Each case creates
 * a folder under /shared inside the transaction and then asks the pool whether it exists, which
 * shows whether the work was committed or rolled back. Folder names differ across cases because
 * committed folders stay in place for the rest of the class.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.util.session.CaCommitAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 3: explicit transactions. */
class ExplicitTransactionTest extends StandInTestBase {

    static CaSessionPool pool;

    @BeforeAll
    static void openPool() throws Exception {
        pool = pool(null, null, false);
    }

    /** A task that creates the folder /shared/{name}, then throws the given exception if any. */
    static class CreateTask extends CaAbstractSessionTask<Void> {
        final String name;
        final RuntimeException failure;

        /**
         * A null mode is allowed; the first test shows such a task still commits on success.
         */
        CreateTask(String name, ExplicitTxCommitMode mode, RuntimeException failure) {
            this.name = name;
            this.failure = failure;
            setExplicitTxCommitMode(mode);
        }

        @Override
        public void run(CaSession session) throws Exception {
            // Fails the task if the pool runs it outside a transaction.
            assertTrue(session.isInTransaction());
            create(session, name);
            // Throwing after the create checks that rollback undoes work already done in the
            // session.
            if (failure != null)
                throw failure;
        }
    }

    static void create(CaSession session, String name) throws Exception {
        StandInTestBase.create(session, "/shared", name, CaResourceType.CONTAINER, CaResourceSubType.FOLDER_CONTAINER);
    }

    static boolean exists(String name) throws Exception {
        return exists(pool, "/shared/" + name);
    }

    @Test
    void taskTransactionCommitsOnSuccessAndRollsBackOnFailureOrForce() throws Exception {
        pool.invokeExplicitTransaction(new CreateTask("committed", null, null));
        assertTrue(exists("committed"));

        RuntimeException boom = new IllegalStateException("boom");
        CreateTask failing = new CreateTask("failed", CaSessionTask.ExplicitTxCommitMode.COMMIT_ON_SUCCESS, boom);
        // The pool wraps the task's exception in CaRuntimeException and keeps the original as its
        // cause.
        CaRuntimeException e = assertThrows(CaRuntimeException.class, () -> pool.invokeExplicitTransaction(failing));
        assertSame(boom, e.getCause());
        assertFalse(exists("failed"));

        // FORCE_ROLLBACK discards the work even though the task ends without error.
        pool.invokeExplicitTransaction(new CreateTask("forcedBack", CaSessionTask.ExplicitTxCommitMode.FORCE_ROLLBACK, null));
        assertFalse(exists("forcedBack"));
    }

    @Test
    void acquiredTransactionSessionCommitsOrRollsBackOnRelease() throws Exception {
        CaSession session = pool.acquireExplicitTxSession(null, null);
        assertTrue(session.isInTransaction());
        create(session, "kept");
        pool.releaseExplicitTxSession(session, CaCommitAction.COMMIT);
        assertFalse(session.isInTransaction());
        assertTrue(exists("kept"));

        CaSession again = pool.acquireExplicitTxSession(null, null);
        // The pool hands back the same session object after it has been released.
        assertSame(session, again, "the released transaction session is reused");
        create(again, "discarded");
        // Seeing the folder before the rollback proves the later absence comes from the rollback,
        // not from a failed create.
        assertTrue(exists("discarded"), "visible before the rollback");
        pool.releaseExplicitTxSession(again, CaCommitAction.ROLLBACK);
        assertFalse(exists("discarded"));
        assertTrue(exists("kept"));
    }
}
