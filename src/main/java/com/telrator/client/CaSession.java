package com.telrator.client;

import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.data.util.session.CaTransactionMode;
import com.telrator.client.internal.CaNamespaceUtil;
import com.telrator.client.internal.CaSessionConfig;
import com.telrator.client.internal.CaSoapUtil;
import com.telrator.client.port.CaSessionInvoker;
import com.telrator.client.port.CaSessionPort;
import com.telrator.client.request.admin.user.CaGetUserRequest;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlReader;

import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One session with the server. It sends requests as SOAP over HTTP with the login of its config,
 * on the session token it holds.
 */
public class CaSession {

    private static final AtomicInteger debugIds = new AtomicInteger();

    protected CaSessionConfig config;
    protected String sessionToken;

    private final int debugId = debugIds.incrementAndGet();
    private volatile long idleStartTime = System.currentTimeMillis();
    private volatile boolean closed = false;
    private volatile boolean invoking = false;
    private volatile boolean cancelled = false;
    private boolean inTransaction = false;
    private CaSessionPort sessionPort;

    public CaSession(CaSessionConfig config) {
        this.config = config;
        this.sessionToken = config.getSessionToken();
    }

    /**
     * Validates the request, sends it and parses the answer into the response. A fault of the
     * server is thrown as CaFaultException.
     */
    public void invoke(CaRequest request, CaBaseResponse response) throws Exception {
        if (closed)
            throw new IllegalStateException("Session is closed");
        request.validate();
        invoking = true;
        try {
            String password = config.getPassword() == null ? null : config.getPassword().getClearText();
            XmlReader reader = CaSoapUtil.invoke(this, request, config.getUserWithDomain(), password, false);
            if (cancelled)
                throw new CaRuntimeException("Invoke of " + request.getWsdlOperationName() + " was cancelled");
            response.parseXml(reader, true);
            Throwable parseException = response.getParseException();
            if (parseException instanceof Exception)
                throw (Exception)parseException;
            if (parseException != null)
                throw new CaRuntimeException(parseException);
        } finally {
            invoking = false;
            cancelled = false;
            idleStartTime = System.currentTimeMillis();
        }
    }

    /**
     * The port URL of the request's service on this session's host, with the session token.
     */
    public String getSoapUri(CaRequest request) {
        URL url = CaNamespaceUtil.getNamespaceURI(request.getXsNamespace());
        return (config.isEncrypt() ? "https" : "http") + "://" + config.getHost()
                + (config.getPort() == -1 ? "" : ":" + config.getPort()) + url.getPath()
                + (sessionToken == null ? "" : "?sessionToken=" + sessionToken);
    }

    public CaSessionConfig getCaSessionConfig() {
        return config;
    }

    public String getClientHost() {
        return config.getClientHost();
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getIdleStartTime() {
        return idleStartTime;
    }

    public String getSessionDebugId() {
        return debugId + ":" + sessionToken;
    }

    public synchronized CaSessionPort getSessionPort() {
        if (sessionPort == null)
            sessionPort = new CaSessionInvoker(this);
        return sessionPort;
    }

    /**
     * Begins a transaction; the non-null modes are sent together, separated by a space.
     */
    public void beginTransaction(CaTransactionMode failMode, CaTransactionMode interruptedMode) throws Exception {
        String mode = (failMode == null ? "" : failMode.getXmlString())
                + (failMode != null && interruptedMode != null ? " " : "")
                + (interruptedMode == null ? "" : interruptedMode.getXmlString());
        getSessionPort().beginTransaction(mode.isEmpty() ? null : mode);
        inTransaction = true;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void closeTransaction(boolean commit) throws Exception {
        closeTransaction(commit ? CaCommitAction.COMMIT : CaCommitAction.ROLLBACK);
    }

    public void closeTransaction(CaCommitAction action) throws Exception {
        getSessionPort().closeTransaction(action);
        inTransaction = false;
    }

    /**
     * An invoke under way ends in a CaRuntimeException when its answer comes. The session stays
     * usable, so it can still be closed.
     */
    public void cancelInvoke() {
        if (invoking)
            cancelled = true;
    }

    /**
     * Ends the session here without telling the server; later invokes are refused.
     */
    public void closeSessionLocalOnly() {
        closed = true;
    }

    /**
     * Closes the session on the server, then here.
     */
    public void closeSession() throws Exception {
        try {
            if (!closed)
                getSessionPort().closeSession();
        } finally {
            closeSessionLocalOnly();
        }
    }

    public CaUser refreshUser() throws Exception {
        return new CaGetUserRequest(this).invoke().getUser();
    }
}
