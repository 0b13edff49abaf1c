/*
 * Maps each session-port call onto one request object bound to the held session: build the
 * request, copy the call's arguments into its fields, call invoke, and return the typed response
 * it yields. All five methods share that one session, so every call made through this invoker goes
 * out on it. Exceptions from invoke pass straight through to the caller.
 */
package com.telrator.client.port;

import com.telrator.client.CaSession;
import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.request.util.session.CaBeginSessionRequest;
import com.telrator.client.request.util.session.CaBeginSessionResponse;
import com.telrator.client.request.util.session.CaBeginTransactionRequest;
import com.telrator.client.request.util.session.CaBeginTransactionResponse;
import com.telrator.client.request.util.session.CaCloseSessionRequest;
import com.telrator.client.request.util.session.CaCloseSessionResponse;
import com.telrator.client.request.util.session.CaCloseTransactionRequest;
import com.telrator.client.request.util.session.CaCloseTransactionResponse;
import com.telrator.client.request.util.session.CaGetServerInfoRequest;
import com.telrator.client.request.util.session.CaGetServerInfoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the session port on one session: each call sends its request on that session.
 */
public class CaSessionInvoker implements CaSessionPort {

    /**
     * Set once by the constructor and handed to every request this invoker builds.
     */
    protected CaSession session;

    public CaSessionInvoker(CaSession session) {
        this.session = session;
    }

    @Override
    public CaBeginSessionResponse beginSession(@Nullable Integer sessionTimeout, @Nullable String sessionName, @Nullable String parentSessionId) throws Exception {
        // The three nullable arguments are stored unchecked; the request validates and writes each
        // one with its flag set to false.
        CaBeginSessionRequest request = new CaBeginSessionRequest(session);
        request.setSessionTimeout(sessionTimeout);
        request.setSessionName(sessionName);
        request.setParentSessionId(parentSessionId);
        // invoke creates a fresh response, has the session fill it, and returns it.
        return request.invoke();
    }

    @Override
    public CaBeginTransactionResponse beginTransaction(@Nullable String transactionMode) throws Exception {
        CaBeginTransactionRequest request = new CaBeginTransactionRequest(session);
        request.setTransactionMode(transactionMode);
        return request.invoke();
    }

    @Override
    public CaCloseSessionResponse closeSession() throws Exception {
        // With no arguments to set, the request is built and invoked in one expression.
        return new CaCloseSessionRequest(session).invoke();
    }

    @Override
    public CaCloseTransactionResponse closeTransaction(@NotNull CaCommitAction action) throws Exception {
        CaCloseTransactionRequest request = new CaCloseTransactionRequest(session);
        // The action is marked not-null, but it is passed on here without a check.
        request.setAction(action);
        return request.invoke();
    }

    @Override
    public CaGetServerInfoResponse getServerInfo() throws Exception {
        // Like closeSession, this takes no arguments, so nothing is set before invoke.
        return new CaGetServerInfoRequest(session).invoke();
    }
}
