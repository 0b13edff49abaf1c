/*
 * Models a single message made of a code, a name, optional message text, detail and a severity,
 * read from and written to XML. Parsing dispatches on the element name, assigns the field and only
 * then calls notifyMemberCreated with that name. Each getter and setter first calls
 * waitForMemberCreated with the same key, so the key constants tie the two sides together. CaFault
 * holds one of these as its error entry.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaMessageEntry
extends CaJavaXmlCoder
{
   public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
   public final static QName XS_TYPE = new QName(NAMESPACE, "messageEntry");

   /**
    * Each key is both the XML element name and the token passed to waitForMemberCreated and
    * notifyMemberCreated, so renaming one changes both the written element and the pairing.
    */
   protected final static String E_CODE     = "code";
   protected final static String E_DETAIL   = "detail";
   protected final static String E_MESSAGE  = "message";
   protected final static String E_NAME     = "name";
   protected final static String E_SEVERITY = "severity";

   protected String code;
   protected String detail;
   protected String message;
   protected String name;
   protected CaMessageSeverity severity;

   public CaMessageEntry() {
      super(XS_TYPE);
   }

   /**
    * Lets a subclass substitute its own schema type name while keeping this class's parsing and
    * writing.
    */
   protected CaMessageEntry(final QName xsType) {
      super(xsType);
   }

   @NotNull
   public String getCode() {
      waitForMemberCreated(E_CODE);
      return code;
   }
   public void setCode(@NotNull final String code) {
      waitForMemberCreated(E_CODE);
      this.code = code;
   }

   @Nullable
   public String getDetail() {
      waitForMemberCreated(E_DETAIL);
      return detail;
   }
   public void setDetail(@Nullable final String detail) {
      waitForMemberCreated(E_DETAIL);
      this.detail = detail;
   }

   @Nullable
   public String getMessage() {
      waitForMemberCreated(E_MESSAGE);
      return message;
   }
   public void setMessage(@Nullable final String message) {
      waitForMemberCreated(E_MESSAGE);
      this.message = message;
   }

   @NotNull
   public String getName() {
      waitForMemberCreated(E_NAME);
      return name;
   }
   public void setName(@NotNull final String name) {
      waitForMemberCreated(E_NAME);
      this.name = name;
   }

   @Nullable
   public CaMessageSeverity getSeverity() {
      waitForMemberCreated(E_SEVERITY);
      return severity;
   }
   public void setSeverity(@Nullable final CaMessageSeverity severity) {
      waitForMemberCreated(E_SEVERITY);
      this.severity = severity;
   }

   @Override
   public void parseCurrentXmlElement(final XmlReader reader)
   throws XmlException {
      // Elements are matched by name only, so children may arrive in any order; unknown names go
      // to the superclass.
      if (E_CODE.equals(reader.getName())) {
         code = parseString(reader);
         notifyMemberCreated(E_CODE);
      }

      else if (E_DETAIL.equals(reader.getName())) {
         detail = parseString(reader);
         notifyMemberCreated(E_DETAIL);
      }

      else if (E_MESSAGE.equals(reader.getName())) {
         message = parseString(reader);
         notifyMemberCreated(E_MESSAGE);
      }

      else if (E_NAME.equals(reader.getName())) {
         name = parseString(reader);
         notifyMemberCreated(E_NAME);
      }

      else if (E_SEVERITY.equals(reader.getName())) {
         // Unlike the string fields, severity reads the element's raw characters and maps them
         // through CaMessageSeverity.toJavaValue.
         severity = CaMessageSeverity.toJavaValue(reader.getAllCharacters());
         notifyMemberCreated(E_SEVERITY);
      }

      else {
         super.parseCurrentXmlElement(reader);
      }
   }

   @Override
   public void writeXml(final XmlWriter writer)
   throws XmlException {
      super.writeXml(writer);
      // Writes in a fixed order of code, name, message, detail, severity, which differs from the
      // field order; the final true flag appears only on code and name, the two @NotNull members.
      writeSimpleElement(writer, E_CODE,     NAMESPACE, code,     true);
      writeSimpleElement(writer, E_NAME,     NAMESPACE, name,     true);
      writeSimpleElement(writer, E_MESSAGE,  NAMESPACE, message,  false);
      writeSimpleElement(writer, E_DETAIL,   NAMESPACE, detail,   false);
      writeSimpleElement(writer, E_SEVERITY, NAMESPACE, severity, false);
   }

   @Override
   public void validate()
   throws CaValidationException {
      super.validate();
      // Checks run in the same order as writing, with the last argument true for the same two
      // @NotNull fields.
      validate(E_CODE,     code,     null, true);
      validate(E_NAME,     name,     null, true);
      validate(E_MESSAGE,  message,  null, false);
      validate(E_DETAIL,   detail,   null, false);
      validate(E_SEVERITY, severity, null, false);
   }
}
