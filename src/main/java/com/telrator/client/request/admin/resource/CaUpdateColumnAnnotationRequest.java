package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Updates the annotation of a column.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaUpdateColumnAnnotationRequest extends CaPathDetailRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "updateColumnAnnotationRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "updateColumnAnnotation";

   // Used as both the element name and the member key for the annotation accessors.
   protected static final String E_ANNOTATION = "annotation";

   /**
    * The new annotation for the column.
    */
   protected String annotation;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaUpdateColumnAnnotationRequest(CaSession wsdlSession) {
      // The fixed XS_TYPE and OPERATION select the column-annotation operation. The parent keeps
      // the members it declares.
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
   public CaUpdateColumnAnnotationResponse invoke() throws Exception {
      // A fresh response is created for each call, so results from earlier invocations are never
      // reused.
      CaUpdateColumnAnnotationResponse response = new CaUpdateColumnAnnotationResponse();
      wsdlSession.invoke(this, response);
      return response;
   }


   /**
    * Gets the new annotation for the column.
    *
    * @return the new annotation for the column.
    */
   @NotNull
   public String getAnnotation() {
      waitForMemberCreated(E_ANNOTATION);
      return annotation;
   }


   /**
    * Sets the new annotation for the column.
    *
    * @param annotation
    *       the new annotation for the column.
    */
   public void setAnnotation(@NotNull String annotation) {
      waitForMemberCreated(E_ANNOTATION);
      this.annotation = annotation;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // The parent's elements are written first, so annotation always comes after them in the
      // output.
      super.writeXml(writer);
      writeSimpleElement(writer, E_ANNOTATION, NAMESPACE, annotation, true);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      // The parent's members are checked first. If that check throws, annotation is never checked.
      super.validate();
      // The true flag matches writeXml and the @NotNull accessors.
      validate(E_ANNOTATION, annotation, null, true);
   }
}
