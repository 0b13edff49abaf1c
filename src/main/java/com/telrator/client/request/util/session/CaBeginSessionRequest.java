package com.telrator.client.request.util.session;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.Nullable;

/**
 * Starts a session directly or through a parent session, and returns its token.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaBeginSessionRequest extends CaBaseRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "beginSessionRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "beginSession";

   protected static final String E_PARENT_SESSION_ID = "parentSessionId";
   protected static final String E_SESSION_NAME = "sessionName";
   protected static final String E_SESSION_TIMEOUT = "sessionTimeout";

   /**
    * The id of the parent session.
    */
   protected String parentSessionId;

   /**
    * The unique name of the session.
    */
   protected String sessionName;

   /**
    * The idle time, in seconds, after which the server ends the session.
    */
   protected Integer sessionTimeout;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaBeginSessionRequest(CaSession wsdlSession) {
      super(wsdlSession, XS_TYPE, OPERATION);
   }


   /**
    * Invokes the operation with this request, and returns the response object associated with the result of the
    * operation.
    *
    * @return the response object associated with the result of the operation.
    * @throws Exception
    *       if there is an error invoking the operation or processing the result.
    */
   @Override
   @SuppressWarnings("ProhibitedExceptionThrown")
   public CaBeginSessionResponse invoke() throws Exception {
      CaBeginSessionResponse response = new CaBeginSessionResponse();
      wsdlSession.invoke(this, response);
      return response;
   }


   /**
    * Gets the id of the parent session.
    *
    * @return the id of the parent session.
    */
   @Nullable
   public String getParentSessionId() {
      waitForMemberCreated(E_PARENT_SESSION_ID);
      return parentSessionId;
   }


   /**
    * Sets the id of the parent session.
    *
    * @param parentSessionId
    *       the id of the parent session.
    */
   public void setParentSessionId(@Nullable String parentSessionId) {
      waitForMemberCreated(E_PARENT_SESSION_ID);
      this.parentSessionId = parentSessionId;
   }


   /**
    * Gets the unique name of the session.
    *
    * @return the unique name of the session.
    */
   @Nullable
   public String getSessionName() {
      waitForMemberCreated(E_SESSION_NAME);
      return sessionName;
   }


   /**
    * Sets the unique name of the session.
    *
    * @param sessionName
    *       the unique name of the session.
    */
   public void setSessionName(@Nullable String sessionName) {
      waitForMemberCreated(E_SESSION_NAME);
      this.sessionName = sessionName;
   }


   /**
    * Gets the idle time, in seconds, after which the server ends the session.
    *
    * @return the idle time, in seconds, after which the server ends the session.
    */
   @Nullable
   public Integer getSessionTimeout() {
      waitForMemberCreated(E_SESSION_TIMEOUT);
      return sessionTimeout;
   }


   /**
    * Sets the idle time, in seconds, after which the server ends the session.
    *
    * @param sessionTimeout
    *       the idle time, in seconds, after which the server ends the session.
    */
   public void setSessionTimeout(@Nullable Integer sessionTimeout) {
      waitForMemberCreated(E_SESSION_TIMEOUT);
      this.sessionTimeout = sessionTimeout;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      super.writeXml(writer);
      writeSimpleElement(writer, E_SESSION_TIMEOUT, NAMESPACE, sessionTimeout, false);
      writeSimpleElement(writer, E_SESSION_NAME, NAMESPACE, sessionName, false);
      writeSimpleElement(writer, E_PARENT_SESSION_ID, NAMESPACE, parentSessionId, false);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_SESSION_TIMEOUT, sessionTimeout, null, false);
      validate(E_SESSION_NAME, sessionName, null, false);
      validate(E_PARENT_SESSION_ID, parentSessionId, null, false);
   }
}
