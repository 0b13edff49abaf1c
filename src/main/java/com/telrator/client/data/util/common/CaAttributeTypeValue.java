/*
 * Holds one typed attribute value and converts it to and from XML in the same namespace as
 * CaAttributeDef. The type element names a CaAttributeType. Alongside it, separate elements can
 * carry a single string, a list of nested CaAttributeTypeValue objects, a streaming map and a
 * string array. parseCurrentXmlElement assigns a field and then calls notifyMemberCreated with its
 * element name, while each accessor first calls waitForMemberCreated with that name. Only type
 * gets the true flag in writeXml and validate.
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

public class CaAttributeTypeValue extends CaJavaXmlCoder {

    public static final String NAMESPACE =
            "http://www.telrator.com/services/system/util/common";
    public static final QName XS_TYPE = new QName(NAMESPACE, "attributeTypeValue");

    protected static final String E_ITEM = "item";
    protected static final String E_TYPE = "type";
    protected static final String E_VALUE = "value";
    protected static final String E_VALUE_ARRAY = "valueArray";
    protected static final String E_VALUE_LIST = "valueList";
    protected static final String E_VALUE_MAP = "valueMap";

    protected CaAttributeType type;
    protected String value;
    /**
     * Its entries are themselves CaAttributeTypeValue objects, each with its own type and value
     * fields, so values can nest.
     */
    protected CaAttributeTypeValueList valueList;
    protected CaStreamingAttributeMap valueMap;
    protected StringList valueArray;

    public CaAttributeTypeValue() {
        super(XS_TYPE);
    }

    protected CaAttributeTypeValue(QName xsType) {
        super(xsType);
    }

    /**
     * Retrieve the 'type' element.
     * 
     */
    @NotNull
    public CaAttributeType getType() {
        waitForMemberCreated(E_TYPE);
        return type;
    }

    /**
     * Set the 'type' element.
     * 
     */
    public void setType(@NotNull CaAttributeType type) {
        waitForMemberCreated(E_TYPE);
        this.type = type;
    }

    /**
     * Retrieve the 'value' element.
     * 
     */
    @Nullable
    public String getValue() {
        waitForMemberCreated(E_VALUE);
        return value;
    }

    /**
     * Set the 'value' element.
     * 
     */
    public void setValue(@Nullable String value) {
        waitForMemberCreated(E_VALUE);
        this.value = value;
    }

    /**
     * Retrieve the 'valueArray' element.
     * 
     */
    @Nullable
    public List<String> getValueArray() {
        waitForMemberCreated(E_VALUE_ARRAY);
        return valueArray;
    }

    /**
     * Set the 'valueArray' element.
     * 
     */
    public void setValueArray(@Nullable List<String> valueArray) {
        waitForMemberCreated(E_VALUE_ARRAY);
        // A StringList is stored as the same instance. Any other non-null list is copied into a
        // new StringList whose entries are named E_ITEM. A null argument matches neither branch
        // and leaves the field unchanged.
        if (valueArray instanceof StringList) {
            this.valueArray = (StringList) valueArray;
        } else if (valueArray != null) {
            this.valueArray = new StringList(E_ITEM);
            this.valueArray.addAll(valueArray);
        }
    }

    /**
     * Retrieve the 'valueList' element.
     * 
     */
    @Nullable
    public List<CaAttributeTypeValue> getValueList() {
        waitForMemberCreated(E_VALUE_LIST);
        return valueList;
    }

    /**
     * Set the 'valueList' element.
     * 
     */
    public void setValueList(@Nullable List<CaAttributeTypeValue> valueList) {
        waitForMemberCreated(E_VALUE_LIST);
        // Same conversion as setValueArray, but into a CaAttributeTypeValueList with entry name
        // E_ITEM.
        if (valueList instanceof CaAttributeTypeValueList) {
            this.valueList = (CaAttributeTypeValueList) valueList;
        } else if (valueList != null) {
            this.valueList = new CaAttributeTypeValueList(E_ITEM);
            this.valueList.addAll(valueList);
        }
    }

    /**
     * Retrieve the 'valueMap' element.
     * 
     */
    @Nullable
    public CaStreamingAttributeMap getValueMap() {
        waitForMemberCreated(E_VALUE_MAP);
        return valueMap;
    }

    /**
     * Set the 'valueMap' element.
     * 
     */
    public void setValueMap(@Nullable CaStreamingAttributeMap valueMap) {
        waitForMemberCreated(E_VALUE_MAP);
        // The map is stored by reference with no conversion, and null clears it, unlike the list
        // setters.
        this.valueMap = valueMap;
    }

    @Override
    public void parseCurrentXmlElement(XmlReader reader)
            throws XmlException {
        if (E_TYPE.equals(reader.getName())) {
            type = CaAttributeType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_TYPE);
        } else if (E_VALUE.equals(reader.getName())) {
            value = parseString(reader);
            notifyMemberCreated(E_VALUE);
        } else if (E_VALUE_ARRAY.equals(reader.getName())) {
            // Each container is created and flagged for parsing under the shared parse lock before
            // notifyMemberCreated, so code reacting to the notification finds the object in place.
            // Its contents are then read from this reader by its own parseXml.
            synchronized (parseInfo.parseLock) {
                valueArray = new StringList(E_ITEM);
                valueArray.setNeedsParse(true);
            }
            notifyMemberCreated(E_VALUE_ARRAY);
            valueArray.parseXml(reader);
        } else if (E_VALUE_LIST.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                valueList = new CaAttributeTypeValueList(E_ITEM);
                valueList.setNeedsParse(true);
            }
            notifyMemberCreated(E_VALUE_LIST);
            valueList.parseXml(reader);
        } else if (E_VALUE_MAP.equals(reader.getName())) {
            // The map follows the same order: create and flag it under the lock, notify, then
            // parse its contents.
            synchronized (parseInfo.parseLock) {
                valueMap = new CaStreamingAttributeMap();
                valueMap.setNeedsParse(true);
            }
            notifyMemberCreated(E_VALUE_MAP);
            valueMap.parseXml(reader);
        } else {
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // Only type is written with the true flag. The remaining elements go out as value,
        // valueList, valueMap, valueArray, and the name-based parser does not depend on that
        // order.
        writeSimpleElement(writer, E_TYPE, NAMESPACE, type, true);
        writeSimpleElement(writer, E_VALUE, NAMESPACE, value, false);
        writeListElement(writer, E_VALUE_LIST, NAMESPACE, E_ITEM, NAMESPACE,
                valueList, false, false);
        writeMapElement(writer, E_VALUE_MAP, NAMESPACE, NAMESPACE, NAMESPACE,
                valueMap, false, false);
        writeListElement(writer, E_VALUE_ARRAY, NAMESPACE, E_ITEM, NAMESPACE,
                valueArray, false, false);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        // Mirrors writeXml: only type passes true. The two lists pass E_ITEM as their entry name,
        // while the string and the map pass null.
        validate(E_TYPE, type, null, true);
        validate(E_VALUE, value, null, false);
        validate(E_VALUE_LIST, valueList, E_ITEM, false);
        validate(E_VALUE_MAP, valueMap, null, false);
        validate(E_VALUE_ARRAY, valueArray, E_ITEM, false);
    }
}
