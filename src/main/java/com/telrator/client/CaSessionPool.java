/*
 * Keeps a pool of server sessions for one user and runs CaSessionTask work on them, either on the
 * caller's thread or on a new thread in the pool's daemon thread group. Idle sessions wait in two
 * LIFO stacks, one shared and one transactional, and handed-out sessions sit in an in-use set; the
 * pool's monitor guards all three. acquireSession pops or creates a session and counts it against
 * maxSessions, and releaseSession pushes it back and wakes any waiters. A reaper thread
 * periodically retires sessions idle longer than the timeout, and a closer thread makes the slow
 * cancel and close calls outside the lock, both for reaping and for close(). The port getters
 * return invokers bound to this pool, and listeners hear as each task starts, completes or fails.
 */
package com.telrator.client;

import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.data.admin.user.CaUserRight;
import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.data.util.session.CaTransactionMode;
import com.telrator.client.internal.CaSessionConfig;
import com.telrator.client.port.CaArchivePort;
import com.telrator.client.port.CaCommonPort;
import com.telrator.client.port.CaExecutePort;
import com.telrator.client.port.CaPooledArchiveInvoker;
import com.telrator.client.port.CaPooledCommonInvoker;
import com.telrator.client.port.CaPooledExecuteInvoker;
import com.telrator.client.port.CaPooledResourceInvoker;
import com.telrator.client.port.CaPooledServerInvoker;
import com.telrator.client.port.CaPooledSessionInvoker;
import com.telrator.client.port.CaPooledUserInvoker;
import com.telrator.client.port.CaResourcePort;
import com.telrator.client.port.CaServerPort;
import com.telrator.client.port.CaSessionPort;
import com.telrator.client.port.CaUserPort;
import com.telrator.common.logging.Logger;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Raw Map parameters are passed straight through to CaSessionConfig, so the unchecked and rawtypes
 * warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CaSessionPool implements AutoCloseable {

    private static Logger logger = Logger.getLogger(CaSessionPool.class);

    // How long the reaper sleeps when nothing wakes it; acquireSession can notify it earlier.
    private static final long REAPER_PERIOD = 10 * 60 * 1000; // 10 min
    // Lower bound between two reaps, so frequent wake-ups from acquireSession cannot trigger a
    // reap each time.
    private static final long REAPER_MIN_PERIOD = 1 * 60 * 1000; // 1 min

    private CaSessionConfig sharedSessionConfig;
    // Idle sessions for non-transactional tasks; as a stack, the most recently released session is
    // reused first, which leaves the older ones idle long enough for the reaper to time them out.
    private Stack<CaSession> availableSharedSessions = new Stack<>();
    // Idle sessions for explicit-transaction tasks, kept apart so a shared task never picks up a
    // session used for transactions.
    private Stack<CaSession> availableTxSessions = new Stack<>();

    // Sessions currently lent to a task; close() cancels these, and reaping spares any token they
    // hold.
    private Set<CaSession> inUseSessions = new HashSet<>();
    private CaUser user;
    private ThreadGroup threadGroup;
    // Read without the lock by invokeInternal and the reaper loop; set once by close() and never
    // reset.
    private boolean closed = false;

    // Null while no listener is registered, so the fire methods can return at once.
    private Set<CaSessionTaskListener> taskListeners = null;

    // Idle timeout in milliseconds; -1 or any value up to 0 turns reaping and timing out off.
    private long timeoutMs = -1;
    // Integer.MAX_VALUE means acquireSession effectively never waits for a free slot.
    private int maxSessions = Integer.MAX_VALUE;
    // Sessions handed out or being created for a task; acquireSession waits while maxSessions are.
    private int sessionsInUse = 0;

    private SessionReaper sessionReaper;

    // Handed to every session created by this pool; null unless one of the longer constructors
    // supplies it.
    private String parentSessionId;

    // Port invokers are built on first request by their getters and then reused.
    private CaArchivePort archivePort;
    private CaCommonPort commonPort;
    private CaExecutePort executePort;
    private CaResourcePort resourcePort;
    private CaServerPort serverPort;
    private CaSessionPort sessionPort;
    private CaUserPort userPort;


    // The shorter constructors only fill defaults and delegate: encrypt false, clientHostname null
    // (resolved later), sso false, no spn, stats, options, license token or SSL factory, the
    // default Locale, and no parent session id.
    public CaSessionPool(String name, String host, int port, String username, String domain, String password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser)
            throws Exception {
        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, false);
    }

    public CaSessionPool(String name, String host, int port, String username, String domain, String password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt)
            throws Exception {
        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, encrypt, null);
    }

    public CaSessionPool(String name, String host, int port, String username, String domain, String password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt, String clientHostname)
            throws Exception {
        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, encrypt, clientHostname, false, null, null, null, null);
    }

    public CaSessionPool(String name, String host, int port, String username, String domain, Object password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt, String clientHostname,
            boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken)
            throws Exception {
        // Same as the full form with no SSL factory and the JVM's default Locale.
        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, encrypt, clientHostname, sso, spn, sharedStat, options, clientLicenseToken, null, Locale.getDefault(), null);
    }

    public CaSessionPool(String name, String host, int port, String username, String domain, Object password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt, String clientHostname,
            boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken, String parentSessionId)
            throws Exception {

        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, encrypt, clientHostname, sso, spn, sharedStat, options, clientLicenseToken, null, Locale.getDefault(), parentSessionId);
    }

    public CaSessionPool(String name, String host, int port, String username, String domain, Object password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt, String clientHostname,
            boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken,
            SSLConnectionSocketFactory sslFactory)
            throws Exception {

        // Routes through the Locale overload, which passes a null parentSessionId.
        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, encrypt, clientHostname, sso, spn, sharedStat, options, clientLicenseToken, sslFactory, Locale.getDefault());
    }

    public CaSessionPool(String name, String host, int port, String username, String domain, Object password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt, String clientHostname,
            boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken,
            SSLConnectionSocketFactory sslFactory, Locale locale)
            throws Exception {

        this(name, host, port, username, domain, password, _timeout, _maxSessions, obtainUser, encrypt, clientHostname, sso, spn, sharedStat, options, clientLicenseToken, sslFactory, locale, null);
    }

    // Builds the shared configuration, starts the reaper, stores the limits and, if asked, fetches
    // the user over a pooled session, which makes a connection problem surface as an exception
    // from the constructor.
    public CaSessionPool(String name, String host, int port, String username, String domain, Object password,
            Integer _timeout, Integer _maxSessions, boolean obtainUser, boolean encrypt, String clientHostname,
            boolean sso, String spn, Map sharedStat, Map options, String clientLicenseToken,
            SSLConnectionSocketFactory sslFactory, Locale locale, String parentSessionId)
            throws Exception {

        // With no client host name given, the local canonical host name is used, falling back to
        // "unknown" when the lookup throws.
        if (clientHostname == null) {
            try {
                clientHostname = InetAddress.getLocalHost().getCanonicalHostName();
            } catch (Exception e) {
                clientHostname = "unknown";
            }
        }

        sharedSessionConfig = new CaSessionConfig(name, host, port, username, domain, password, _timeout,
                encrypt, clientHostname, sso, spn, sharedStat, options, clientLicenseToken, sslFactory, locale);

        // The group name shows user, host and port, for example user "admin" on host "srv" port
        // 8443 gives "sessionPool(admin@srv:8443)"; a port of -1 leaves the ":port" part off.
        threadGroup = new ThreadGroup("sessionPool(" + username + "@" + sharedSessionConfig.getHost() +
                (sharedSessionConfig.getPort() == -1 ? "" : ":" + sharedSessionConfig.getPort()) + ")");
        // A daemon ThreadGroup is destroyed once its last thread ends; each thread in it is also
        // marked daemon on its own so none of them keeps the JVM alive.
        threadGroup.setDaemon(true);

        // Started before timeoutMs is set, which is harmless because the reaper first sleeps up to
        // REAPER_PERIOD before its first reap.
        sessionReaper = new SessionReaper(threadGroup, this);
        sessionReaper.start();

        // The timeout arrives in seconds, so 300 becomes 300000 ms.
        if (_timeout != null) {
            timeoutMs = _timeout * 1000;
        }

        if (_maxSessions != null) {
            maxSessions = _maxSessions;
        }

        this.parentSessionId = parentSessionId;

        // Runs synchronously on a shared session, so user is filled before the constructor
        // returns.
        if (obtainUser) {
            FetchUserTask task = new FetchUserTask();
            invoke(task, true);
            user = task.user;
        }
    }

    // Each port getter builds its pooled invoker once and keeps it; every call made through a port
    // becomes a task on this pool.
    public CaArchivePort getArchivePort() {
        if (archivePort == null) {
            archivePort = new CaPooledArchiveInvoker(this);
        }
        return archivePort;
    }

    public CaCommonPort getCommonPort() {
        if (commonPort == null) {
            commonPort = new CaPooledCommonInvoker(this);
        }
        return commonPort;
    }

    public CaExecutePort getExecutePort() {
        if (executePort == null) {
            executePort = new CaPooledExecuteInvoker(this);
        }
        return executePort;
    }

    public CaResourcePort getResourcePort() {
        if (resourcePort == null) {
            resourcePort = new CaPooledResourceInvoker(this);
        }
        return resourcePort;
    }

    public CaServerPort getServerPort() {
        if (serverPort == null) {
            serverPort = new CaPooledServerInvoker(this);
        }
        return serverPort;
    }

    public CaSessionPort getSessionPort() {
        if (sessionPort == null) {
            sessionPort = new CaPooledSessionInvoker(this);
        }
        return sessionPort;
    }

    public CaUserPort getUserPort() {
        if (userPort == null) {
            userPort = new CaPooledUserInvoker(this);
        }
        return userPort;
    }

    public CaSessionConfig getSharedSessionConfig() {
        return sharedSessionConfig;
    }

    // Returns the token of an idle shared session, creating and pooling one if none is usable, and
    // returns null when creation fails. The chosen session stays in the available stack and is not
    // marked in use. It holds the pool lock, so its scan and push never race acquire and release.
    public synchronized String getSharedSessionTokenExt() {
        // A Stack iterates from its bottom, so the scan looks at the earliest-pushed sessions
        // first and stops at the first one that has not timed out.
        CaSession sharedSessionToUse = null, session;

        boolean dirtySessions = false;
        for (CaSession availSession : availableSharedSessions) {
            if (isSessionTimedOut(availSession)) {
                dirtySessions = true;
            } else {
                if (sharedSessionToUse == null) {
                    sharedSessionToUse = availSession;
                    break;
                }
            }
        }

        // Timed-out sessions seen before the chosen one trigger a full reap; the chosen one is
        // checked again because time has passed and the reap may have retired it.
        if (dirtySessions) {
            reapOldSessions();
            if (sharedSessionToUse != null && isSessionTimedOut(sharedSessionToUse)) {
                sharedSessionToUse = null;
            }
        }

        // The new session is pushed as available, not as in use, so a later shared task can pop
        // and use it.
        if (sharedSessionToUse == null) {
            try {
                session = createSession(true);
                if (session != null) {
                    availableSharedSessions.push(session);
                    sharedSessionToUse = session;
                }
            } catch (Exception e) {
                logger.info("Could not acquire a session", e);
                return null;
            }
        }

        // Null also results when createSession returned null instead of throwing.
        return sharedSessionToUse != null ? sharedSessionToUse.getSessionToken() : null;
    }

    // Only changes the configuration; sessions already in the pool keep whatever token they were
    // built with.
    public void setSharedSessionToken(String sessionToken) {
        sharedSessionConfig.setSessionToken(sessionToken);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        Map<String, CaSession> sessionsToClose = new HashMap<>();
        List<CaSession> inUseSessionsToClose = new ArrayList<>();
        List<CaSession> sessionsToConsiderClosingLocallyOnly = new ArrayList<>();

        synchronized (this) {
            // A second close() fails fast rather than starting another closer.
            if (closed) {
                throw new IllegalStateException("Session is already closed");
            }
            closed = true;

            if (logger.isDebug()) {
                logger.debug("[Pool: " + getPoolSummary() + "] Closing all sessions ");
            }

            // The map is keyed by token, so sessions that share a token collapse into one server
            // close; the list keeps every pooled object so each one can be cleaned up.
            for (CaSession session : availableSharedSessions) {
                String sessionToken = session.getSessionToken();
                sessionsToClose.put(sessionToken, session);
                sessionsToConsiderClosingLocallyOnly.add(session);
            }
            for (CaSession session : availableTxSessions) {
                String sessionToken = session.getSessionToken();
                sessionsToClose.put(sessionToken, session);
                sessionsToConsiderClosingLocallyOnly.add(session);
            }
            // In-use sessions are also listed for cancelling, since a task may still be running on
            // them.
            for (CaSession session : inUseSessions) {
                String sessionToken = session.getSessionToken();
                sessionsToClose.put(sessionToken, session);
                inUseSessionsToClose.add(session);
                sessionsToConsiderClosingLocallyOnly.add(session);
            }

            availableSharedSessions.clear();
            availableTxSessions.clear();
            inUseSessions.clear();

            // Build set of sessions to close "locally only" (not on server)
            // This is necessary because our global earlier map consistently analyzes by the sharedSessionTokens (unique)
            //   while ...the same session might be in the available stack multiple times
            //   and also potentially saved into the pool as multiple sessions (that need cleanup locally)
            List<CaSession> sessionsToCloseLocallyOnly = new ArrayList<>();
            // For example, if objects A and B both carry token T and B is put last, the map keeps
            // B: B is closed on the server and A only locally.
            for (CaSession session : sessionsToConsiderClosingLocallyOnly) {
                // if it is not being closed on the server, then we just close locally
                if (!sessionsToClose.containsValue(session)) {
                    sessionsToCloseLocallyOnly.add(session);
                }
            }

            // Started while the lock is held, but the closer does its work on its own thread and
            // does not need the pool lock.
            SessionCloser closer = new SessionCloser(sessionsToClose, inUseSessionsToClose, sessionsToCloseLocallyOnly);
            closer.start();
        }

    }

    // Does the slow part of close() and of reaping: cancel running calls, close duplicate objects
    // locally, then close each unique token on the server. Every step is guarded on its own, so
    // one failure does not stop the rest.
    private class SessionCloser extends Thread {

        Map<String, CaSession> sessionsToClose;
        List<CaSession> inUseSessionsToCancel;
        List<CaSession> sessionsToCloseLocallyOnly;

        public SessionCloser(Map<String, CaSession> sessionsToClose, List<CaSession> inUseSessionsToClose,
                List<CaSession> sessionsToCloseLocallyOnly) {
            super(threadGroup, "Session Closer");
            this.sessionsToClose = sessionsToClose;
            this.inUseSessionsToCancel = inUseSessionsToClose;
            this.sessionsToCloseLocallyOnly = sessionsToCloseLocallyOnly;
            setDaemon(true);
        }

        public void run() {
            // Reaping always passes a map, but the null check lets any caller pass null.
            if (sessionsToClose == null) {
                sessionsToClose = new HashMap<>();
            }

            if (inUseSessionsToCancel != null) {
                // Cancelling first stops work that is still running before its session is closed
                // under it.
                for (CaSession session : inUseSessionsToCancel) {
                    try {
                        session.cancelInvoke();
                        // Re-keyed by the token the session holds after cancelling, replacing any
                        // entry already stored under that token.
                        sessionsToClose.put(session.getSessionToken(), session);
                    } catch (Throwable ign) {
                        // ignore .. can't abandon close over these sessions
                    }
                }
            }

            if (sessionsToCloseLocallyOnly != null) {
                for (CaSession session : sessionsToCloseLocallyOnly) {
                    try {
                        session.closeSessionLocalOnly();
                    } catch (Throwable ign) {
                        // ignore .. can't abandon close over these sessions
                    }
                }
            }

            // One server close per unique token; failures are printed and the loop goes on.
            for (CaSession session : sessionsToClose.values()) {
                try {
                    session.closeSession();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // Held under the pool lock so the change does not interleave with other locked updates of the
    // configuration.
    public void setPassword(Object password) {
        synchronized (this) {
            sharedSessionConfig.setPassword(password);
        }
    }

    // Synchronous, non-transactional; the task's exception is also rethrown to the caller.
    public void invoke(CaSessionTask task) throws Exception {
        invokeInternal(task, true, false, null, null);
    }

    // With sync false the call returns at once and failures are reported only through the task's
    // exception.
    public void invoke(CaSessionTask task, boolean sync) throws Exception {
        invokeInternal(task, sync, false, null, null);
    }

    // Explicit-transaction variants use the transactional stack and close the transaction per the
    // task's commit mode.
    public void invokeExplicitTransaction(CaSessionTask task) throws Exception {
        invokeInternal(task, true, true, null, null);
    }

    public void invokeExplicitTransaction(CaSessionTask task, boolean sync) throws Exception {
        invokeInternal(task, sync, true, null, null);
    }
    
    // The two modes go as given to beginTransaction; the shorter forms pass null for both.
    public void invokeExplicitTransaction(CaSessionTask task, boolean sync, CaTransactionMode txFailMode, CaTransactionMode txInterruptedMode) throws Exception {
        invokeInternal(task, sync, true, txFailMode, txInterruptedMode);
    }

    private void invokeInternal(CaSessionTask task, boolean sync, boolean needTransaction, CaTransactionMode txFailMode, CaTransactionMode txInterruptedMode)
            throws Exception {

        // Checked without the lock, so it only rejects tasks submitted after close() has set the
        // flag.
        if (closed) {
            throw new IllegalStateException("CaSessionPool is closed!");
        }

        if (sync) {
            invokeBlockingTask(task, needTransaction, txFailMode, txInterruptedMode);
        } else {
            // One thread per asynchronous task; nothing bounds their number except the wait in
            // acquireSession.
            TaskInvokerThread invoker = new TaskInvokerThread(task, needTransaction, txFailMode, txInterruptedMode);
            invoker.start();
        }
    }

    // Runs one task off the caller's thread; since nothing catches its exceptions, a failure is
    // wrapped in a TaskFailedException and stored on the task.
    private class TaskInvokerThread extends Thread {

        CaSessionTask task;
        boolean needTransaction = false;
        CaTransactionMode txFailMode;
        CaTransactionMode txInterruptedMode;
        TaskFailedException taskFailedException;

        public TaskInvokerThread(CaSessionTask task, boolean needTransaction, CaTransactionMode txFailMode, CaTransactionMode txInterruptedMode) {
            super(threadGroup, "CaSessionPoolInvoker");
            this.task = task;
            this.needTransaction = needTransaction;
            this.txFailMode = txFailMode;
            this.txInterruptedMode = txInterruptedMode;
            // Created up front so run() only has to attach the cause.
            taskFailedException = new TaskFailedException();
        }

        public void run() {
            try {
                invokeBlockingTask(task, needTransaction, txFailMode, txInterruptedMode);
            } catch (Throwable ex) {
                taskFailedException.setCause(ex);
                task.setException(taskFailedException);
            }
        }
    }

    // Fires the starting event, lends a session, runs the task and always marks the task
    // completed, returns the session and fires completed or failed, chosen by whether the task
    // holds an exception.
    private void invokeBlockingTask(CaSessionTask task, boolean needTransaction, CaTransactionMode txFailMode, CaTransactionMode txInterruptedMode)
            throws Exception {
        // Fires before acquireSession, which may block; if acquiring throws, the try below is
        // never entered, so neither completed nor failed fires and the task is not marked
        // completed.
        fireTaskStarting(task);
        CaSession session = acquireSession(needTransaction);
        try {

            if (needTransaction) {
                try {
                    session.beginTransaction(txFailMode, txInterruptedMode);
                    // A task may record a failure on itself instead of throwing, so success is
                    // judged by getException() rather than by reaching the next line.
                    task.run(session);

                    doExplicitTransactionClose(session, task, task.getException() == null);

                    // must pass-on the explicit transaction failure after completing session closure work
                    if (task.getException() != null) {
                        // This throw is itself caught by the catch below, which closes nothing
                        // more because the transaction is already closed, stores the exception on
                        // the task and wraps it once more.
                        throw new CaRuntimeException("Invocation failed: " + task.getException().getMessage(), task.getException());
                    }
                } catch (Throwable ex) {

                    // If the task threw while the transaction was still open, it is closed as
                    // failed; a failure while closing is only printed so the original exception is
                    // the one rethrown.
                    try {
                        if (session.isInTransaction()) {
                            doExplicitTransactionClose(session, task, false);
                        }
                    } catch (Throwable ex2) {
                        System.out.println(ex2);
                    }
                    task.setException(ex);
                    throw new CaRuntimeException(ex);
                } finally {

                    // Last guard so the session never goes back to the pool with an open
                    // transaction.
                    if (session.isInTransaction()) {
                        try {
                            doExplicitTransactionClose(session, task, false);
                        } catch (Throwable ex2) {
                            System.out.println(ex2);
                        }
                    }
                }
            } else {
                try {
                    task.run(session);
                } catch (Throwable ex) {
                    task.setException(ex);
                    throw new CaRuntimeException(ex);
                }
            }
        } finally {
            // Completed is set before the session is released, so anyone polling the task sees the
            // finished state no later than the session's next user.
            task.setCompleted(true);
            releaseSession(session, needTransaction);

            // Checked after release, so listeners may run while the session already serves another
            // task.
            if (task.getException() == null) {
                fireTaskCompleted(task);
            } else {
                fireTaskFailed(task);
            }
        }
    }

    // Maps the task's commit mode and outcome to commit or rollback: COMMIT_ON_SUCCESS (also used
    // when the mode is null) commits only if succeeded, FORCE_COMMIT always commits and
    // FORCE_ROLLBACK always rolls back.
    private void doExplicitTransactionClose(CaSession session, CaSessionTask task, boolean succeeded)
            throws Exception {
        CaSessionTask.ExplicitTxCommitMode taskExplicitTxCommitMode = task.getExplicitTxCommitMode();

        if (task.getExplicitTxCommitMode() == null) {
            taskExplicitTxCommitMode = CaSessionTask.ExplicitTxCommitMode.COMMIT_ON_SUCCESS;
        }

        switch (taskExplicitTxCommitMode) {
            case COMMIT_ON_SUCCESS:
                if (succeeded) {
                    session.closeTransaction(true);
                } else {
                    session.closeTransaction(false);
                }
                break;

            case FORCE_COMMIT:
                session.closeTransaction(true);
                break;

            case FORCE_ROLLBACK:
                session.closeTransaction(false);
                break;
        }

    }

    // Waits for a free slot, takes one, then pops an idle session of the right kind or creates one
    // outside the lock, so a slow connect does not block other callers.
    private CaSession acquireSession(boolean isTaskTransactional) throws Exception {
        CaSession session = null;

        synchronized (this) {
            // A loop, not an if, because notifyAll wakes every waiter and only some of them will
            // find a free slot; with maxSessions 2 and two tasks running, a third waits until
            // releaseSlot runs.
            while (sessionsInUse >= maxSessions) {
                wait();
            }
            // The slot is counted before the lock is left, so sessions being created already count
            // toward maxSessions.
            sessionsInUse++;

            Stack<CaSession> availableSessions;
            if (isTaskTransactional) {
                // transactional
                availableSessions = availableTxSessions;
            } else {
                // non-transactional
                availableSessions = availableSharedSessions;
            }

            if (!availableSessions.isEmpty()) {
                session = availableSessions.pop();
            }
        }

        boolean isNew = false;
        if (session == null) {
            try {
                // Transactional tasks get non-shared sessions, all others get shared ones.
                session = createSession(!isTaskTransactional);
            } catch (Exception e) {
                // A failed creation gives its slot back and wakes waiters, so the count stays
                // right.
                releaseSlot();
                throw e;
            }
            isNew = true;
        }

        // Added only after creation succeeds, so close() sees the session only once a task really
        // holds it.
        synchronized (this) {
            inUseSessions.add(session);
        }

        // The reaper waits on its own monitor, so it has to be notified under that lock; it still
        // reaps only if REAPER_MIN_PERIOD has passed since its last reap.
        synchronized (sessionReaper) {
            // Wake up reaper .. now that there is something new to monitor ...
            sessionReaper.notify();
        }
        if (logger.isDebug()) {
            logger.debug("[Pool: " + getPoolSummary() + "] >>> Acquired session " +
                         "[" + session.getSessionDebugId() + "] "
                          + (isNew ? "[NEW]" : "[FROM POOL]") + (isTaskTransactional ? " (TX)" : " (shared)"));
        }
        return session;
    }

    // Removes the session from the in-use set, frees its slot and pushes it on the stack of its
    // kind, all under the lock so waiters see a consistent pool.
    private void releaseSession(CaSession session, boolean isTxSession) {
        // note, the session object could be closed now (for various reasons)
        // however, we should save it for reuse still

        synchronized (this) {
            inUseSessions.remove(session);
            releaseSlot();
            if (isTxSession) {
                availableTxSessions.push(session);
            } else {
                availableSharedSessions.push(session);
            }
            if (logger.isDebug()) {
                logger.debug("[Pool: " + getPoolSummary() + "] <<< Released session [" + session.getSessionDebugId() + "] " +
                             (isTxSession ? "(TX)" : "(shared)") + " ");
            }
        }

    }

    // Called with the pool lock already held from releaseSession, or on its own from
    // acquireSession; the lock is reentrant, so both work.
    private synchronized void releaseSlot() {
        sessionsInUse--;
        notifyAll();
    }

    // Pair with releaseExplicitTxSession. Until then the session stays in inUseSessions and is
    // cancelled by close(). A failed begin returns the session to the pool.
    public CaSession acquireExplicitTxSession(CaTransactionMode txFailMode, CaTransactionMode txInterruptedMode) throws Exception {
        CaSession session = acquireSession(true);
        try {
            session.beginTransaction(txFailMode, txInterruptedMode);
        } catch (Exception e) {
            releaseSession(session, true);
            throw e;
        }

        return session;
    }

    // The transaction is closed first; the session goes back to the pool and its slot is freed
    // only if closeTransaction returns normally.
    public void releaseExplicitTxSession(CaSession session, CaCommitAction commitAction) throws Exception {
        session.closeTransaction(commitAction);
        releaseSession(session, true);
    }

    // shared sessions reuse the shared session token
    private CaSession createSession(boolean isSharedSession)
            throws Exception {
        // Every call builds a new pooled session with this pool, the share flag and the parent
        // session id.
        return new CaPooledSession(this, isSharedSession, parentSessionId);
    }

    // Runs synchronously on a shared session and replaces the cached user, which is also returned.
    public CaUser refreshUser() throws Exception {
        FetchUserTask task = new FetchUserTask();
        invoke(task, true);
        user = task.user;
        return user;
    }

    // Checks the cached user, which is set only by a constructor with obtainUser true or by
    // refreshUser.
    public boolean hasEffectiveRights(CaUserRight... rights) {
        return CaUserUtil.hasEffectiveRights(user, rights);
    }

    public CaUser getUser() {
        return user;
    }


    // The set is built on first use; a HashSet keeps one entry per listener and fires them in no
    // fixed order.
    public void addSessionTaskListener(CaSessionTaskListener listener) {
        if (taskListeners == null) {
            taskListeners = new HashSet<>();
        }

        taskListeners.add(listener);
    }

    public void removeSessionTaskListener(CaSessionTaskListener listener) {
        if (taskListeners == null) {
            return;
        }

        taskListeners.remove(listener);

        // Dropping the empty set back to null keeps the fire methods on their early return.
        if (taskListeners.isEmpty()) {
            taskListeners = null;
        }
    }

    // Listeners run on the thread running the task, before the session is acquired.
    private void fireTaskStarting(CaSessionTask task) {
        if (taskListeners == null) {
            return;
        }

        for (CaSessionTaskListener listener : taskListeners) {
            listener.taskStarting(task);
        }
    }

    private void fireTaskCompleted(CaSessionTask task) {
        if (taskListeners == null) {
            return;
        }

        for (CaSessionTaskListener listener : taskListeners) {
            listener.taskCompleted(task);
        }

    }

    private void fireTaskFailed(CaSessionTask task) {
        if (taskListeners == null) {
            return;
        }

        for (CaSessionTaskListener listener : taskListeners) {
            listener.taskFailed(task);
        }
    }

    // Prints a one-line overview to standard output under the lock, so the three sizes are taken
    // from the same moment.
    public void dumpSessions() {
        synchronized (this) {
            System.out.println("Shared config " + sharedSessionConfig.getUser() + "/" + sharedSessionConfig.getDomain()
                               + " -- " + sharedSessionConfig.getSessionToken() +
                               " Avail Shared: " + availableSharedSessions.size() +
                               " Avail Tx: " + availableTxSessions.size() +
                               " In-Use: " + inUseSessions.size());
        }
    }

    // For example "3/1/2 (Sh/Tx/InUse)" means three idle shared, one idle transactional and two in
    // use.
    private String getPoolSummary() {
        return availableSharedSessions.size() + "/" + availableTxSessions.size() + "/" + inUseSessions.size() + " (Sh/Tx/InUse)";
    }

    // Adds per-token counts to the summary, which shows whether several pooled objects share a
    // server session.
    public void dumpSessionsDetails() {
        synchronized (this) {
            System.out.println("Shared config " + sharedSessionConfig.getUser() + "/" + sharedSessionConfig.getDomain()
                               + " -- " + sharedSessionConfig.getSessionToken() +
                               " Avail Shared: " + availableSharedSessions.size() +
                               " Avail Tx: " + availableTxSessions.size() +
                               " In-Use: " + inUseSessions.size());
            dumpSessionCounts("Available Shared", availableSharedSessions);
            dumpSessionCounts("Available Tx", availableTxSessions);
            dumpSessionCounts("In-Use", inUseSessions);
        }

    }

    // Counts how often each token appears; a TreeMap sorts the output by token. For tokens T1, T1,
    // T2 it prints Total Count 3, Unique Session Count 2, then T1 with 2 and T2 with 1.
    private void dumpSessionCounts(String title, Collection<CaSession> sessions) {
        Integer count;
        Map<String, Integer> countsByToken = new TreeMap<>();
        for (CaSession session : sessions) {
            count = countsByToken.get(session.getSessionToken());
            if (count == null) {
                count = 1;
            } else {
                count++;
            }
            countsByToken.put(session.getSessionToken(), count);
        }

        System.out.println(title + " (Total Count: " + sessions.size() + "  Unique Session Count: " + countsByToken.keySet().size() + ")");
        for (String key : countsByToken.keySet()) {
            System.out.println("  -- " + key + "  (Count: " + countsByToken.get(key) + ")");
        }
    }

    // The public user field is how a caller reads the result after a synchronous invoke.
    public static class FetchUserTask extends CaAbstractSessionTask {

        public CaUser user;

        @Override
        public void run(CaSession session) throws Exception {
            user = session.refreshUser();
        }
    }

    private boolean isSessionTimedOut(CaSession session) {
        // Strictly greater than: with timeoutMs 300000, a session idle for exactly 300000 ms is
        // kept and one idle for 300001 ms is timed out. Without a timeout none times out.
        return timeoutMs > 0 && System.currentTimeMillis() - session.getIdleStartTime() > timeoutMs;
    }

    // Under the lock, removes timed-out idle sessions from both stacks and hands them to a
    // SessionCloser; a token is closed on the server only if no healthy idle or in-use session
    // still holds it.
    private void reapOldSessions() {
        if (timeoutMs <= 0) {
            return;
        }
        synchronized (this) {

            if (logger.isDebug()) {
                logger.debug("[Pool: " + getPoolSummary() + "] Reap Start ");
            }

            // Sessions can be closed on the server at this phase,
            //   so we retract from further use right away
            List<CaSession> sessionsToConsiderClosingLocallyOnly = new ArrayList<>();

            // session token -> session
            Map<String, CaSession> sessionsToClose = new HashMap<>();
            // The stacks are iterated through copies because sessions are removed from the
            // originals inside the loop.
            Stack<CaSession> stackCopy = new Stack<>();

            stackCopy.addAll(availableSharedSessions);
            for (CaSession session : stackCopy) {
                if (isSessionTimedOut(session)) {
                    sessionsToConsiderClosingLocallyOnly.add(session);
                    sessionsToClose.put(session.getSessionToken(), session);
                    availableSharedSessions.remove(session);
                } else {
                    // ..if available but healthy session is pointed by an unpooled session,
                    //    we cannot close it
                    sessionsToClose.remove(session.getSessionToken());
                }
            }

            Stack<CaSession> txStackCopy = new Stack<>();
            txStackCopy.addAll(availableTxSessions);
            for (CaSession session : txStackCopy) {
                if (isSessionTimedOut(session)) {
                    sessionsToConsiderClosingLocallyOnly.add(session);
                    sessionsToClose.put(session.getSessionToken(), session);
                    availableTxSessions.remove(session);
                } else {
                    // ..if available but healthy session is pointed by an unpooled session,
                    //    we cannot close it
                    sessionsToClose.remove(session.getSessionToken());
                }
            }

            // If a sharedSessionToken matches a used session, then ignore the session close
            for (CaSession session : inUseSessions) {
                // A token held by a running task must survive, even if idle copies of it timed
                // out.
                sessionsToClose.remove(session.getSessionToken());
            }

            // Clearing the shared token keeps sessions created later from picking up a token that
            // is about to be closed on the server.
            if (sessionsToClose.containsKey(sharedSessionConfig.getSessionToken())) {
                sharedSessionConfig.setSessionToken(null);
            }

            // Build set of sessions to close "locally only" (not on server)
            // This is necessary because our global earlier map consistently analyzes by the sharedSessionTokens (unique)
            //   while ...the same session might be in the available stack multiple times
            //   and also potentially saved into the pool as multiple sessions (that need cleanup locally)
            List<CaSession> sessionsToCloseLocallyOnly = new ArrayList<>();
            for (CaSession session : sessionsToConsiderClosingLocallyOnly) {
                // if it is not being closed on the server, then we just close locally
                if (!sessionsToClose.containsValue(session)) {
                    sessionsToCloseLocallyOnly.add(session);
                }
            }

            // For example, when nothing has timed out both collections stay empty and no thread is
            // started.
            if (!sessionsToClose.isEmpty() || !sessionsToCloseLocallyOnly.isEmpty()) {
                // Only create the thread if there is work to do
                SessionCloser closer = new SessionCloser(sessionsToClose, null, sessionsToCloseLocallyOnly);
                closer.start();
            }

            if (logger.isDebug()) {
                logger.debug("[Pool: " + getPoolSummary() + "] Reap Finish ");
            }
        }
    }

    // Static, so it reaches the pool only through its field; it loops until the pool is closed,
    // sleeping between reaps.
    private static class SessionReaper extends Thread {

        CaSessionPool pool;

        public SessionReaper(ThreadGroup group, CaSessionPool pool) {
            super(group, "Session Reaper");
            setDaemon(true);

            this.pool = pool;
        }

        public void run() {
            long lastReap = System.currentTimeMillis();

            // The flag is read on each pass, so after close() the loop ends after its next
            // wake-up, at most REAPER_PERIOD later.
            while (!pool.closed) {
                try {
                    synchronized (this) {
                        wait(REAPER_PERIOD); // for this time, just wait.. and check for pool.shutdown()
                    }
                } catch (InterruptedException ign) {
                    // ignore us, continue as we normally would...
                }

                // With lastReap at 0 ms and a wake-up at 30000 ms, 60000 < 30000 is false and the
                // reap is skipped; a wake-up at 60001 ms reaps.
                if (lastReap + REAPER_MIN_PERIOD < System.currentTimeMillis()) {
                    try {
                        pool.reapOldSessions();
                    } catch (Throwable ignore) {
                        // ignore and move on; the pool might leak handles, but keeps working
                    } finally {
                        // Set even after a failed reap, so a repeating failure is retried at most
                        // once per REAPER_MIN_PERIOD.
                        lastReap = System.currentTimeMillis();
                    }
                }

            }
        }
    }

    // Wraps a failure from an asynchronous task; its message is the cause's message, or null
    // without a cause.
    private class TaskFailedException extends Exception {

        String message;

        public void setCause(Throwable cause) {
            // initCause may run only once per exception, and each TaskInvokerThread creates its
            // own instance and calls this once.
            this.initCause(cause);

            message = cause == null ? null : cause.getMessage();
        }

        public String getMessage() {
            return message;
        }
    }

}
