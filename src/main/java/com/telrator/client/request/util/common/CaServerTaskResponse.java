/*
 * Holds a completed flag and a task id parsed from the "completed" and "taskId" elements; any
 * other element goes to the parent parser. Each getter and setter first calls waitForMemberCreated
 * with its element name, and the parser calls notifyMemberCreated with that name after storing the
 * value.
 */
package com.telrator.client.request.util.common;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import javax.xml.namespace.QName;

/**
 * Base class of responses that carry the handle of a server task.
 */
public class CaServerTaskResponse extends CaBaseResponse {

    protected static final String E_COMPLETED = "completed";
    protected static final String E_TASK_ID = "taskId";

    /**
     * Stays false, and taskId stays 0, until parsed or set.
     */
    protected boolean completed;
    protected int taskId;

    protected CaServerTaskResponse(QName xsType) {
        super(xsType);
    }

    public boolean isCompleted() {
        waitForMemberCreated(E_COMPLETED);
        return completed;
    }

    public void setCompleted(boolean completed) {
        waitForMemberCreated(E_COMPLETED);
        this.completed = completed;
    }

    public int getTaskId() {
        waitForMemberCreated(E_TASK_ID);
        return taskId;
    }

    public void setTaskId(int taskId) {
        waitForMemberCreated(E_TASK_ID);
        this.taskId = taskId;
    }

    @Override
    public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
        if (E_COMPLETED.equals(reader.getName())) {
            // The value is stored before notifyMemberCreated, so anything waiting on this name
            // runs after it is set.
            completed = parse_boolean(reader);
            notifyMemberCreated(E_COMPLETED);
        }
        else if (E_TASK_ID.equals(reader.getName())) {
            taskId = parse_int(reader);
            notifyMemberCreated(E_TASK_ID);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
}
