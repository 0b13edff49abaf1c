package com.telrator.client.request.util.session;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.list.CaAttributeList;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the settings associated with the current server.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetServerInfoResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getServerInfoResponse");

   protected static final String E_ATTRIBUTE = "attribute";
   protected static final String E_ATTRIBUTES = "attributes";

   /**
    * The settings of the server, one attribute each.
    */
   protected CaAttributeList attributes;


   /**
    * Constructor.
    */
   CaGetServerInfoResponse() {
      // This constructor is package-private, so only this package, such as the request's invoke,
      // creates the response with the default type.
      super(XS_TYPE);
   }


   /**
    * Constructor.
    *
    * @param xsType
    *       the qname to use for this object. Used to allow derived types to use their own type.
    */
   protected CaGetServerInfoResponse(QName xsType) {
      super(xsType);
   }


   /**
    * Gets the settings of the server, one attribute each.
    *
    * @return the settings of the server, one attribute each.
    */
   @NotNull
   public List<CaAttribute> getAttributes() {
      waitForMemberCreated(E_ATTRIBUTES);
      return attributes;
   }


   /**
    * Sets the settings of the server, one attribute each.
    *
    * @param attributes
    *       the settings of the server, one attribute each.
    */
   public void setAttributes(@NotNull List<CaAttribute> attributes) {
      waitForMemberCreated(E_ATTRIBUTES);
      // A CaAttributeList is kept as given; any other list is copied into a new one whose items are
      // named "attribute". A null argument leaves the current list in place.
      if (attributes instanceof CaAttributeList) {
         this.attributes = (CaAttributeList)attributes;
      }
      else if (attributes != null) {
         this.attributes = new CaAttributeList(E_ATTRIBUTE);
         this.attributes.addAll(attributes);
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
      if (E_ATTRIBUTES.equals(reader.getName())) {
         synchronized (parseInfo.parseLock) {
            attributes = new CaAttributeList(E_ATTRIBUTE);
            attributes.setNeedsParse(true);
         }
         notifyMemberCreated(E_ATTRIBUTES);
         attributes.parseXml(reader);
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
      validate(E_ATTRIBUTES, attributes, E_ATTRIBUTE, true);
   }
}
