/*
 * Translates between the client API's resource and data-type model and the internal
 * representations. Paired switch tables map short resource type and subtype codes to
 * CaResourceType and CaResourceSubType and back, and unknown codes raise CaRuntimeException.
 * convertNameValueToCaAttribute turns a plain Java value into a typed CaAttribute: it encrypts
 * password strings and recurses into maps and lists, and setAttributeValue copies each converted
 * entry into its CaAttributeTypeValue slot. convertToCaDataType builds a CaDataType holding either
 * an XML type with a zipped serialized model or a SQL type whose definition string comes from the
 * type tree, using vectorToString and rowToString for nested arrays and rows. All methods are
 * static and share no mutable state.
 */
package com.telrator.client;

import com.telrator.cdms.services.parser.ParserUtil;
import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.data.util.common.CaAttributeType;
import com.telrator.client.data.util.common.CaAttributeTypeValue;
import com.telrator.client.data.util.common.CaDataType;
import com.telrator.common.CompositeRuntimeException;
import com.telrator.common.UnexpectedException;
import com.telrator.common.api.EncryptionSettings;
import com.telrator.common.ds.DsPropertyDef;
import com.telrator.common.repository.MetadataConstants;
import com.telrator.common.security.EncryptedString;
import com.telrator.common.security.EncryptionManager;
import com.telrator.data.ArrayDataType;
import com.telrator.data.DataType;
import com.telrator.data.PrimitiveDataType;
import com.telrator.data.RecordDataType;
import com.telrator.data.RecordElement;
import com.telrator.data.XmlDataType;
import com.telrator.data.coder.XmlDataTypeCoder;
import com.telrator.data.types.ExtendedDataTypes;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;
import com.telrator.xml.stream.StreamWriter;
import com.telrator.xml.xsd.XsdCoder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers only; nothing here keeps state between calls, so the methods can be called in any
 * order.
 */
public class CaConvertUtil {

	/**
	 * Name of the single zip entry that holds the serialized XML type model written by
	 * convertToCaDataType.
	 */
	public static final String E_PROPRIETARY_MODEL = "proprietaryModel";

	/**
	 * Convert an Internal ResourceType to a CaResourceType.
	 * @param type the internal resource type.
	 * @return CaResourceType if a match is found; throws CaRuntimeException otherwise.
	 */
	public static CaResourceType convertToResourceType(short type) {
		// Inverse of convertResourceTypeToShort: each code listed here maps back to the same
		// number there, e.g. 18 -> RELATIONSHIP -> 18.
		switch(type) {
		case 1:
			return CaResourceType.CONTAINER;
		case 2:
			return CaResourceType.TABLE;
		case 3:
			return CaResourceType.PROCEDURE;
		case 4:
			return CaResourceType.TREE;
		case 8:
			return CaResourceType.DATA_SOURCE;
		case 9:
			return CaResourceType.LINK;
		case 18:
			return CaResourceType.RELATIONSHIP;
		case 10:
			return CaResourceType.DEFINITION_SET;
		case 12:
			return CaResourceType.TRIGGER;
		case 19:
			return CaResourceType.MODEL;
		case 20:
			return CaResourceType.POLICY;
		case 21:
			return CaResourceType.EXTENSION;
		case 22:
			return CaResourceType.ADAPTER;
		case 0:
			return CaResourceType.NONE;
		default:
			// A code outside the table, such as 5, fails here instead of returning null, so
			// callers never see a missing mapping as null.
			throw new CaRuntimeException("Internal: Unsupported type: "+type);
		}
	}

	/**
	 * Convert an a CaResourceType to a short representing an Internal ResourceType.
	 * @param type the resource type.
	 * @return Resource type (short) if a match is found.
	 */
	public static short convertResourceTypeToShort(CaResourceType type) {
		// The argument must be non-null, because a Java switch on a null enum throws
		// NullPointerException before any case is tried.
		switch(type) {
		case CONTAINER:
			return 1;
		case TABLE:
			return 2;
		case PROCEDURE:
			return 3;
		case TREE:
			return 4;
		case DATA_SOURCE:
			return 8;
		case LINK:
			return 9;
		case DEFINITION_SET:
			return 10;
		case TRIGGER:
			return 12;
		case RELATIONSHIP:
			return 18;
		case MODEL:
			return 19;
		case POLICY:
			return 20;
		case EXTENSION:
			return 21;
		case ADAPTER:
			return 22;
		case NONE:
			return 0;
		default:
			// Reached only by enum constants without a case above; it throws the same exception
			// type as the reverse method.
			throw new CaRuntimeException("Internal: Unsupported type: "+type);
		}
	}

	/**
	 * Convert an Internal ResourceSubType to a CaResourceSubType.
	 * @param type the internal resource sub type.
	 * @return CaResourceSubType if a match is found; throws CaRuntimeException otherwise.
	 */
	public static CaResourceSubType convertToResourceSubType(short type) {
		// Listed codes round-trip through convertResourceSubTypeToShort, e.g. -3903 ->
		// DELIMITED_FILE_TABLE -> -3903. The three policy and metrics subtypes are the exception:
		// here they have fixed codes, while the reverse method looks theirs up by name.
		switch(type) {
		case -10012:
			return CaResourceSubType.workload_policy;
		case -10011:
			return CaResourceSubType.cbs_policy;
		case -10010:
			return CaResourceSubType.Metrics;
		case -101:
			return CaResourceSubType.CATALOG_CONTAINER;
		case -102:
			return CaResourceSubType.SCHEMA_CONTAINER;
		case -10:
			return CaResourceSubType.FOLDER_CONTAINER;
		case -301:
			return CaResourceSubType.SERVICE_CONTAINER;
		case -302:
			return CaResourceSubType.PORT_CONTAINER;
		case -304:
			return CaResourceSubType.OPERATIONS_CONTAINER;
		case -3901:
			return CaResourceSubType.DIRECTORY_CONTAINER;
		case -120:
			return CaResourceSubType.DATABASE_TABLE;
		case -121:
			return CaResourceSubType.SQL_TABLE;
		case -3903:
			return CaResourceSubType.DELIMITED_FILE_TABLE;
		case -133:
			return CaResourceSubType.OLAP_CUBE;
		case 1051:
			return CaResourceSubType.SAP_AQ_QUERY_TABLE;
		case 1011:
			return CaResourceSubType.SAP_RT_TABLE;
		case 1020:
			return CaResourceSubType.SAP_RFC_TABLE;
		case 1060:
			return CaResourceSubType.SAP_INFOSET_QUERY_TABLE;
		case -125:
			return CaResourceSubType.SYSTEM_TABLE;
		case -110:
			return CaResourceSubType.DATABASE_PROCEDURE;
		case -115:
			return CaResourceSubType.SQL_SCRIPT_PROCEDURE;
		case -111:
			return CaResourceSubType.EXTERNAL_SQL_PROCEDURE;
		case -131:
			return CaResourceSubType.XQUERY_PROCEDURE;
		case -132:
			return CaResourceSubType.XSLT_PROCEDURE;
		case -114:
			return CaResourceSubType.JAVA_PROCEDURE;
		case -126:
			return CaResourceSubType.TRANSFORM_PROCEDURE;
		case -127:
			return CaResourceSubType.XQUERY_TRANSFORM_PROCEDURE;
		case -117:
			return CaResourceSubType.XSLT_TRANSFORM_PROCEDURE;
		case -116:
			return CaResourceSubType.BASIC_TRANSFORM_PROCEDURE;
		case -118:
			return CaResourceSubType.STREAM_TRANSFORM_PROCEDURE;
		case -130:
			return CaResourceSubType.NATIVE_FUNCTION;
		case -303:
			return CaResourceSubType.OPERATION_PROCEDURE;
		case -123:
			return CaResourceSubType.XML_SCHEMA_DEFINITION_SET;
		case -124:
			return CaResourceSubType.WSDL_DEFINITION_SET;
		case -122:
			return CaResourceSubType.SQL_DEFINITION_SET;
		case -100:
			return CaResourceSubType.RELATIONAL_DATA_SOURCE;
		case -3905:
			return CaResourceSubType.FILE_DATA_SOURCE;
        case -4006:
            return CaResourceSubType.VCSSOURCE;            
		case -300:
			return CaResourceSubType.WSDL_DATA_SOURCE;
		case -4000:
			return CaResourceSubType.COMPOSITE_WEB_SERVICE;
		case -3906:
			return CaResourceSubType.XML_FILE_DATA_SOURCE;
		case -3904:
			return CaResourceSubType.XML_FILE_TREE;
		case -3915:
			return CaResourceSubType.XML_HTTP_DATA_SOURCE;
		case -3919:
			return CaResourceSubType.POI_EXCEL_DATA_SOURCE;
		case -3916:
			return CaResourceSubType.EXCEL_NON_ODBC_POI;			
		case -3917:
			return CaResourceSubType.REST_DATA_SOURCE;
		case -3918:
			return CaResourceSubType.CUSTOM_PROCEDURE_DATA_SOURCE;
		case -200:
			return CaResourceSubType.CACHE_POLICY;
		case 1004:
			return CaResourceSubType.SAP_AQ_CONTAINER;
		case 1050:
			return CaResourceSubType.SAP_AQ_AREA_CONTAINER;
		case 1052:
			return CaResourceSubType.SAP_BW_HIERARCHIES_FOLDER_CONTAINER;
		case 1003:
			return CaResourceSubType.SAP_RT_CONTAINER;
		case 1010:
			return CaResourceSubType.SAP_RT_0_CONTAINER;
		case 1002:
			return CaResourceSubType.SAP_RFC_CONTAINER;
		case 1030:
			return CaResourceSubType.SAP_RFC_DEVCLASS_CONTAINER;
		case 1001:
			return CaResourceSubType.SAP_BAPI_CONTAINER;
		case 1040:
			return CaResourceSubType.SAP_BAPI_APP_CONTAINER;
		case 1005:
			return CaResourceSubType.SAP_IS_CONTAINER;
		case 1070:
			return CaResourceSubType.SAP_BW_INFOPROVIDER_FOLDER_CONTAINER;
		case 1071:
			return CaResourceSubType.SAP_BW_INFOPROVIDER_OBJECT_FOLDER_CONTAINER;
		case 1101:
			return CaResourceSubType.SIEBEL_BUSCOMP_TABLE;
		case 1104:
			return CaResourceSubType.SIEBEL_BUSOBJ_CONTAINER;
		case 1105:
			return CaResourceSubType.SIEBEL_BUSSVC_CONTAINER;
		case -128:
			return CaResourceSubType.SCDL_DEFINITION_SET;
		case -129:
			return CaResourceSubType.ABSTRACT_WSDL_DEFINITION_SET;
		case -4003:
			return CaResourceSubType.LOGIN_MODULE;
		case -4005:
			return CaResourceSubType.EXT_VCS_MODULE;			
        case 1200:
            return CaResourceSubType.PSOFT_DATASOURCE_CONTAINER;
        case 1201:
            return CaResourceSubType.PS_QUERY_CONTAINER;
        case 1202:
            return CaResourceSubType.PS_QUERY_NORMAL_CONTAINER;
        case 1203:
            return CaResourceSubType.PS_QUERY_ROLE_CONTAINER;
        case 1204:
            return CaResourceSubType.PS_QUERY_PROGRESS_CONTAINER;
        case 1205:
            return CaResourceSubType.PS_QUERY_ARCHIVE_CONTAINER;
        case 1206:
            return CaResourceSubType.PS_QUERY_NORMAL_GROUP_CONTAINER;
        case 1207:
            return CaResourceSubType.PS_QUERY_SEARCH_CONTAINER;
        case 1208:
            return CaResourceSubType.PS_QUERY_VIEW_CONTAINER;
            
		case 0:
			return CaResourceSubType.NONE;
		default:
			// Any unlisted code, including codes of type-level values like 1 or 2, is rejected
			// here rather than defaulting to NONE.
			throw new CaRuntimeException("Internal: Unsupported sub type: "+type);
		}
	}

	/**
	 * Convert an a CaResourceSubType to a short representing an Internal ResourceSubType.
	 * @param type the resource sub type.
	 * @return Resource sub type (short) if a match is found.
	 */
	public static short convertResourceSubTypeToShort(CaResourceSubType type) {
		// Three subtypes are not in the fixed table below; their codes come from the
		// registered-resource lookup keyed by the constant's name, e.g. "cbs_policy". A switch on
		// a String compares with equals, so the match is case-sensitive.
		if (type != null) {
		    switch(type.name()) {
		        case "workload_policy":
		        case "cbs_policy":
		        case "Metrics":
		            return MetadataConstants.RegisteredResourceType.getSubType(type.name());
		    }
		}
        
		// Non-null policy and metrics constants have already returned above, so this table covers
		// the remaining constants.
		switch( type ) {
		case CATALOG_CONTAINER:
			return -101;
		case SCHEMA_CONTAINER:
			return -102;
		case FOLDER_CONTAINER:
			return -10;
		case SERVICE_CONTAINER:
			return -301;
		case PORT_CONTAINER:
			return -302;
		case OPERATIONS_CONTAINER:
			return -304;
		case DIRECTORY_CONTAINER:
			return -3901;
		case DATABASE_TABLE:
			return -120;
		case SQL_TABLE:
			return -121;
		case DELIMITED_FILE_TABLE:
			return -3903;
		case OLAP_CUBE:
			return -133;
		case SAP_AQ_QUERY_TABLE:
			return 1051;
		case SAP_RT_TABLE:
			return 1011;
		case SAP_INFOSET_QUERY_TABLE:
			return 1060;
		case SAP_RFC_TABLE:
			return 1020;
		case SYSTEM_TABLE:
			return -125;
		case DATABASE_PROCEDURE:
			return -110;
		case SQL_SCRIPT_PROCEDURE:
			return -115;
		case EXTERNAL_SQL_PROCEDURE:
			return -111;
		case XQUERY_PROCEDURE:
			return -131;
		case XSLT_PROCEDURE:
			return -132;
		case JAVA_PROCEDURE:
			return -114;
		case TRANSFORM_PROCEDURE:
			return -126;
		case XQUERY_TRANSFORM_PROCEDURE:
			return -127;
		case XSLT_TRANSFORM_PROCEDURE:
			return -117;
		case BASIC_TRANSFORM_PROCEDURE:
			return -116;
		case STREAM_TRANSFORM_PROCEDURE:
			return -118;
		case NATIVE_FUNCTION:
			return -130;
		case OPERATION_PROCEDURE:
			return -303;
		case XML_SCHEMA_DEFINITION_SET:
			return -123;
		case WSDL_DEFINITION_SET:
			return -124;
		case SQL_DEFINITION_SET:
			return -122;
		case RELATIONAL_DATA_SOURCE:
			return -100;
		case FILE_DATA_SOURCE:
			return -3905;
        case VCSSOURCE:
            return -4006;            
		case WSDL_DATA_SOURCE:
			return -300;
		case COMPOSITE_WEB_SERVICE:
			return -4000;
		case XML_FILE_DATA_SOURCE:
			return -3906;
		case XML_FILE_TREE:
			return -3904;
		case XML_HTTP_DATA_SOURCE:
			return -3915;
		case POI_EXCEL_DATA_SOURCE:
			return -3919;
		case EXCEL_NON_ODBC_POI:
			return -3916;			
		case REST_DATA_SOURCE:
			return -3917;
		case CUSTOM_PROCEDURE_DATA_SOURCE:
			return -3918;
		case CACHE_POLICY:
			return -200;
		case SAP_AQ_CONTAINER:
			return 1004;
		case SAP_AQ_AREA_CONTAINER:
			return 1050;
		case SAP_BW_HIERARCHIES_FOLDER_CONTAINER:
			return 1052;
		case SAP_RT_CONTAINER:
			return 1003;
		case SAP_RT_0_CONTAINER:
			return 1010;
		case SAP_RFC_CONTAINER:
			return 1002;
		case SAP_RFC_DEVCLASS_CONTAINER:
			return 1030;
		case SAP_BAPI_CONTAINER:
			return 1001;
		case SAP_BAPI_APP_CONTAINER:
			return 1040;
		case SAP_IS_CONTAINER:
			return 1005;
		case SAP_BW_INFOPROVIDER_FOLDER_CONTAINER:
			return 1070;
		case SAP_BW_INFOPROVIDER_OBJECT_FOLDER_CONTAINER:
			return 1071;
		case SIEBEL_BUSCOMP_TABLE:
			return 1101;
		case SIEBEL_BUSOBJ_CONTAINER:
			return 1104;
		case SIEBEL_BUSSVC_CONTAINER:
			return 1105;
		case SCDL_DEFINITION_SET:
			return -128;
		case ABSTRACT_WSDL_DEFINITION_SET:
			return -129;
		case LOGIN_MODULE:
			return -4003;
		case EXT_VCS_MODULE:
			return -4005;			
        case PSOFT_DATASOURCE_CONTAINER:
            return 1200;
        case PS_QUERY_CONTAINER:
            return 1201;
        case PS_QUERY_NORMAL_CONTAINER:
            return 1202;
        case PS_QUERY_ROLE_CONTAINER:
            return 1203;
        case PS_QUERY_PROGRESS_CONTAINER:
            return 1204;
        case PS_QUERY_ARCHIVE_CONTAINER:
            return 1205;
        case PS_QUERY_NORMAL_GROUP_CONTAINER:
            return 1206;
        case PS_QUERY_SEARCH_CONTAINER:
            return 1207;
        case PS_QUERY_VIEW_CONTAINER:
            return 1208;
            
		case NONE:
			return 0;
		default:
			// Any constant without a case above ends here, including one added to the enum later.
			throw new CaRuntimeException("Internal: Unsupported sub type: "+type);
		}
	}

	/**
	 * Sets an attribute value on a CaAttributeTypeValue object from the given CaAttribute.
	 * @param tv
	 * @param entryAttr
	 */
	public static void setAttributeValue(CaAttributeTypeValue tv, CaAttribute entryAttr) {
		// The caller sets tv's type first; this only copies the payload into the field that
		// matches the kind. Scalars use the single value, typed arrays the value array, LIST and
		// SET the value list, and MAP the value map.
		switch (entryAttr.getType()) {
		case BOOLEAN:
		case BYTE:
		case DATE:
		case DOUBLE:
		case FLOAT:
		case INTEGER:
		case LONG:
		case SHORT:
		case STRING:
		case FILE_PATH_STRING:
		case PATH_STRING:
		case PASSWORD_STRING:
		case FOLDER:
		// BYTE_ARRAY is grouped with the scalars because convertNameValueToCaAttribute stores it
		// as one Base64 string, not as an array.
		case BYTE_ARRAY:
		case OBJECT:
		case UNKNOWN:
		case NULL:
			tv.setValue(entryAttr.getValue());
			break;

		case BOOLEAN_ARRAY:
		case DATE_ARRAY:
		case DOUBLE_ARRAY:
		case FLOAT_ARRAY:
		case INT_ARRAY:
		case LONG_ARRAY:
		case SHORT_ARRAY:
		case STRING_ARRAY:
			tv.setValueArray(entryAttr.getValueArray());
			break;

		case LIST:
		case SET:
			tv.setValueList(entryAttr.getValueList());
			break;
		case MAP:
			tv.setValueMap(entryAttr.getValueMap());
			break;
		// Any type not listed above aborts the whole conversion with UnexpectedException.
		default:
			throw new UnexpectedException("Attempted to convert unsupported type: " + entryAttr.getType());
		}
	}

	/**
	 * Convert a name and object representation of a data value into a CaAttribute.
	 * @param name
	 * @param value
	 * @param encryption - encryption settings for encrypting any passwords.
	 * @return CaAttribute
	 */
  public static CaAttribute convertNameValueToCaAttribute(final String name, final Object value, final EncryptionSettings encryption) {
    // Shorthand with password conversion on and no property definitions, so only the repository's
    // password-key rule decides whether a string is encrypted.
    return convertNameValueToCaAttribute(name, value, true, encryption);
  }

	/**
	 * Convert a name and object representation of a data value into a CaAttribute.
	 * @param name
	 * @param value
	 * @param defArray
   * @param encryption - encryption settings for encrypting any passwords.
	 * @return CaAttribute
	 */
	public static CaAttribute convertNameValueToCaAttribute(final String name, 
	                                                        final Object value,
	                                                        final DsPropertyDef[] defArray,
	                                                        final EncryptionSettings encryption) {
    // Adds the property definitions, so a string is also treated as a password when a matching
    // definition has type 3.
    return convertNameValueToCaAttribute(name, value, true, defArray, encryption);
	}

  /**
   * Convert a name and object representation of a data value into a CaAttribute.
   * 
   * @param name - Name of the attribute
   * @param value - value of the attribute
   * @param autoConvertPasswordField
   * @param encryption - encryption settings for encrypting any passwords.
   * @return CaAttribute
   */
  public static CaAttribute convertNameValueToCaAttribute(final String name,
                                                          final Object value,
                                                          final boolean autoConvertPasswordField,
                                                          final EncryptionSettings encryption) {
    // Passes null definitions, which isPasswordProperty treats as none.
    return convertNameValueToCaAttribute(name, value, autoConvertPasswordField, null, encryption);
  }

	/**
	 * Convert a name and object representation of a data value into a CaAttribute.
	 * 
	 * @param name - Name of the attribute
	 * @param value - value of the attribute
	 * @param autoConvertPasswordField
	 * @param encryption - encryption settings for encrypting any passwords.
	 * @return CaAttribute
	 */
  @SuppressWarnings("unchecked")
  public static CaAttribute convertNameValueToCaAttribute(final String name,
                                                          final Object value,
                                                          final boolean autoConvertPasswordField,
                                                          final DsPropertyDef[] defArray,
                                                          final EncryptionSettings encryption) {
    // A null or empty name, a null value, or a value equal to the empty String yields null.
    // "".equals(value) is true only for a zero-length String, so "  " is still converted as
    // STRING.
    if (name!=null && !"".equals(name) && value!=null && !"".equals(value)) {
      final CaAttribute attr = new CaAttribute();
      attr.setName(name);
      // Each scalar is stored as its toString text with a matching type tag, e.g. Integer 42
      // becomes INTEGER "42".
      if (value instanceof Boolean) {
        attr.setType(CaAttributeType.BOOLEAN);
        attr.setValue(value.toString());

      } else if (value instanceof Byte) {
        attr.setType(CaAttributeType.BYTE);
        attr.setValue(value.toString());

      } else if (value instanceof byte[]) {
        attr.setType(CaAttributeType.BYTE_ARRAY);
        try {
          // The bytes are carried as Base64 text. The checked XmlException is wrapped in
          // CompositeRuntimeException so this method declares no checked exceptions.
          attr.setValue(XsdCoder.encodeBase64((byte[])value));
        } catch (final XmlException e) {
          throw new CompositeRuntimeException(new XmlException(e));
        }

      } else if (value instanceof Date) {
        // Any Date subclass, such as java.sql.Timestamp, also takes this branch and is stored in
        // its own toString form.
        attr.setType(CaAttributeType.DATE);
        attr.setValue(value.toString());

      } else if (value instanceof Double) {
        attr.setType(CaAttributeType.DOUBLE);
        attr.setValue(value.toString());

      } else if (value instanceof Float) {
        attr.setType(CaAttributeType.FLOAT);
        attr.setValue(value.toString());

      } else if (value instanceof Integer) {
        attr.setType(CaAttributeType.INTEGER);
        attr.setValue(value.toString());

      } else if (value instanceof Long) {
        attr.setType(CaAttributeType.LONG);
        attr.setValue(value.toString());

      } else if (value instanceof Short) {
        attr.setType(CaAttributeType.SHORT);
        attr.setValue(value.toString());

      } else if (value instanceof String) {

        // Encryption needs both a name recognised as a password and autoConvertPasswordField true.
        // The encryption argument is read only on this path, so it is used only when such a string
        // is met, including inside maps and lists.
        if (isPasswordProperty(name, defArray) && autoConvertPasswordField) {
          // Text already in encrypted form is wrapped as encrypted, and anything else as clear
          // text. Either way, getEncrypted then produces the stored form with the algorithm and
          // key from encryption.
          EncryptedString encryptedString = EncryptedString.isEncryptedString(value)
            ? EncryptedString.createFromEncryptedText(value.toString())
            : EncryptedString.createFromClearText(value.toString());
          attr.setType(CaAttributeType.PASSWORD_STRING);
          // The stored value is the literal prefix "Encrypted:" followed by the encrypted text.
          attr.setValue("Encrypted:"
                         + encryptedString.getEncrypted(encryption.getEncryptionAlgorithm(), encryption.getEncryptionKey()));
        } else {
          attr.setType(CaAttributeType.STRING);
          attr.setValue(value.toString());
        }

      } else if (value instanceof Map) {
        // Unchecked cast: keys are read as String in the loop, so a map with other key types fails
        // there with ClassCastException.
        final Map<String, Object> valueMap = (Map<String, Object>)value;
        attr.setType(CaAttributeType.MAP);
        final CaStreamingAttributeMap attrMap = new CaStreamingAttributeMap();
        // Each key is used as the nested attribute's name. Password detection therefore applies
        // per key, so a password-named key inside a map is encrypted too, and nested maps and
        // lists recurse the same way.
        for (final String key : valueMap.keySet()) {
          final CaAttributeTypeValue keyTv = new CaAttributeTypeValue();
          keyTv.setType(CaAttributeType.STRING);
          keyTv.setValue(key);
          // Map entries, like the list items below, keep the caller's autoConvertPasswordField.
          final CaAttribute entryAttr = convertNameValueToCaAttribute(key, valueMap.get(key), autoConvertPasswordField, defArray, encryption);
          final CaAttributeTypeValue tv = new CaAttributeTypeValue();
          // A null or empty value converts to no attribute; its key is kept with a NULL value.
          tv.setType(entryAttr == null ? CaAttributeType.NULL : entryAttr.getType());
          if (entryAttr != null) {
            setAttributeValue(tv, entryAttr);
          }
          attrMap.put(keyTv, tv);
        }
        // Entries with null values still put a NULL pair, so an empty attrMap comes from a source
        // map with no keys. For example, {} yields null, while {"a": null} yields one NULL entry.
        if (attrMap.isEmpty()) { // map is empty, do not set a value
          return null;
        }
        attr.setValueMap(attrMap);

      } else if (value instanceof List) {
        // Only java.util.List values take this branch. A Set is not a List, so it falls through to
        // the unsupported-type error below.
        final List<?> list = (List<?>)value;
        attr.setType(CaAttributeType.LIST);
        final List<CaAttributeTypeValue> valueList = new ArrayList<>();
        for (final Object listItem : list) {
          // Items are named "Anonymous", not after the list's own name, so a list of strings under
          // a password property name is not encrypted by the name rule.
          final CaAttribute caAttribute = convertNameValueToCaAttribute("Anonymous", listItem, autoConvertPasswordField, defArray, encryption);
          final CaAttributeTypeValue tv = new CaAttributeTypeValue();
          // A null or empty item keeps its place as a NULL value.
          tv.setType(caAttribute == null ? CaAttributeType.NULL : caAttribute.getType());
          if (caAttribute != null) {
            setAttributeValue(tv, caAttribute);
          }
          valueList.add(tv);
        }
        // A null or empty item still adds a NULL slot, so only an empty source list returns null;
        // [null] gives a one-item list.
        if (valueList.isEmpty()) { // list is empty, do not set a value
          return null;
        }
        attr.setValueList(valueList);

      } else {
        // Other classes, such as Character, Set or arrays other than byte[], are rejected here.
        throw new UnexpectedException("Attempted to convert unsupported type: " + value.getClass().getName());
      }

      return attr;
    }
    // Callers in the map and list branches above turn this null into a NULL-typed entry instead of
    // dropping it.
    return null;
  }
  
  /**
   * Checks if the name is a password property internally or if the property is of PASSWORD type
   * @param name - property name
   * @param defArray - list of {@link DsPropertyDef} containing information about the property
   * @return True if this is a password property and false otherwise
   */
  private static boolean isPasswordProperty(final String name, final DsPropertyDef[] defArray) {
    // True when the repository's key rule recognises the name, or when any definition with a
    // non-empty name equal to name has type 3. Definitions with null or empty names are skipped,
    // and a null array counts as no match.
    return EncryptionManager.isPasswordPropertyKeyForRepository(name) || 
            ((defArray != null) && 
                    (Arrays.stream(defArray)
                            .filter(def -> def.getName() != null && !def.getName().isEmpty() && def.getType() == 3)
                            .anyMatch(def -> def.getName().equals(name)))
            );
  }

	/**
	 * Converts a DataType into a CaDataType.
	 */
	public static CaDataType convertToCaDataType(DataType dataType)  throws XmlException {

		// Exactly one of the XML type or the SQL type is filled in, chosen by the base type.
		CaDataType caDataType = new CaDataType();

		// With base type XML, the value must be an XmlDataType, because the schema string is read
		// through that cast.
		if (dataType.getBaseType() == DataType.XML) {
			CaDataType.XmlType caXmlType = new CaDataType.XmlType();
			caDataType.setXmlType(caXmlType);

			caXmlType.setName(dataType.getName());
			caXmlType.setNamespace(dataType.getNamespace());
			caXmlType.setSchema(((XmlDataType)dataType).getSchemaString());
			caXmlType.setReferencePath( dataType.getReferenceDefinitionSet() );


			try {

				// The writer chain is StreamWriter -> OutputStreamWriter -> ZipOutputStream ->
				// ByteArrayOutputStream, with one entry named by E_PROPRIETARY_MODEL holding the
				// UTF-8 XML encoding of the type.
				ByteArrayOutputStream bos = new ByteArrayOutputStream( );
				// compress the model
				ZipOutputStream zos = new ZipOutputStream( bos );
				ZipEntry zipEntry = new ZipEntry( E_PROPRIETARY_MODEL );
				zos.putNextEntry( zipEntry );
				OutputStreamWriter osw = new OutputStreamWriter( zos, "UTF-8" );
				XmlWriter tempWriter = new StreamWriter( osw , "UTF-8", true );
				try {
					XmlDataTypeCoder.encode(tempWriter, dataType);

				} catch (Exception e) {
					// The inner failure is reported with argument "xml". The outer catch below
					// catches every Exception, so this XmlException is wrapped again with
					// "base64".
					throw new XmlException( 1900015,
							new Object[]{"xml"}, e );
				}

				// Both writers buffer, so they are flushed innermost first before the entry is
				// closed; otherwise text would be missing from the entry.
				tempWriter.flush();
				osw.flush( );
				// and flush out the content
				zos.closeEntry( );
				// Closing the zip stream writes its trailing directory, so the byte array is read
				// only after close to get a complete archive.
				zos.close( );
				byte[] bytes = bos.toByteArray( );
				caXmlType.setProprietaryModel( bytes );
			} catch (Exception e) {
				throw new XmlException( 1900015,
						new Object[]{"base64"}, e );
			}

		}
		else {
			CaDataType.SqlType caSqlType = new CaDataType.SqlType();
			caDataType.setSqlType(caSqlType);
			// Filled by exactly one of the three branches below: CURSOR, ARRAY, or anything else.
			String sqlType = null;
			if (dataType.getBaseType() == DataType.CURSOR) {

				// With base type CURSOR, the value must be a RecordDataType. No elements give plain
				// "CURSOR". Otherwise the output looks like "CURSOR (a <type>, b <type>)", with
				// each name passed through ParserUtil.convert.
				RecordDataType rdt = (RecordDataType) dataType;

				RecordElement [] elements = rdt.getElements();
				if (elements.length == 0){
					sqlType = "CURSOR";
				}
				else{

					StringBuilder buffer = new StringBuilder(  );
					buffer.append("CURSOR (");
					for (int j = 0; j < elements.length; ++j){
						// Element names go through ParserUtil.convert and types through
						// getBestDataTypeName. Array-typed elements here are not expanded with
						// vectorToString, unlike in the VECTOR ROW branch.
						String s = ParserUtil.convert(elements[j].getName());
						DataType data = elements[j].getDataType();
						buffer.append(s);
						buffer.append(' ');
						buffer.append(ParserUtil.getBestDataTypeName(data));
						// The separator is added only between elements, so the list has no
						// trailing comma.
						if (j + 1 < elements.length)
							buffer.append(", ");
					}
					buffer.append(')');
					sqlType = buffer.toString();
				}
			}
			else if ( dataType.getBaseType() == DataType.ARRAY ){
				// An ARRAY base type must be an ArrayDataType instance for this cast to succeed.
				ArrayDataType adt = (ArrayDataType)dataType;
				// Only an array whose items have base type ROW is spelled out as "VECTOR ROW
				// (...)". Its items must be RecordDataType. Element types that are arrays recurse
				// through vectorToString, and every other array uses the extended type name.
				if (adt.getItemType().getBaseType() == DataType.ROW ){

					// A StringBuffer is used because vectorToString and rowToString append to
					// StringBuffer.
					StringBuffer buffer = new StringBuffer(  );
					buffer.append("VECTOR ROW (");
					RecordDataType rdt = (RecordDataType) adt.getItemType();
					RecordElement [] elements = rdt.getElements();
					for (int j = 0; j < elements.length; ++j){
						String s = ParserUtil.convert(elements[j].getName());
						DataType data = elements[j].getDataType();
						buffer.append(s);
						buffer.append(' ');
						// For elements a of type <t> and b, an array of <u>, the output reads
						// "VECTOR ROW (a <t>, b  VECTOR (<u>))". The leading space written by
						// vectorToString follows the space appended here.
						if(data.getBaseType() == DataType.ARRAY){
							vectorToString(buffer,(ArrayDataType)data);
						}else{
							buffer.append(ParserUtil.getBestDataTypeName(data));
						}
						if (j + 1 < elements.length)
							buffer.append(", ");
					}

					buffer.append(')');
					sqlType = buffer.toString();
				}
				else{
					// An array of non-ROW items, including an array of arrays, gets the extended
					// type name without expansion.
					sqlType = ExtendedDataTypes.getBestExtendedDataTypeName( dataType );
				}
			}
			else{
				sqlType = ExtendedDataTypes.getBestExtendedDataTypeName( dataType );
			}

			// The flag is set only when a CHAR primitive reports no trailing spaces. For other
			// types, or when trailing spaces are present, setTrailingSpaces is not called.
			if ( (dataType.getBaseType() == DataType.CHAR ) &&
					(dataType instanceof  PrimitiveDataType) ){
				PrimitiveDataType p = (PrimitiveDataType)dataType;
				if (!p.hasTrailingSpaces())
					caSqlType.setTrailingSpaces( p.hasTrailingSpaces( ) );
			}

			caSqlType.setDefinition(sqlType);
			caSqlType.setName( dataType.getName( ) );
			// The native type comes from the extended name, while the definition above is the
			// string built from the type tree.
			caSqlType.setNativeType( dataType.getExtendedName( ) );
			caSqlType.setReferencePath( dataType.getReferenceDefinitionSet() );
			caSqlType.setReferenceTypeName( dataType.getReferenceType() );


			// The serialized model is attached only when the subtype is 15 or the base type is
			// CURSOR or ROW. Unlike the XML branch, these bytes are plain UTF-8 XML, not a zip.
			if (dataType.getSubType() == 15 ||
					dataType.getBaseType() == DataType.CURSOR ||
					dataType.getBaseType() == DataType.ROW ) { //only include binary if necessary
				// The buffer starts at 1024 characters. This path serializes to a String and then
				// to UTF-8 bytes, without zipping.
				StringWriter sw = new StringWriter( 1024 );
				XmlWriter tempWriter =  new StreamWriter( sw, "utf-8" , true );
				try{
					XmlDataTypeCoder.encode(tempWriter, dataType);
				}catch (Exception e){
					// Uses the same error code and "xml" argument as the XML branch. Here there is
					// no outer catch, so the exception is not wrapped again.
					throw new XmlException( 1900015,
							new Object[]{"xml"}, e );
				}

				tempWriter.flush();
				String xml = sw.toString( );
				try {
					// The definition bytes are stored as uncompressed UTF-8, which readers must
					// not unzip the way they unzip the XML branch's model.
					byte [] bytes = xml.getBytes( "UTF-8" );
					caSqlType.setProprietaryModel( bytes );
				} catch (UnsupportedEncodingException e) {
					throw new XmlException( 1900015,
							new Object[]{"base64"}, e );
				}

			}
		}
		return caDataType;
	}

	/**
	 * This method and rowToString call each other. Recursion stops at item types that are neither
	 * arrays nor base type ROW, so its depth follows the nesting of the type.
	 */
	private static void vectorToString(StringBuffer buffer, ArrayDataType adt) {

		// Writes " VECTOR (" + item + ")". Only a ROW item type recurses, through rowToString; an
		// item type that is itself an array is named by getBestDataTypeName without expansion.
		buffer.append(" VECTOR ").append('(');
		if (adt.getItemType().getBaseType() == DataType.ROW){
			rowToString(buffer, (RecordDataType)adt.getItemType());
		}
		else{
			buffer.append(ParserUtil.getBestDataTypeName(adt.getItemType()));
		}
		buffer.append(')');
	}

	private static void rowToString(StringBuffer buffer, RecordDataType rdt) {

		// Writes " ROW (" and then the elements, formatted as in the VECTOR ROW branch of
		// convertToCaDataType. Array-typed elements call back into vectorToString.
		buffer.append(" ROW (");
		RecordElement [] elements = rdt.getElements();
		for (int j = 0; j < elements.length; ++j){
			String s = ParserUtil.convert(elements[j].getName());
			DataType data = elements[j].getDataType();
			buffer.append(s);
			buffer.append(' ');
			if(data.getBaseType() == DataType.ARRAY){
				vectorToString(buffer,(ArrayDataType)data);
			}else{
				buffer.append(ParserUtil.getBestDataTypeName(data));
			}
			// As above, the comma goes only between elements, and the closing parenthesis is
			// appended after the loop.
			if (j + 1 < elements.length)
				buffer.append(", ");
		}
		buffer.append(')');
	}
}
