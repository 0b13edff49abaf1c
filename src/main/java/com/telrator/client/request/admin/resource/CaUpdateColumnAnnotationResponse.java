package com.telrator.client.request.admin.resource;

import javax.xml.namespace.QName;

/**
 * Holds information about one or more resources/folders.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaUpdateColumnAnnotationResponse extends CaResourcesResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "updateColumnAnnotationResponse");


   /**
    * Constructor.
    */
   CaUpdateColumnAnnotationResponse() {
      // This constructor is package-private, so only this package, for example
      // CaUpdateColumnAnnotationRequest.invoke, creates the response with the default type.
      super(XS_TYPE);
   }


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Used to allow derived types to use their own type.
    */
   protected CaUpdateColumnAnnotationResponse(QName xsType) {
      // Lets subclasses report their own QName while keeping the resource-list handling of
      // CaResourcesResponse.
      super(xsType);
   }
}
