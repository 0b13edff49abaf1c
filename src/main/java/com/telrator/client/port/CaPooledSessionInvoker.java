/*
 * Implements the session operations by routing each call through a session pool instead of a
 * single connection. Each method builds an anonymous task that calls the matching operation on a
 * session's own port and stores the answer with setResult. The method then passes the task to the
 * pool's invoke and returns the task's stored result. The pool is the only state, shared by all
 * five methods.
 */
package com.telrator.client.port;

import com.telrator.client.CaAbstractSessionTask;
import com.telrator.client.CaSession;
import com.telrator.client.CaSessionPool;
import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.request.util.session.CaBeginSessionResponse;
import com.telrator.client.request.util.session.CaBeginTransactionResponse;
import com.telrator.client.request.util.session.CaCloseSessionResponse;
import com.telrator.client.request.util.session.CaCloseTransactionResponse;
import com.telrator.client.request.util.session.CaGetServerInfoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaPooledSessionInvoker implements CaSessionPort {

    /**
     * Supplies the sessions for every call; the constructor stores it as given, and subclasses can
     * reach it because it is protected.
     */
    protected CaSessionPool pool;

    public CaPooledSessionInvoker(CaSessionPool pool) {
        this.pool = pool;
    }

    @Override
    public CaBeginSessionResponse beginSession(@Nullable final Integer sessionTimeout, @Nullable final String sessionName, @Nullable final String parentSessionId) throws Exception {
        // The parameters are final so this anonymous task can capture them; the work is done by
        // the port of the session the pool passes to run, not by this object.
        CaAbstractSessionTask<CaBeginSessionResponse> task = new CaAbstractSessionTask<CaBeginSessionResponse>() {
            @Override
            public void run(CaSession session) throws Exception {
                CaSessionPort port = session.getSessionPort();
                setResult(port.beginSession(sessionTimeout, sessionName, parentSessionId));
            }
        };
        pool.invoke(task);
        // The result is read right after invoke, so this relies on the task having run and called
        // setResult by the time invoke returns.
        return task.getResult();
    }

    @Override
    public CaBeginTransactionResponse beginTransaction(@Nullable final String transactionMode) throws Exception {
        CaAbstractSessionTask<CaBeginTransactionResponse> task = new CaAbstractSessionTask<CaBeginTransactionResponse>() {
            @Override
            public void run(CaSession session) throws Exception {
                CaSessionPort port = session.getSessionPort();
                setResult(port.beginTransaction(transactionMode));
            }
        };
        pool.invoke(task);
        return task.getResult();
    }

    @Override
    public CaCloseSessionResponse closeSession() throws Exception {
        CaAbstractSessionTask<CaCloseSessionResponse> task = new CaAbstractSessionTask<CaCloseSessionResponse>() {
            @Override
            public void run(CaSession session) throws Exception {
                CaSessionPort port = session.getSessionPort();
                setResult(port.closeSession());
            }
        };
        pool.invoke(task);
        return task.getResult();
    }

    @Override
    public CaCloseTransactionResponse closeTransaction(@NotNull final CaCommitAction action) throws Exception {
        // The commit action is captured unchanged and passed through to the pooled session's
        // closeTransaction.
        CaAbstractSessionTask<CaCloseTransactionResponse> task = new CaAbstractSessionTask<CaCloseTransactionResponse>() {
            @Override
            public void run(CaSession session) throws Exception {
                CaSessionPort port = session.getSessionPort();
                setResult(port.closeTransaction(action));
            }
        };
        pool.invoke(task);
        return task.getResult();
    }

    @Override
    public CaGetServerInfoResponse getServerInfo() throws Exception {
        // This follows the same pattern with no arguments: the task only forwards the call, and
        // the response comes back through the task's stored result.
        CaAbstractSessionTask<CaGetServerInfoResponse> task = new CaAbstractSessionTask<CaGetServerInfoResponse>() {
            @Override
            public void run(CaSession session) throws Exception {
                CaSessionPort port = session.getSessionPort();
                setResult(port.getServerInfo());
            }
        };
        pool.invoke(task);
        return task.getResult();
    }

}
