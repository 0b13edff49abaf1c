package com.telrator.client.request.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Returns encryption information.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaGetSystemEncryptionResponse extends CaBaseResponse {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "getSystemEncryptionResponse");

   // These strings must equal the incoming element names tested in parseCurrentXmlElement. They
   // are also the keys passed to notifyMemberCreated and waitForMemberCreated.
   protected static final String E_ALGORITHM = "algorithm";
   protected static final String E_KEY_SIZE = "keySize";

   /**
    * The string indicating the encryption algorithm in use.
    * Options include: AES, DES, and BlowFish (which only supports key sizes of 128 256, and 448).
    */
   protected String algorithm;

   /**
    * The size, in bits, used for the encryption key.
    */
   protected int keySize;


   /**
    * Constructor.
    */
   CaGetSystemEncryptionResponse() {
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
   protected CaGetSystemEncryptionResponse(QName xsType) {
      super(xsType);
   }


   /**
    * Gets the string indicating the encryption algorithm in use.
    * Options include: AES, DES, and BlowFish (which only supports key sizes of 128 256, and 448).
    *
    * @return the string indicating the encryption algorithm in use.
    */
   @NotNull
   public String getAlgorithm() {
      waitForMemberCreated(E_ALGORITHM);
      return algorithm;
   }


   /**
    * Sets the string indicating the encryption algorithm in use.
    * Options include: AES, DES, and BlowFish (which only supports key sizes of 128 256, and 448).
    *
    * @param algorithm
    *       the string indicating the encryption algorithm in use.
    */
   public void setAlgorithm(@NotNull String algorithm) {
      waitForMemberCreated(E_ALGORITHM);
      this.algorithm = algorithm;
   }


   /**
    * Gets the size, in bits, used for the encryption key.
    *
    * @return the size, in bits, used for the encryption key.
    */
   public int getKeySize() {
      // keySize is a primitive int, so it has no null state and starts at 0 until a keySize
      // element is parsed.
      waitForMemberCreated(E_KEY_SIZE);
      return keySize;
   }


   /**
    * Sets the size, in bits, used for the encryption key.
    *
    * @param keySize
    *       the size, in bits, used for the encryption key.
    */
   public void setKeySize(int keySize) {
      waitForMemberCreated(E_KEY_SIZE);
      this.keySize = keySize;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void parseCurrentXmlElement(XmlReader reader) throws XmlException {

      // Each value is stored before notifyMemberCreated is called. A getter released by that
      // member name therefore reads the parsed value, not the previous one.
      if (E_ALGORITHM.equals(reader.getName())) {
         algorithm = parseString(reader);
         notifyMemberCreated(E_ALGORITHM);
      }
      else if (E_KEY_SIZE.equals(reader.getName())) {
         keySize = parse_int(reader);
         notifyMemberCreated(E_KEY_SIZE);
      }
      else {
         // Names not handled here go to the base class, so its own elements are still parsed.
         super.parseCurrentXmlElement(reader);
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      super.validate();
      // Only algorithm is checked. keySize is an int that cannot be null, so it needs no check.
      validate(E_ALGORITHM, algorithm, null, true);
   }
}
