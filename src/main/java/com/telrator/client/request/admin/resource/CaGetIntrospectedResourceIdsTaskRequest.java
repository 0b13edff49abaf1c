package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.list.CaAttributeList;
import com.telrator.client.request.util.common.CaServerTaskRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Request getting the IDs of resources that need to be introspected for the specified path.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetIntrospectedResourceIdsTaskRequest extends CaServerTaskRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getIntrospectedResourceIdsTaskRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "getIntrospectedResourceIdsTask";

   // These names are used twice: as the XML element names, and as the member keys given to
   // waitForMemberCreated. Renaming one changes both the element sent and the key the accessors
   // wait on.
   protected static final String E_ATTRIBUTE = "attribute";
   protected static final String E_ATTRIBUTES = "attributes";
   protected static final String E_PATH = "path";

   /**
    * All of the properties associated with this object at either a folder or resource level.
    */
   protected CaAttributeList attributes;

   /**
    * The path containing the resources to be introspected.
    */
   protected String path;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaGetIntrospectedResourceIdsTaskRequest(CaSession wsdlSession) {
      // XS_TYPE and OPERATION are fixed, so an instance of this class can only ever issue the
      // getIntrospectedResourceIdsTask operation.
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
   public CaGetIntrospectedResourceIdsTaskResponse invoke() throws Exception {
      // A new response is built for every call and handed to the session along with this request,
      // so separate invocations never share a result object.
      CaGetIntrospectedResourceIdsTaskResponse response = new CaGetIntrospectedResourceIdsTaskResponse();
      wsdlSession.invoke(this, response);
      return response;
   }


   /**
    * Gets all of the properties associated with this object at either a folder or resource level.
    *
    * @return all of the properties associated with this object at either a folder or resource level.
    */
   @Nullable
   public List<CaAttribute> getAttributes() {
      waitForMemberCreated(E_ATTRIBUTES);
      return attributes;
   }


   /**
    * Sets all of the properties associated with this object at either a folder or resource level.
    *
    * @param attributes
    *       all of the properties associated with this object at either a folder or resource level.
    */
   public void setAttributes(@Nullable List<CaAttribute> attributes) {
      waitForMemberCreated(E_ATTRIBUTES);
      // An existing CaAttributeList is kept by reference, not copied. Later changes the caller
      // makes to that list show up in this request.
      if (attributes instanceof CaAttributeList) {
         this.attributes = (CaAttributeList)attributes;
      }
      else if (attributes != null) {
         this.attributes = new CaAttributeList(E_ATTRIBUTE);
         this.attributes.addAll(attributes);
      }
   }


   /**
    * Gets the path containing the resources to be introspected.
    *
    * @return the path containing the resources to be introspected.
    */
   @NotNull
   public String getPath() {
      waitForMemberCreated(E_PATH);
      return path;
   }


   /**
    * Sets the path containing the resources to be introspected.
    *
    * @param path
    *       the path containing the resources to be introspected.
    */
   public void setPath(@NotNull String path) {
      waitForMemberCreated(E_PATH);
      this.path = path;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // Base-class elements are written first. The two calls below then fix the remaining order:
      // path before attributes.
      super.writeXml(writer);
      writeSimpleElement(writer, E_PATH, NAMESPACE, path, true);
      // The wrapper and its items use different namespaces. The attributes element is in this
      // type's namespace, while each attribute item is in the common util namespace.
      writeListElement(writer, E_ATTRIBUTES, NAMESPACE, E_ATTRIBUTE,
            "http://www.telrator.com/services/system/util/common", attributes, false, false);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      // The last flag matches the one passed in writeXml: true for path, false for attributes.
      // This agrees with the @NotNull and @Nullable marks on the accessors.
      validate(E_PATH, path, null, true);
      validate(E_ATTRIBUTES, attributes, E_ATTRIBUTE, false);
   }
}
