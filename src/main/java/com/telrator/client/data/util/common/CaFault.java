/*
 * Holds one optional CaMessageEntry as its errorEntry element and moves it between XML and Java.
 * Parsing builds the entry, marks it as needing a parse and signals the member as created, and
 * then lets the entry read its own content. Both accessors wait on the same errorEntry key before
 * reading or replacing the field.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaDerivedTypeFactory;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.Nullable;

/*
 *  Represents a Fault object wrapping an application error entry.
 */
public class CaFault
extends CaJavaXmlCoder
{
   public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
   public final static QName XS_TYPE = new QName(NAMESPACE, "fault");

   protected final static String E_ERROR_ENTRY = "errorEntry";

   protected CaMessageEntry errorEntry;

   public CaFault() {
      super(XS_TYPE);
   }

   protected CaFault(final QName xsType) {
      super(xsType);
   }

   @Nullable
   public CaMessageEntry getErrorEntry() {
      waitForMemberCreated(E_ERROR_ENTRY);
      return errorEntry;
   }
   public void setErrorEntry(@Nullable final CaMessageEntry errorEntry) {
      waitForMemberCreated(E_ERROR_ENTRY);
      this.errorEntry = errorEntry;
   }

   @Override
   public void parseCurrentXmlElement(final XmlReader reader)
   throws XmlException {
      if (E_ERROR_ENTRY.equals(reader.getName())) {
         synchronized(parseInfo.parseLock) {
            // Built through CaDerivedTypeFactory with the reader instead of by direct
            // construction, and the cast requires whatever it returns to be a CaMessageEntry.
            // Creation and the needs-parse flag happen together under parseInfo.parseLock.
            errorEntry = (CaMessageEntry) CaDerivedTypeFactory.newInstance(CaMessageEntry.class, reader);
            errorEntry.setNeedsParse(true);
         }
         // Signalled before the entry parses its children, so the key is announced first; the
         // entry's own getters wait on their own keys for each field.
         notifyMemberCreated(E_ERROR_ENTRY);
         errorEntry.parseXml(reader);
      }

      else {
         super.parseCurrentXmlElement(reader);
      }
   }

   @Override
   public void writeXml(final XmlWriter writer)
   throws XmlException {
      super.writeXml(writer);
      writeComplexElement(writer, E_ERROR_ENTRY, NAMESPACE, errorEntry, true, false);
   }

   @Override
   public void validate()
   throws CaValidationException {
      super.validate();
      validate(E_ERROR_ENTRY, errorEntry, null, false);
   }
}
