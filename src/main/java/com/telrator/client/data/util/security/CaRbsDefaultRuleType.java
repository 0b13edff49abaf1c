/*
 * Represents a default rule as a required filter kind plus optional data text, bound to XML in the
 * util/security namespace. parseCurrentXmlElement turns the filter element's characters into a
 * CaRbsFilterType and reads data as a string, announcing each through notifyMemberCreated. The
 * accessors call waitForMemberCreated with the same element names. writeXml and validate treat
 * filter as required and data as optional.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaRbsDefaultRuleType extends CaJavaXmlCoder {

    public static final String NAMESPACE   = "http://www.telrator.com/services/system/util/security";
    public static final QName XS_TYPE     = new QName(
            "http://www.telrator.com/services/system/util/security", "rbsDefaultRuleType");

    protected static final String E_DATA = "data";
    protected static final String E_FILTER = "filter";

    protected String            data;
    protected CaRbsFilterType   filter;

    public CaRbsDefaultRuleType() {
        super(XS_TYPE);
    }

    protected CaRbsDefaultRuleType(final QName _xsType) {
        super(_xsType);
    }

    /**
     * May return null, because data is optional and stays unset until a data element is parsed or
     * setData is called.
     */
    public @Nullable String getData() {
        waitForMemberCreated(E_DATA);
        return data;
    }

    public void setData(final @Nullable String _data) {
        waitForMemberCreated(E_DATA);
        this.data = _data;
    }

    public @NotNull CaRbsFilterType getFilter() {
        waitForMemberCreated(E_FILTER);
        return filter;
    }

    public void setFilter(final @NotNull CaRbsFilterType _filter) {
        waitForMemberCreated(E_FILTER);
        this.filter = _filter;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_DATA.equals(reader.getName())) {
            this.data = parseString(reader);
            notifyMemberCreated(E_DATA);
        }
        else if (E_FILTER.equals(reader.getName())) {
            // The whole text content is looked up with the single-argument toJavaValue, so no
            // fallback constant is supplied.
            this.filter = CaRbsFilterType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_FILTER);
        }
        else {
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // Output order is filter and then data, whatever order the elements were parsed in.
        writeSimpleElement(writer, E_FILTER, NAMESPACE, filter, true);
        writeSimpleElement(writer, E_DATA, NAMESPACE, data, false);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_FILTER, filter, null, true);
        validate(E_DATA, data, null, false);
    }
}
