/*
 * Pairs a member identity with a filter kind and optional data text, forming a rule bound to XML
 * in the util/security namespace. The member element is parsed into a nested CaRbsMatchingIdType,
 * which is created and announced before it reads its own children. Filter and data are each parsed
 * and announced in one step. Accessors call waitForMemberCreated with the element names that the
 * parser announces. writeXml emits member, filter and then data, and validate requires member and
 * filter but lets data be absent.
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

public class CaRbsMemberRuleType extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
    public static final QName XS_TYPE = new QName(
        "http://www.telrator.com/services/system/util/security", "rbsMemberRuleType");

    protected static final String E_DATA = "data";
    protected static final String E_FILTER = "filter";
    protected static final String E_MEMBER = "member";

    protected String            data;
    protected CaRbsFilterType   filter;
    /**
     * Nested complex value, written with writeComplexElement instead of writeSimpleElement.
     */
    protected CaRbsMatchingIdType member;

    public CaRbsMemberRuleType() {
        super(XS_TYPE);
    }

    protected CaRbsMemberRuleType(final QName _xsType) {
        super(_xsType);
    }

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

    public @NotNull CaRbsMatchingIdType getMember() {
        waitForMemberCreated(E_MEMBER);
        return member;
    }

    public void setMember(final @NotNull CaRbsMatchingIdType _member) {
        waitForMemberCreated(E_MEMBER);
        this.member = _member;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_DATA.equals(reader.getName())) {
            this.data = parseString(reader);
            notifyMemberCreated(E_DATA);
        }
        else if (E_FILTER.equals(reader.getName())) {
            this.filter = CaRbsFilterType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_FILTER);
        }
        else if (E_MEMBER.equals(reader.getName())) {
            // The nested object is built and flagged for parsing under parseInfo.parseLock, then
            // announced before parseXml reads its domain, name and type. getMember can therefore
            // hand it out while those fields are still being filled.
            synchronized (parseInfo.parseLock) {
                this.member = new CaRbsMatchingIdType();
                this.member.setNeedsParse(true);
            }
            notifyMemberCreated(E_MEMBER);
            this.member.parseXml(reader);
        }
        else {
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // Member comes first in the output even though parsing accepts elements by name in any
        // order. data is passed false, which matches its @Nullable accessors.
        writeComplexElement(writer, E_MEMBER, NAMESPACE, member, false, true);
        writeSimpleElement(writer, E_FILTER, NAMESPACE, filter, true);
        writeSimpleElement(writer, E_DATA, NAMESPACE, data, false);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_MEMBER, member, null, true);
        validate(E_FILTER, filter, null, true);
        validate(E_DATA, data, null, false);
    }
}
