/*
 * Maps the three detail levels to and from XML text, each XML string equal to the constant's name;
 * lookups are handled by CaXmlEnumerationUtil under this enum class.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaDetailLevel implements CaXmlEnumeration{
   FULL("FULL"),
   SIMPLE("SIMPLE"),
   NONE("NONE");

   protected String xmlString;

   /**
    * Registration happens while the class initializes, before either toJavaValue overload can run.
    */
   CaDetailLevel(String xmlString) {
      this.xmlString = xmlString;
      CaXmlEnumerationUtil.register(this);
   }

   @Override
   public String getXmlString() {
      return xmlString;
   }

   public static CaDetailLevel toJavaValue(String xmlValue) {
      return (CaDetailLevel) CaXmlEnumerationUtil.get(CaDetailLevel.class, xmlValue);
   }

   public static CaDetailLevel toJavaValue(String xmlValue, String defaultValue) {
      return (CaDetailLevel) CaXmlEnumerationUtil.get(CaDetailLevel.class, xmlValue, defaultValue);
   }
}
