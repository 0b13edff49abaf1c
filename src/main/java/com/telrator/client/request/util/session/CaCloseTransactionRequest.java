package com.telrator.client.request.util.session;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.session.CaCommitAction;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Commits or rolls back the current transaction of the session.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaCloseTransactionRequest extends CaBaseRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "closeTransactionRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "closeTransaction";

   protected static final String E_ACTION = "action";

   /**
    * Whether the transaction is committed or rolled back.
    */
   protected CaCommitAction action;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaCloseTransactionRequest(CaSession wsdlSession) {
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
   public CaCloseTransactionResponse invoke() throws Exception {
      CaCloseTransactionResponse response = new CaCloseTransactionResponse();
      wsdlSession.invoke(this, response);
      return response;
   }


   /**
    * Gets whether the transaction is committed or rolled back.
    *
    * @return whether the transaction is committed or rolled back.
    */
   @NotNull
   public CaCommitAction getAction() {
      waitForMemberCreated(E_ACTION);
      return action;
   }


   /**
    * Sets whether the transaction is committed or rolled back.
    *
    * @param action
    *       whether the transaction is committed or rolled back.
    */
   public void setAction(@NotNull CaCommitAction action) {
      waitForMemberCreated(E_ACTION);
      this.action = action;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      super.writeXml(writer);
      writeSimpleElement(writer, E_ACTION, NAMESPACE, action, true);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_ACTION, action, null, true);
   }
}
