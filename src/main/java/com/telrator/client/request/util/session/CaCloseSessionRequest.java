package com.telrator.client.request.util.session;

import com.telrator.client.CaSession;
import com.telrator.client.request.util.common.CaBaseRequest;

import javax.xml.namespace.QName;

/**
 * Ends the current session on the server.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaCloseSessionRequest extends CaBaseRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "closeSessionRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "closeSession";


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaCloseSessionRequest(CaSession wsdlSession) {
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
   public CaCloseSessionResponse invoke() throws Exception {
      CaCloseSessionResponse response = new CaCloseSessionResponse();
      wsdlSession.invoke(this, response);
      return response;
   }
}
