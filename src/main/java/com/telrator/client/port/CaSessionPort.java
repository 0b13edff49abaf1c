package com.telrator.client.port;

import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.request.util.session.CaBeginSessionResponse;
import com.telrator.client.request.util.session.CaBeginTransactionResponse;
import com.telrator.client.request.util.session.CaCloseSessionResponse;
import com.telrator.client.request.util.session.CaCloseTransactionResponse;
import com.telrator.client.request.util.session.CaGetServerInfoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <strong>Execution API:</strong>
 * <br><br>
 * <p>
 * The Execution Session Service manages execution sessions within which executions can be carried out. This includes
 * managing the life of the sessions and transactions, executing pre-defined execution units as well as executing
 * arbitrary queries and processes.  It also provides functions to retrieve data returned by a previous execution in a
 * session.
 * <br><br>
 * Sessions correspond to potentially long lived communications channels between a client application and the server. The
 * Execution Session Service determines the safest way to materialize the results of every execution. Note that even
 * though materializing query results is optimized for sessions, for certain queries this size may be too great a cost
 * for establishing a session.
 * <br>
 * Transactions define a logical boundary around operations that can be committed or aborted. That is, they define
 * when a unit of work is acceptable and should be committed&mdash;or when the work for some reason has failed and should
 * be aborted.
 */
public interface CaSessionPort {

    /**
     * Starts a session with the Execution Session Service directly or through a parent session.
     * If a parent is specified, that session may not have an active transaction. If a sessionName
     * is specified, that session name must be unique. Once a session is terminated, no further activity for
     * that session is allowed.
     */
    CaBeginSessionResponse beginSession(@Nullable Integer sessionTimeout, @Nullable String sessionName, @Nullable String parentSessionId) throws Exception;

    /**
     * Starts a transaction for the given session. Note that a session can have only one outstanding
     * transaction at a time. Once a transaction is started, it needs to be either committed or rolled back.
     * Upon a successful commit/rollback a new transaction can be started again. The parameter transactionMode
     * defines how the service behaves in the face of exceptions, such as, when an execution fails. One can
     * set the transaction into an error state, but still continue to execute allowing for the subsequent
     * committing or rolling back of all successful executions, or one can roll back at the first failure.
     * Only if the transaction is in a non-error state can a commit be performed.
     */
    CaBeginTransactionResponse beginTransaction(@Nullable String transactionMode) throws Exception;

    /**
     * Terminates the current session and ends communication with the service.
     */
    CaCloseSessionResponse closeSession() throws Exception;

    /**
     * Terminates the current transaction and upon success starts a new transaction.
     */
    CaCloseTransactionResponse closeTransaction(@NotNull CaCommitAction action) throws Exception;

    /**
     * Returns the settings associated with the current server.
     */
    CaGetServerInfoResponse getServerInfo() throws Exception;

}
