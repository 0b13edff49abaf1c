package com.telrator.client;

/**
 * A unit of work that CaSessionPool runs on one of its sessions.
 */
public interface CaSessionTask {

    /**
     * How an explicit transaction around the task ends. Null means COMMIT_ON_SUCCESS.
     */
    enum ExplicitTxCommitMode {
        COMMIT_ON_SUCCESS,
        FORCE_COMMIT,
        FORCE_ROLLBACK
    }

    void run(CaSession session) throws Exception;

    Throwable getException();

    void setException(Throwable exception);

    boolean isCompleted();

    void setCompleted(boolean completed);

    ExplicitTxCommitMode getExplicitTxCommitMode();
}
