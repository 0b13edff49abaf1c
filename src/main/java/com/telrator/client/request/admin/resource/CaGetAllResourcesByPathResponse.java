package com.telrator.client.request.admin.resource;

import javax.xml.namespace.QName;

/**
 * Holds information about one or more resources/folders.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetAllResourcesByPathResponse extends CaResourcesResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getAllResourcesByPathResponse");


   /**
    * Constructor.
    */
   CaGetAllResourcesByPathResponse() {
      // This constructor is package-private, so only this package, for example
      // CaGetAllResourcesByPathRequest.invoke, creates the response with the default type.
      super(XS_TYPE);
   }


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Used to allow derived types to use their own type.
    */
   protected CaGetAllResourcesByPathResponse(QName xsType) {
      super(xsType);
   }
}
