package com.telrator.client.request.admin.user;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the user logged in on the session.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetUserResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/user";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getUserResponse");

   protected static final String E_USER = "user";

   /**
    * The user logged in on the session.
    */
   protected CaUser user;


   /**
    * Constructor.
    */
   CaGetUserResponse() {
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
   protected CaGetUserResponse(QName xsType) {
      super(xsType);
   }


   /**
    * Gets the user logged in on the session.
    *
    * @return the user logged in on the session.
    */
   @NotNull
   public CaUser getUser() {
      waitForMemberCreated(E_USER);
      return user;
   }


   /**
    * Sets the user logged in on the session.
    *
    * @param user
    *       the user logged in on the session.
    */
   public void setUser(@NotNull CaUser user) {
      waitForMemberCreated(E_USER);
      this.user = user;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
      if (E_USER.equals(reader.getName())) {
         synchronized (parseInfo.parseLock) {
            user = new CaUser();
            user.setNeedsParse(true);
         }
         notifyMemberCreated(E_USER);
         user.parseXml(reader);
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
      validate(E_USER, user, null, true);
   }
}
