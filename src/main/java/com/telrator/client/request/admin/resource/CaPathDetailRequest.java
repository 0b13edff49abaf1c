package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaDetailLevel;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for requests that take a path and detail argument.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public abstract class CaPathDetailRequest extends CaBaseRequest {

   protected static final String E_DETAIL = "detail";
   protected static final String E_PATH = "path";

   /**
    * Used to indicate the level of detail for resources/folders listed.
    */
   protected CaDetailLevel detail;

   /**
    * The path in the folder structure to the requested resource.
    */
   protected String path;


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
   protected CaPathDetailRequest(CaSession wsdlSession, QName xsType, String operation) {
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
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // This base class declares no NAMESPACE, so the resource namespace is written out in full.
      super.writeXml(writer);
      writeSimpleElement(writer, E_PATH, "http://www.telrator.com/services/system/admin/resource", path, true);
      writeSimpleElement(writer, E_DETAIL, "http://www.telrator.com/services/system/admin/resource", detail, true);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_PATH, path, null, true);
      validate(E_DETAIL, detail, null, true);
   }
}
