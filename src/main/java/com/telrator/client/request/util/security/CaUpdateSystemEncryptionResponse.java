package com.telrator.client.request.util.security;

import com.telrator.client.request.util.common.CaBaseResponse;

import javax.xml.namespace.QName;

/**
 * Returns encryption information.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaUpdateSystemEncryptionResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "updateSystemEncryptionResponse");


   /**
    * Constructor.
    */
   CaUpdateSystemEncryptionResponse() {
      // This constructor is package-private, so only this package, such as
      // CaUpdateSystemEncryptionRequest.invoke, creates the response with the default type.
      super(XS_TYPE);
   }


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Used to allow derived types to use their own type.
    */
   protected CaUpdateSystemEncryptionResponse(QName xsType) {
      // Subclasses pass their own QName here in place of XS_TYPE.
      super(xsType);
   }
}
