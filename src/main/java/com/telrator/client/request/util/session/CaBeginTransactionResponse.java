package com.telrator.client.request.util.session;

import com.telrator.client.request.util.common.CaBaseResponse;

import javax.xml.namespace.QName;

/**
 * Returned when a transaction has begun.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaBeginTransactionResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "beginTransactionResponse");


   /**
    * Constructor.
    */
   CaBeginTransactionResponse() {
      // This constructor is package-private, so only this package, such as the request's invoke,
      // creates the response with the default type.
      super(XS_TYPE);
   }


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Used to allow derived types to use their own type.
    */
   protected CaBeginTransactionResponse(QName xsType) {
      super(xsType);
   }
}
