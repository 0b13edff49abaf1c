package com.telrator.client.request.util.security;

import com.telrator.client.CaSession;
import com.telrator.client.request.util.common.CaBaseRequest;

import javax.xml.namespace.QName;

/**
 * Returns the encryption type and key size currently in use.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetSystemEncryptionRequest extends CaBaseRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getSystemEncryptionRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "getSystemEncryption";


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaGetSystemEncryptionRequest(CaSession wsdlSession) {
      // This request has no members of its own. The inherited writeXml and validate are used
      // unchanged, and only the type and operation set it apart.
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
   public CaGetSystemEncryptionResponse invoke() throws Exception {
      // A new response is made per call, so each invocation gets its own algorithm and key size
      // values.
      CaGetSystemEncryptionResponse response = new CaGetSystemEncryptionResponse();
      wsdlSession.invoke(this, response);
      return response;
   }
}
