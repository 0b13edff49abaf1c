package com.telrator.client.request.admin.resource;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaResource;
import com.telrator.client.list.CaResourceList;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Holds information about one or more resources/folders.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public abstract class CaResourcesResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";

   protected static final String E_RESOURCE = "resource";
   protected static final String E_RESOURCES = "resources";

   /**
    * The resources/folders returned.
    */
   protected CaResourceList resources;


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Each derived response passes its own type.
    */
   protected CaResourcesResponse(QName xsType) {
      super(xsType);
   }


   /**
    * Gets the resources/folders returned.
    *
    * @return the resources/folders returned.
    */
   @NotNull
   public List<CaResource> getResources() {
      waitForMemberCreated(E_RESOURCES);
      return resources;
   }


   /**
    * Sets the resources/folders returned.
    *
    * @param resources
    *       the resources/folders returned.
    */
   public void setResources(@NotNull List<CaResource> resources) {
      waitForMemberCreated(E_RESOURCES);
      // A CaResourceList is kept as given; any other list is copied into a new one whose items
      // are named "resource". A null argument leaves the current list in place.
      if (resources instanceof CaResourceList) {
         this.resources = (CaResourceList)resources;
      }
      else if (resources != null) {
         this.resources = new CaResourceList(E_RESOURCE);
         this.resources.addAll(resources);
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
      if (E_RESOURCES.equals(reader.getName())) {
         // The list is created and flagged under parseLock, announced, then filled. Each item's
         // class is picked from its xsi:type by the list.
         synchronized (parseInfo.parseLock) {
            resources = new CaResourceList(E_RESOURCE);
            resources.setNeedsParse(true);
         }
         notifyMemberCreated(E_RESOURCES);
         resources.parseXml(reader);
      }
      else {
         super.parseCurrentXmlElement(reader);
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      validate(E_RESOURCES, resources, E_RESOURCE, true);
   }
}
