package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for requests that take a path and type argument.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public abstract class CaPathTypeRequest extends CaBaseRequest {

   protected static final String E_PATH = "path";
   protected static final String E_TYPE = "type";

   /**
    * The path in the folder structure to the requested resource.
    */
   protected String path;

   /**
    * The type of the resource.
    */
   protected CaResourceType type;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    * @param xsType
    *       the qname to use for this object.
    * @param operation
    *       the operation to use when invoking the request.
    */
   protected CaPathTypeRequest(CaSession wsdlSession, QName xsType, String operation) {
      super(wsdlSession, xsType, operation);
   }


   /**
    * Gets the path in the folder structure to the requested resource.
    *
    * @return the path in the folder structure to the requested resource.
    */
   @NotNull
   public String getPath() {
      waitForMemberCreated(E_PATH);
      return path;
   }


   /**
    * Sets the path in the folder structure to the requested resource.
    *
    * @param path
    *       the path in the folder structure to the requested resource.
    */
   public void setPath(@NotNull String path) {
      waitForMemberCreated(E_PATH);
      this.path = path;
   }


   /**
    * Gets the type of the resource.
    *
    * @return the type of the resource.
    */
   @NotNull
   public CaResourceType getType() {
      waitForMemberCreated(E_TYPE);
      return type;
   }


   /**
    * Sets the type of the resource.
    *
    * @param type
    *       the type of the resource.
    */
   public void setType(@NotNull CaResourceType type) {
      waitForMemberCreated(E_TYPE);
      this.type = type;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // This base class declares no NAMESPACE, so the resource namespace is written out in full.
      super.writeXml(writer);
      writeSimpleElement(writer, E_PATH, "http://www.telrator.com/services/system/admin/resource", path, true);
      writeSimpleElement(writer, E_TYPE, "http://www.telrator.com/services/system/admin/resource", type, true);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_PATH, path, null, true);
      validate(E_TYPE, type, null, true);
   }
}
