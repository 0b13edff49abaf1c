package com.telrator.client.request.util.session;

import com.telrator.client.CaValidationException;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the token of the session begun.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaBeginSessionResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/session";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "beginSessionResponse");

   protected static final String E_SESSION_TOKEN = "sessionToken";

   /**
    * The token that identifies the session in later requests.
    */
   protected String sessionToken;


   /**
    * Constructor.
    */
   CaBeginSessionResponse() {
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
   protected CaBeginSessionResponse(QName xsType) {
      super(xsType);
   }


   /**
    * Gets the token that identifies the session in later requests.
    *
    * @return the token that identifies the session in later requests.
    */
   @NotNull
   public String getSessionToken() {
      waitForMemberCreated(E_SESSION_TOKEN);
      return sessionToken;
   }


   /**
    * Sets the token that identifies the session in later requests.
    *
    * @param sessionToken
    *       the token that identifies the session in later requests.
    */
   public void setSessionToken(@NotNull String sessionToken) {
      waitForMemberCreated(E_SESSION_TOKEN);
      this.sessionToken = sessionToken;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
      if (E_SESSION_TOKEN.equals(reader.getName())) {
         sessionToken = parseString(reader);
         notifyMemberCreated(E_SESSION_TOKEN);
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
      validate(E_SESSION_TOKEN, sessionToken, null, true);
   }
}
