/*
 * Keeps a session task's typed result beside the exception, completed flag and explicit
 * transaction commit mode that CaSessionTask asks for, leaving only run to subclasses, which store
 * what they compute through setResult.
 */
package com.telrator.client;

/**
 * A session task holding its result, its exception, its completed flag and its commit mode.
 */
public abstract class CaAbstractSessionTask<T> implements CaSessionTask {

    private T result;
    /**
     * The exception and the completed flag are volatile, so a value set by one thread is visible
     * to another thread that reads it.
     */
    private volatile Throwable exception;
    private volatile boolean completed;
    private ExplicitTxCommitMode explicitTxCommitMode;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public Throwable getException() {
        return exception;
    }

    @Override
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public ExplicitTxCommitMode getExplicitTxCommitMode() {
        return explicitTxCommitMode;
    }

    public void setExplicitTxCommitMode(ExplicitTxCommitMode explicitTxCommitMode) {
        this.explicitTxCommitMode = explicitTxCommitMode;
    }
}
