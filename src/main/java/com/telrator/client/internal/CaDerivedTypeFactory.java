package com.telrator.client.internal;

import com.telrator.client.CaRuntimeException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.xs.XsConstants;

import java.util.HashMap;

import javax.xml.namespace.QName;

/**
 * Internal use only. Used to generate an instance of a class from an XSD type when you only know the base class.
 */
public class CaDerivedTypeFactory {

    /**
     * This is the same map object as CaDerivedTypeMap.TYPE_MAP, so registerType adds entries
     * visible to every lookup.
     */
    public static HashMap<QName, Class<? extends CaJavaXmlCoder>> typeMap = CaDerivedTypeMap.TYPE_MAP;

    public static void registerType(Class<? extends CaJavaXmlCoder> clazz, QName type) {
        typeMap.put(type, clazz);
    }

    /**
     * based on the base classType and the reader that is positioned on the current element
     * for the instance, return an instance of the appropriate derived type.
     *
     * @param clazz base class
     * @param reader reader positioned on the current element
     * @return new instance
     */
    public static CaJavaXmlCoder newInstance(Class<? extends CaJavaXmlCoder> clazz, XmlReader reader) {
        // The derived class is chosen from the type attribute named by XsConstants.Q_A_TYPE on the
        // current element.
        QName typeAttrName = XsConstants.Q_A_TYPE;

        Class<? extends CaJavaXmlCoder> derivedClass = null;
        String typeAttr = reader.getAttributeValue(typeAttrName.getLocalPart(), typeAttrName.getNamespaceURI());
        QName derivedType = convertStringToQName(typeAttr);
        if(typeAttr != null) {
            derivedClass = typeMap.get(derivedType);
        }
        // A missing attribute, or a type with no entry in the map, falls back to the given base
        // class.
        if(derivedClass == null){
            // no derived class found -- use the default 
            derivedClass = clazz;

        }
        try {
            // The chosen class needs an accessible no-argument constructor. Any failure is
            // rethrown as CaRuntimeException.
            return derivedClass.newInstance();
        }
        catch(Exception ex) {
            throw new CaRuntimeException(ex);
        }

    }

    protected static QName convertStringToQName(String typeAttr) {
        if(typeAttr==null){
            return null;
        }
        // Example: "archive:exportResource" gives QName("archive", "exportResource"), and
        // "tableResource" without a colon gives QName("resource", "tableResource"). The QName
        // constructor takes the namespace URI first, which matches how the map keys are built.
        int i = typeAttr.indexOf(":");
        String prefix = "resource";
        String localPart = typeAttr;
        if(i>=0){
            prefix = typeAttr.substring(0,i);
            localPart = typeAttr.substring(i+1);
        }
        return new QName(prefix, localPart);
    }


}
