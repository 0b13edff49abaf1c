/*
 * Maps the message severities, DEBUG through CRITICAL, to and from XML text; CaMessageEntry reads
 * its severity element through the single-argument toJavaValue here.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaMessageSeverity implements CaXmlEnumeration{
   DEBUG("DEBUG"),
   INFO("INFO"),
   WARNING("WARNING"),
   ERROR("ERROR"),
   CRITICAL("CRITICAL");

   protected String xmlString;

   /**
    * Each of the five constants registers itself with CaXmlEnumerationUtil during class
    * initialization, so lookups never run before registration.
    */
   CaMessageSeverity(String xmlString) {
      this.xmlString = xmlString;
      CaXmlEnumerationUtil.register(this);
   }

   @Override
   public String getXmlString() {
      return xmlString;
   }

   public static CaMessageSeverity toJavaValue(String xmlValue) {
      return (CaMessageSeverity) CaXmlEnumerationUtil.get(CaMessageSeverity.class, xmlValue);
   }

   public static CaMessageSeverity toJavaValue(String xmlValue, String defaultValue) {
      return (CaMessageSeverity) CaXmlEnumerationUtil.get(CaMessageSeverity.class, xmlValue, defaultValue);
   }
}
