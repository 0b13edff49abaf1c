package com.telrator.client.request.util.session;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.Nullable;

/**
 * Starts a transaction for the session.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaBeginTransactionRequest extends CaBaseRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "beginTransactionRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "beginTransaction";

   protected static final String E_TRANSACTION_MODE = "transactionMode";

   /**
    * The transaction modes, separated by spaces.
    */
   protected String transactionMode;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaBeginTransactionRequest(CaSession wsdlSession) {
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
   public CaBeginTransactionResponse invoke() throws Exception {
      CaBeginTransactionResponse response = new CaBeginTransactionResponse();
      wsdlSession.invoke(this, response);
      return response;
   }


   /**
    * Gets the transaction modes, separated by spaces.
    *
    * @return the transaction modes, separated by spaces.
    */
   @Nullable
   public String getTransactionMode() {
      waitForMemberCreated(E_TRANSACTION_MODE);
      return transactionMode;
   }


   /**
    * Sets the transaction modes, separated by spaces.
    *
    * @param transactionMode
    *       the transaction modes, separated by spaces.
    */
   public void setTransactionMode(@Nullable String transactionMode) {
      waitForMemberCreated(E_TRANSACTION_MODE);
      this.transactionMode = transactionMode;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      super.writeXml(writer);
      writeSimpleElement(writer, E_TRANSACTION_MODE, NAMESPACE, transactionMode, false);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_TRANSACTION_MODE, transactionMode, null, false);
   }
}
