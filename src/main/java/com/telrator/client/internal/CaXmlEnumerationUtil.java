package com.telrator.client.internal;

import java.util.HashMap;
import java.util.Map;

public class CaXmlEnumerationUtil {
	/**
	 * Keyed by the concrete class of each registered value. This is a plain HashMap with no
	 * locking.
	 */
	static Map<Class, Map<String, CaXmlEnumeration>> xmlToJavaMap = new HashMap<Class, Map<String, CaXmlEnumeration>>();
	
	/** Register an enumeration to the given class */
	public static void register( CaXmlEnumeration enumeration ) {
		Class clazz = enumeration.getClass();
		Map<String, CaXmlEnumeration> classMap = xmlToJavaMap.get(clazz);
		if ( classMap == null ) {
			classMap = new HashMap<String, CaXmlEnumeration>();
			xmlToJavaMap.put(clazz, classMap);
		}
		// A later value with the same XML string replaces the earlier one.
		classMap.put(enumeration.getXmlString(), enumeration);
	}
	
	/** Look up the registered enumeration of the class by its XML value */
	public static CaXmlEnumeration get( Class clazz, String xmlValue) {
		return get(clazz, xmlValue, null);
	}
	
	/** Look up the registered enumeration of the class by its XML value, using the default for a missing value */
	public static CaXmlEnumeration get( Class clazz, String xmlValue, String defaultValue) {
		Map<String, CaXmlEnumeration> classMap = xmlToJavaMap.get(clazz);
		if ( classMap == null )
			throw new IllegalArgumentException("Class '" + clazz.getName() + "' is not a registered Client API enumeration");
		
		// A null value always takes the default. An empty value takes it only when a default is
		// given; otherwise "" is looked up as it is. An unknown value returns null.
		if (xmlValue == null || (xmlValue.length() == 0 && defaultValue != null)) {
			xmlValue = defaultValue;
		}

		return classMap.get(xmlValue);
	}
}
