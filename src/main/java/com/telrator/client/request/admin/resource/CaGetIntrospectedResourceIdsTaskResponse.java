package com.telrator.client.request.admin.resource;

import com.telrator.client.request.util.common.CaServerTaskResponse;

import javax.xml.namespace.QName;

/**
 * Holds information about a task.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetIntrospectedResourceIdsTaskResponse extends CaServerTaskResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getIntrospectedResourceIdsTaskResponse");


   /**
    * Constructor.
    */
   CaGetIntrospectedResourceIdsTaskResponse() {
      // This constructor is package-private, so only code in this package, such as the request's
      // invoke, can create the response with the default type.
      super(XS_TYPE);
   }


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Used to allow derived types to use their own type.
    */
   protected CaGetIntrospectedResourceIdsTaskResponse(QName xsType) {
      // Subclasses pass their own QName here in place of XS_TYPE.
      super(xsType);
   }
}
