package com.telrator.client.request.util.security;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This operation has two uses:
 * <p>
 * <b>Enable, change or disable data encryption:</b>
 * <ul>
 * <li>
 * To enable encryption you must supply values for:
 * encryption algorithm and valid key length, a password
 * and an appropriate UUID (if one already exists).
 * <p/>
 * <table border="1">
 * <tr>
 * <th>Algorithm</th><th>Key Length</th>
 * </tr>
 * <tr>
 * <td>BlowFish</td><td>128, 256, 448</td>
 * </tr>
 * <tr>
 * <td>AES</td><td>128, 192, 256</td>
 * </tr>
 * <tr>
 * <td>DES</td><td>168</td>
 * </tr>
 * </table>
 * <p/>
 * <table border="1">
 * <tr>
 * <th>UUID Uses</th><th></th><th>Password Uses</th>
 * </tr>
 * <tr>
 * <td>If encryption has not been used yet and you have a backup copy<br/> of
 * an encrypted aes file.</td>
 * <td>Required<td>If encryption has not been used yet and you have a backup
 * copy<br/> of an encrypted aes file.<Sup>1</Sup></td>
 * </tr>
 * <tr>
 * <td>You have recovered from a failed FIPS hardware module.</td>
 * <td>Optional</td>
 * <td>You have recovered from a failed FIPS hardware module.<Sup>1</Sup>
 * </td>
 * </tr>
 * <tr>
 * <td>If encryption has been used and you have a backup copy of<br/> an encrypted
 * aes file.</td>
 * <td>Optional</td>
 * <td>If encryption has been used and you have a backup copy of<br/> an encrypted
 * aes file.<Sup>2</Sup></td>
 * </tr>
 * <tr>
 * <td>You need to perform a UUID rekey.</td>
 * <td>Optional</td>
 * <td>You need to perform a password rekey.<Sup>3</Sup>
 * </td>
 * </tr>
 * <tr>
 * <td colspan="3">
 * <ul>
 * <li>
 * <Sup>1</Sup>Depending on your situation, you might not need to supply
 * both.
 * </li>
 * <li>
 * <Sup>2</Sup>If algorithm and key length remain the same as the aes file.
 * </li>
 * <li>
 * <Sup>3</Sup>A supplied value differnt from the current value causes
 * your data to be reencrypted with new key.
 * </li>
 * </ul>
 * </td>
 * </tr>
 * </table>
 * </li>
 * <li>
 * To disable encryption you must supply null values for:
 * algorithm, key length and password and a valid UUID.  A UUID
 * of '00000000-0000-0000-0000-000000000000' is only valid value
 * for a disabling encryption command.
 * </li>
 * </ul>
 * <p>
 * <i>(Restart the server in order to publish the backup file.)</i>
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CaUpdateSystemEncryptionRequest extends CaBaseRequest {

   /**
    * The namespace of this XML type.
    */
   public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
   /**
    * The name of this XML type.
    */
   public static final QName XS_TYPE = new QName(NAMESPACE, "updateSystemEncryptionRequest");
   /**
    * The WSDL operation associated with this request type.
    */
   public static final String OPERATION = "updateSystemEncryption";

   // Each name is both the XML element written and the member key that its accessors wait on.
   protected static final String E_ALGORITHM = "algorithm";
   protected static final String E_KEY_SIZE = "keySize";
   protected static final String E_PASSWORD = "password";
   protected static final String E_UUID = "uuid";

   /**
    * The string indicating the encryption algorithm in use.
    * Options include: AES, DES, and BlowFish (which only supports key sizes of 128 256, and 448).
    * <p/>
    * Data is decrypted from the existing algorithm and encrypted using this new algorithm.
    */
   protected String algorithm;

   /**
    * The size, in bits, used for the encryption key.
    * <p/>
    * Data is decrypted from the existing key length and encrypted using this new key length.
    */
   protected Integer keySize;

   /**
    * The password to protect encryption file access.
    * <p/>
    * Format must be: 8 characters or more<br/>
    * 3 letters (upper or lower case)<br/>
    * 3 digits<br/>
    * 1 special character (#, $, * or - )
    * <p/>
    * Data encrypted using this new password.  If a backup copy of the aes file is being used, this
    * password should be the same password used to encrypt the aes file.
    */
   protected String password;

   /**
    * The unique ID for the encryption file.
    * If the UUID is null, then <code>updateSystemEncryption</code> uses the current
    * UUID to enable/change/disable encryption.
    * If the UUID is not null, then <code>updateSystemEncryption</code> checks the
    * UUID format. Then, if the format is valid, then <code>updateSystemEncrypt</code>
    * looks to see if the UUID is for an existing encryption file.  If so, then the
    * UUID you supplied replaces the old UUID, otherwises,
    * <code>updateSystemEncryption</code> throws an exception.
    * <p/>
    * To check existing UUIDs, see <a href="/studio/temp/resources/../../resources/system/services/admin/security/config/config/security.encryption"> config/security.encryption</a>
    * section of system services.
    */
   protected String uuid;


   /**
    * Constructor.
    *
    * @param wsdlSession
    *       the WSDL service session that knows how to invoke this request.
    */
   public CaUpdateSystemEncryptionRequest(CaSession wsdlSession) {
      // The fixed XS_TYPE and OPERATION tie this class to the updateSystemEncryption operation.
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
   public CaUpdateSystemEncryptionResponse invoke() throws Exception {
      // A new response is made for every call, so repeated updates never share a response object.
      CaUpdateSystemEncryptionResponse response = new CaUpdateSystemEncryptionResponse();
      wsdlSession.invoke(this, response);
      return response;
   }


   /**
    * Gets the string indicating the encryption algorithm in use.
    * Options include: AES, DES, and BlowFish (which only supports key sizes of 128 256, and 448).
    * <p/>
    * Data is decrypted from the existing algorithm and encrypted using this new algorithm.
    *
    * @return the string indicating the encryption algorithm in use.
    */
   @Nullable
   public String getAlgorithm() {
      // Every accessor waits on its own member's constant. The getter and setter for one member
      // must pass the same name.
      waitForMemberCreated(E_ALGORITHM);
      return algorithm;
   }


   /**
    * Sets the string indicating the encryption algorithm in use.
    * Options include: AES, DES, and BlowFish (which only supports key sizes of 128 256, and 448).
    * <p/>
    * Data is decrypted from the existing algorithm and encrypted using this new algorithm.
    *
    * @param algorithm
    *       the string indicating the encryption algorithm in use.
    */
   public void setAlgorithm(@Nullable String algorithm) {
      waitForMemberCreated(E_ALGORITHM);
      this.algorithm = algorithm;
   }


   /**
    * Gets the size, in bits, used for the encryption key.
    * <p/>
    * Data is decrypted from the existing key length and encrypted using this new key length.
    *
    * @return the size, in bits, used for the encryption key.
    */
   @Nullable
   public Integer getKeySize() {
      // keySize is an Integer here, unlike the int in CaGetSystemEncryptionResponse. It can
      // therefore be left null, and the accessors are marked @Nullable.
      waitForMemberCreated(E_KEY_SIZE);
      return keySize;
   }


   /**
    * Sets the size, in bits, used for the encryption key.
    * <p/>
    * Data is decrypted from the existing key length and encrypted using this new key length.
    *
    * @param keySize
    *       the size, in bits, used for the encryption key.
    */
   public void setKeySize(@Nullable Integer keySize) {
      waitForMemberCreated(E_KEY_SIZE);
      this.keySize = keySize;
   }


   /**
    * Gets the password to protect encryption file access.
    * <p/>
    * Format must be: 8 characters or more<br/>
    * 3 letters (upper or lower case)<br/>
    * 3 digits<br/>
    * 1 special character (#, $, * or - )
    * <p/>
    * Data encrypted using this new password.  If a backup copy of the aes file is being used, this
    * password should be the same password used to encrypt the aes file.
    *
    * @return the password to protect encryption file access.
    */
   @NotNull
   public String getPassword() {
      waitForMemberCreated(E_PASSWORD);
      return password;
   }


   /**
    * Sets the password to protect encryption file access.
    * <p/>
    * Format must be: 8 characters or more<br/>
    * 3 letters (upper or lower case)<br/>
    * 3 digits<br/>
    * 1 special character (#, $, * or - )
    * <p/>
    * Data encrypted using this new password.  If a backup copy of the aes file is being used, this
    * password should be the same password used to encrypt the aes file.
    *
    * @param password
    *       the password to protect encryption file access.
    */
   public void setPassword(@NotNull String password) {
      waitForMemberCreated(E_PASSWORD);
      this.password = password;
   }


   /**
    * Gets the unique ID for the encryption file.
    * If the UUID is null, then <code>updateSystemEncryption</code> uses the current
    * UUID to enable/change/disable encryption.
    * If the UUID is not null, then <code>updateSystemEncryption</code> checks the
    * UUID format. Then, if the format is valid, then <code>updateSystemEncrypt</code>
    * looks to see if the UUID is for an existing encryption file.  If so, then the
    * UUID you supplied replaces the old UUID, otherwises,
    * <code>updateSystemEncryption</code> throws an exception.
    * <p/>
    * To check existing UUIDs, see <a href="/studio/temp/resources/../../resources/system/services/admin/security/config/config/security.encryption"> config/security.encryption</a>
    * section of system services.
    *
    * @return the unique ID for the encryption file.
    */
   @NotNull
   public String getUuid() {
      waitForMemberCreated(E_UUID);
      return uuid;
   }


   /**
    * Sets the unique ID for the encryption file.
    * If the UUID is null, then <code>updateSystemEncryption</code> uses the current
    * UUID to enable/change/disable encryption.
    * If the UUID is not null, then <code>updateSystemEncryption</code> checks the
    * UUID format. Then, if the format is valid, then <code>updateSystemEncrypt</code>
    * looks to see if the UUID is for an existing encryption file.  If so, then the
    * UUID you supplied replaces the old UUID, otherwises,
    * <code>updateSystemEncryption</code> throws an exception.
    * <p/>
    * To check existing UUIDs, see <a href="/studio/temp/resources/../../resources/system/services/admin/security/config/config/security.encryption"> config/security.encryption</a>
    * section of system services.
    *
    * @param uuid
    *       the unique ID for the encryption file.
    */
   public void setUuid(@NotNull String uuid) {
      waitForMemberCreated(E_UUID);
      this.uuid = uuid;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void writeXml(XmlWriter writer) throws XmlException {
      // The base elements go first. After them, the order is algorithm, password, uuid, keySize,
      // which is not the declaration order; moving a call changes the element order sent.
      super.writeXml(writer);
      // algorithm and keySize are written with false, matching their @Nullable accessors. password
      // and uuid are written with true, matching @NotNull.
      writeSimpleElement(writer, E_ALGORITHM, NAMESPACE, algorithm, false);
      writeSimpleElement(writer, E_PASSWORD, NAMESPACE, password, true);
      writeSimpleElement(writer, E_UUID, NAMESPACE, uuid, true);
      // keySize is passed boxed, so a null value reaches the writer as null rather than 0.
      writeSimpleElement(writer, E_KEY_SIZE, NAMESPACE, keySize, false);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void validate() throws CaValidationException {
      // Base members are validated first. If they fail, none of the four members below is checked.
      super.validate();
      // These flags mirror writeXml: false for algorithm and keySize, true for password and uuid.
      validate(E_ALGORITHM, algorithm, null, false);
      validate(E_PASSWORD, password, null, true);
      validate(E_UUID, uuid, null, true);
      // Only the name, the value and the flag are passed here. No list of allowed key lengths is
      // passed, so the table in the class comment is not applied by this call.
      validate(E_KEY_SIZE, keySize, null, false);
   }
}
