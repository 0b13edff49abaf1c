/*
 * Has no members of its own: it binds the marker schema type to CaJavaXmlCoder, and the protected
 * constructor lets subclasses pass another type name.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

public class CaMarker
extends CaJavaXmlCoder
{
   public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
   public final static QName XS_TYPE = new QName(NAMESPACE, "marker");

   public CaMarker() {
      super(XS_TYPE);
   }

   protected CaMarker(final QName xsType) {
      super(xsType);
   }

}
