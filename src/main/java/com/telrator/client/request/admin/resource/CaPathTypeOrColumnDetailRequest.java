package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaResourceOrColumnType;
import com.telrator.client.data.util.common.CaDetailLevel;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for requests that take a path, type and detail argument.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public abstract class CaPathTypeOrColumnDetailRequest extends CaBaseRequest {

   // Each constant serves as both the XML element name and the waitForMemberCreated key. The
   // getter, setter and writer stay in step only while they share the same constant.
   protected static final String E_DETAIL = "detail";
   protected static final String E_PATH = "path";
   protected static final String E_TYPE = "type";

   /**
    * Used to indicate the level of detail for resources/folders listed.
    */
   protected CaDetailLevel detail;

   /**
    * The path in the folder structure to the requested resource.
    */
   protected String path;

   /**
    * The type of a resource or column.
    */
   protected CaResourceOrColumnType type;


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
   protected CaPathTypeOrColumnDetailRequest(CaSession wsdlSession, QName xsType, String operation) {
      // This class has no type or operation of its own; every subclass supplies the QName and
      // operation it is invoked under.
      super(wsdlSession, xsType, operation);
   }


   /**
    * Gets used to indicate the level of detail for resources/folders listed.
    *
    * @return used to indicate the level of detail for resources/folders listed.
    */
   @NotNull
   public CaDetailLevel getDetail() {
      waitForMemberCreated(E_DETAIL);
      return detail;
   }


   /**
    * Sets used to indicate the level of detail for resources/folders listed.
    *
    * @param detail
    *       used to indicate the level of detail for resources/folders listed.
    */
   public void setDetail(@NotNull CaDetailLevel detail) {
      waitForMemberCreated(E_DETAIL);
      this.detail = detail;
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
    * Gets the type of a resource or column.
    *
    * @return the type of a resource or column.
    */
   @NotNull
   public CaResourceOrColumnType getType() {
      waitForMemberCreated(E_TYPE);
      return type;
   }


   /**
    * Sets the type of a resource or column.
    *
    * @param type
    *       the type of a resource or column.
    */
   public void setType(@NotNull CaResourceOrColumnType type) {
      waitForMemberCreated(E_TYPE);
      this.type = type;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // This base class declares no NAMESPACE, so the resource namespace is written out in full.
      // These three elements use it whatever type the subclass reports.
      super.writeXml(writer);
      // The output order is path, type, detail, which differs from the field order. Moving a call
      // changes the order of the elements sent.
      writeSimpleElement(writer, E_PATH, "http://www.telrator.com/services/system/admin/resource", path, true);
      writeSimpleElement(writer, E_TYPE, "http://www.telrator.com/services/system/admin/resource", type, true);
      writeSimpleElement(writer, E_DETAIL, "http://www.telrator.com/services/system/admin/resource", detail, true);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      // All three members carry true, matching the flags in writeXml and the @NotNull accessors.
      validate(E_PATH, path, (String)null, true);
      validate(E_TYPE, type, (String)null, true);
      validate(E_DETAIL, detail, (String)null, true);
   }
}
