/*
 * Holds one named, typed attribute whose content may be a single string, a string list, a list of
 * typed values or a map, plus an optional unset flag, and converts it to and from XML in the
 * common namespace. parseCurrentXmlElement matches each child element name against the E_
 * constants, stores the value and announces it with notifyMemberCreated, while every accessor
 * first calls waitForMemberCreated with the same name. Collection members are created and flagged
 * under parseInfo.parseLock, announced, and only then filled from the reader. writeXml and
 * validate treat name and type as required and every other member as optional.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.CaStreamingAttributeMap;
import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.CaAttributeTypeValueList;
import com.telrator.client.list.StringList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An attribute is a generic name-value pair.
 */
public class CaAttribute extends CaJavaXmlCoder {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/util/common";
	public static final QName XS_TYPE = new QName(NAMESPACE, "attribute");

	protected static final String E_ITEM = "item";
	protected static final String E_NAME = "name";
	protected static final String E_TYPE = "type";
	protected static final String E_UNSET = "unset";
	protected static final String E_VALUE = "value";
	protected static final String E_VALUE_ARRAY = "valueArray";
	protected static final String E_VALUE_LIST = "valueList";
	protected static final String E_VALUE_MAP = "valueMap";

	protected String name;
	protected CaAttributeType type;
	/**
	 * unset is a Boolean, so it stays null unless an unset element was read or setUnset was
	 * called.
	 */
	protected Boolean unset;
	protected String value;
	protected StringList valueArray;
	protected CaAttributeTypeValueList valueList;
	protected CaStreamingAttributeMap valueMap;

	public CaAttribute() {
		super(XS_TYPE);
	}

	protected CaAttribute(QName xsType) {
		super(xsType);
	}

	@NotNull
	public String getName() {
		waitForMemberCreated(E_NAME);
		return name;
	}

	public void setName(@NotNull String rhs) {
		waitForMemberCreated(E_NAME);
		this.name = rhs;
	}

	@NotNull
	public CaAttributeType getType() {
		waitForMemberCreated(E_TYPE);
		return type;
	}

	public void setType(@NotNull CaAttributeType rhs) {
		waitForMemberCreated(E_TYPE);
		this.type = rhs;
	}

	@Nullable
	public Boolean getUnset() {
		waitForMemberCreated(E_UNSET);
		return unset;
	}

	public void setUnset(@Nullable Boolean rhs) {
		waitForMemberCreated(E_UNSET);
		this.unset = rhs;
	}

	@Nullable
	public String getValue() {
		waitForMemberCreated(E_VALUE);
		return value;
	}

	public void setValue(@Nullable String rhs) {
		waitForMemberCreated(E_VALUE);
		this.value = rhs;
	}

	@Nullable
	public List<String> getValueArray() {
		waitForMemberCreated(E_VALUE_ARRAY);
		return valueArray;
	}

	/**
	 * A StringList argument is kept as the same object; any other non-null list is copied into a
	 * new StringList whose items use the item element name. A null argument leaves the current
	 * valueArray unchanged.
	 */
	public void setValueArray(@Nullable List<String> list) {
		waitForMemberCreated(E_VALUE_ARRAY);
		if ( list instanceof StringList )
			valueArray = (StringList)list;
		else if ( list != null ) {
			valueArray = new StringList(E_ITEM);
			valueArray.addAll(list);
		}
	}

	@Nullable
	public List<CaAttributeTypeValue> getValueList() {
		waitForMemberCreated(E_VALUE_LIST);
		return valueList;
	}

	/**
	 * A CaAttributeTypeValueList argument is kept as the same object, any other non-null list is
	 * copied into a new one using item as its item name, and null leaves valueList unchanged.
	 */
	public void setValueList(@Nullable List<CaAttributeTypeValue> list) {
		waitForMemberCreated(E_VALUE_LIST);
		if ( list instanceof CaAttributeTypeValueList )
			valueList = (CaAttributeTypeValueList)list;
		else if ( list != null ) {
			valueList = new CaAttributeTypeValueList(E_ITEM);
			valueList.addAll(list);
		}
	}

	@Nullable
	public CaStreamingAttributeMap getValueMap() {
		waitForMemberCreated(E_VALUE_MAP);
		return valueMap;
	}

	public void setValueMap(@Nullable CaStreamingAttributeMap rhs) {
		waitForMemberCreated(E_VALUE_MAP);
		this.valueMap = rhs;
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader) throws XmlException {

		if ( E_NAME.equals(reader.getName()) ) {
			name = parseString(reader);
			notifyMemberCreated(E_NAME);
		}
		else if ( E_TYPE.equals(reader.getName()) ) {
			// The type comes from the element's full character content mapped through
			// CaAttributeType.toJavaValue rather than from parseString, so the stored value is an
			// enum constant.
			type = CaAttributeType.toJavaValue(reader.getAllCharacters());
			notifyMemberCreated(E_TYPE);
		}
		else if ( E_UNSET.equals(reader.getName()) ) {
			unset = parseBoolean(reader);
			notifyMemberCreated(E_UNSET);
		}
		else if ( E_VALUE.equals(reader.getName()) ) {
			value = parseString(reader);
			notifyMemberCreated(E_VALUE);
		}
		else if ( E_VALUE_ARRAY.equals(reader.getName()) ) {
			// create and flag the member under the parse lock before announcing it
			synchronized ( parseInfo.parseLock ) {
				valueArray = new StringList(E_ITEM);
				valueArray.setNeedsParse(true);
			}
			// notifyMemberCreated runs before parseXml, so the field is already assigned, with its
			// needs-parse flag set, while its items are still being read.
			notifyMemberCreated(E_VALUE_ARRAY);
			valueArray.parseXml(reader);
		}
		else if ( E_VALUE_LIST.equals(reader.getName()) ) {
			synchronized ( parseInfo.parseLock ) {
				valueList = new CaAttributeTypeValueList(E_ITEM);
				valueList.setNeedsParse(true);
			}
			notifyMemberCreated(E_VALUE_LIST);
			valueList.parseXml(reader);
		}
		else if ( E_VALUE_MAP.equals(reader.getName()) ) {
			synchronized ( parseInfo.parseLock ) {
				// The map is built without an item element name, unlike the two lists, which both
				// use item.
				valueMap = new CaStreamingAttributeMap();
				valueMap.setNeedsParse(true);
			}
			notifyMemberCreated(E_VALUE_MAP);
			valueMap.parseXml(reader);
		}
		else {
			// Element names not matched above go to CaJavaXmlCoder's own handling.
			super.parseCurrentXmlElement(reader);
		}
	}

	@Override
	public void writeXml(XmlWriter writer) throws XmlException {

		// Superclass content comes first, then the members in this fixed order. The parse chain
		// matches elements by name, so it reads these members back in whatever order they arrive.
		super.writeXml(writer);

		// Write XML elements and values
		writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
		// The final true matches the true passed for name and type in validate; all other members
		// pass false.
		writeSimpleElement(writer, E_TYPE, NAMESPACE, type, true);
		writeSimpleElement(writer, E_VALUE, NAMESPACE, value, false);
		writeListElement(writer, E_VALUE_LIST, NAMESPACE, E_ITEM, NAMESPACE, valueList, false, false);
		// The map passes NAMESPACE as its element namespace and as both inner namespace arguments.
		writeMapElement(writer, E_VALUE_MAP, NAMESPACE, NAMESPACE, NAMESPACE, valueMap, false, false);
		writeListElement(writer, E_VALUE_ARRAY, NAMESPACE, E_ITEM, NAMESPACE, valueArray, false, false);
		writeSimpleElement(writer, E_UNSET, NAMESPACE, unset, false);
	}

	@Override
	public void validate() throws CaValidationException {
		super.validate();

		// Only name and type are passed true; the two lists give item as their item name, while
		// the map and the simple members pass null.
		validate(E_NAME, name, null, true);
		validate(E_TYPE, type, null, true);
		validate(E_VALUE, value, null, false);
		validate(E_VALUE_LIST, valueList, E_ITEM, false);
		validate(E_VALUE_MAP, valueMap, null, false);
		validate(E_VALUE_ARRAY, valueArray, E_ITEM, false);
		validate(E_UNSET, unset, null, false);
	}
}
