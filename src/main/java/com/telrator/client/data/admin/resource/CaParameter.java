/*
 * Holds a procedure parameter's name and data type for XML exchange. The name is a plain string,
 * while dataType is a nested CaDataType created during parsing and then filled by its own
 * parseXml. Accessors call waitForMemberCreated, and parsing calls notifyMemberCreated, with the
 * same element name. writeXml puts name before dataType, though the parse branches accept either
 * order.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaDataType;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * A named procedure parameter and its data type, as designProcedureByExample answers it.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaParameter extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "parameter");

    protected static final String E_DATA_TYPE = "dataType";
    protected static final String E_NAME = "name";

    protected CaDataType dataType;
    protected String name;

    public CaParameter() {
        super(XS_TYPE);
    }

    protected CaParameter(final QName xsType) {
        super(xsType);
    }

    @NotNull
    public CaDataType getDataType() {
        waitForMemberCreated(E_DATA_TYPE);
        return dataType;
    }

    public void setDataType(@NotNull final CaDataType dataType) {
        waitForMemberCreated(E_DATA_TYPE);
        this.dataType = dataType;
    }

    @NotNull
    public String getName() {
        waitForMemberCreated(E_NAME);
        return name;
    }

    public void setName(@NotNull final String name) {
        waitForMemberCreated(E_NAME);
        this.name = name;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_DATA_TYPE.equals(reader.getName())) {
            // Creating the object and marking it as needing a parse happen under
            // parseInfo.parseLock, so code holding the same lock sees both steps or neither.
            synchronized (parseInfo.parseLock) {
                dataType = new CaDataType();
                dataType.setNeedsParse(true);
            }
            // The notification comes before dataType.parseXml, so a caller released from
            // waitForMemberCreated can get the CaDataType while its own contents are still being
            // read.
            notifyMemberCreated(E_DATA_TYPE);
            dataType.parseXml(reader);
        }
        else if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeComplexElement(writer, E_DATA_TYPE, NAMESPACE, dataType, false, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_NAME, name, null, true);
        // Both members are checked as required, so an unset name or data type fails validation.
        validate(E_DATA_TYPE, dataType, null, true);
    }
}
