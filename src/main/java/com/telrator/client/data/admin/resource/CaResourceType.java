package com.telrator.client.data.admin.resource;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

/**
 * The type of a resource. The XML string of each constant is its name. Each constant registers
 * itself during enum initialization, which any toJavaValue call triggers first.
 */
public enum CaResourceType implements CaXmlEnumeration{
   CONTAINER("CONTAINER"),
   TABLE("TABLE"),
   PROCEDURE("PROCEDURE"),
   TREE("TREE"),
   DATA_SOURCE("DATA_SOURCE"),
   LINK("LINK"),
   RELATIONSHIP("RELATIONSHIP"),
   DEFINITION_SET("DEFINITION_SET"),
   TRIGGER("TRIGGER"),
   MODEL("MODEL"),
   POLICY("POLICY"),
   EXTENSION("EXTENSION"),
   ADAPTER("ADAPTER"),
   NONE("NONE");

   protected String xmlString;

   CaResourceType(String xmlString) {
      this.xmlString = xmlString;
      CaXmlEnumerationUtil.register(this);
   }

   @Override
   public String getXmlString() {
      return xmlString;
   }

   public static CaResourceType toJavaValue(String xmlValue) {
      return (CaResourceType) CaXmlEnumerationUtil.get(CaResourceType.class, xmlValue);
   }

   /**
    * defaultValue is an XML string such as "NONE", not a constant.
    */
   public static CaResourceType toJavaValue(String xmlValue, String defaultValue) {
      return (CaResourceType) CaXmlEnumerationUtil.get(CaResourceType.class, xmlValue, defaultValue);
   }
}
