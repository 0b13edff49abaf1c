/*
 * Maps attribute update rules to and from their XML text, and every constant's XML string equals
 * its own name. Both toJavaValue overloads hand the lookup to CaXmlEnumerationUtil, keyed by this
 * enum class, and cast the result.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaAttributeUpdateRule implements CaXmlEnumeration{
   READ_ONLY("READ_ONLY"),
   READ_WRITE("READ_WRITE"),
   WRITE_ON_CREATE("WRITE_ON_CREATE"),
   WRITE_ON_EDIT("WRITE_ON_EDIT"),
   WRITE_ON_IMPORT("WRITE_ON_IMPORT");

   protected String xmlString;

   /**
    * Runs once for each constant while the class initializes, so all five are registered before
    * any static toJavaValue call executes.
    */
   CaAttributeUpdateRule(String xmlString) {
      this.xmlString = xmlString;
      CaXmlEnumerationUtil.register(this);
   }

   @Override
   public String getXmlString() {
      return xmlString;
   }

   public static CaAttributeUpdateRule toJavaValue(String xmlValue) {
      return (CaAttributeUpdateRule) CaXmlEnumerationUtil.get(CaAttributeUpdateRule.class, xmlValue);
   }

   public static CaAttributeUpdateRule toJavaValue(String xmlValue, String defaultValue) {
      return (CaAttributeUpdateRule) CaXmlEnumerationUtil.get(CaAttributeUpdateRule.class, xmlValue, defaultValue);
   }
}
