package com.telrator.client;

/**
 * Told by CaSessionPool when a task starts, completes or fails.
 */
public interface CaSessionTaskListener {

    void taskStarting(CaSessionTask task);

    void taskCompleted(CaSessionTask task);

    void taskFailed(CaSessionTask task);
}
