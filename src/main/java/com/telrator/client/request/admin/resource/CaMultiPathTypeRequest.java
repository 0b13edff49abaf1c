package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.list.CaPathTypePairList;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for requests that take a list of path and type pairs.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public abstract class CaMultiPathTypeRequest extends CaBaseRequest {

   protected static final String E_ENTRIES = "entries";
   protected static final String E_ENTRY = "entry";

   /**
    * The resources named by path and type.
    */
   protected CaPathTypePairList entries;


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
   protected CaMultiPathTypeRequest(CaSession wsdlSession, QName xsType, String operation) {
      super(wsdlSession, xsType, operation);
   }


   /**
    * Gets the resources named by path and type.
    *
    * @return the resources named by path and type.
    */
   @NotNull
   public List<CaPathTypePair> getEntries() {
      waitForMemberCreated(E_ENTRIES);
      return entries;
   }


   /**
    * Sets the resources named by path and type.
    *
    * @param entries
    *       the resources named by path and type.
    */
   public void setEntries(@NotNull List<CaPathTypePair> entries) {
      waitForMemberCreated(E_ENTRIES);
      // A CaPathTypePairList is kept as given; any other list is copied into a new one whose items
      // are written as "entry". A null argument leaves the current list in place.
      if (entries instanceof CaPathTypePairList) {
         this.entries = (CaPathTypePairList)entries;
      }
      else if (entries != null) {
         this.entries = new CaPathTypePairList(E_ENTRY);
         this.entries.addAll(entries);
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // This base class declares no NAMESPACE, so the resource namespace is written out in full.
      // Each entry carries its xsi:type, so a derived pair keeps its own type.
      super.writeXml(writer);
      writeListElement(writer, E_ENTRIES, "http://www.telrator.com/services/system/admin/resource", E_ENTRY,
            "http://www.telrator.com/services/system/admin/resource", entries, true, true);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_ENTRIES, entries, E_ENTRY, true);
   }
}
