/*
 * Pairs a from and a to CaPathTypePair as one pathTypeMap entry and moves it to and from XML. Both
 * accessors wait on their element name, which parseCurrentXmlElement signals after assigning the
 * member. writeXml and validate pass true flags for both members, matching the @NotNull accessors.
 */
package com.telrator.client.data.admin.archive;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.internal.CaDerivedTypeFactory;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaPathTypeMap extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "pathTypeMap");

    protected static final String E_FROM = "from";
    protected static final String E_TO = "to";

    // Both members stay null until they are set or parsed, even though the getters are marked
    // @NotNull.
    protected CaPathTypePair from;
    protected CaPathTypePair to;

    public CaPathTypeMap() {
        super(XS_TYPE);
    }

    protected CaPathTypeMap(final QName xsType) {
        super(xsType);
    }

    @NotNull
    public CaPathTypePair getFrom() {
        waitForMemberCreated(E_FROM);
        return from;
    }

    public void setFrom(@NotNull final CaPathTypePair from) {
        waitForMemberCreated(E_FROM);
        this.from = from;
    }

    @NotNull
    public CaPathTypePair getTo() {
        waitForMemberCreated(E_TO);
        return to;
    }

    public void setTo(@NotNull final CaPathTypePair to) {
        waitForMemberCreated(E_TO);
        this.to = to;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_FROM.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                // The factory is given the reader, and its result is cast to CaPathTypePair, so
                // this field may hold a subclass such as CaResourceAttributeNames.
                from = (CaPathTypePair) CaDerivedTypeFactory.newInstance(CaPathTypePair.class, reader);
                from.setNeedsParse(true);
            }
            // Signalled before from.parseXml runs, so a waiting getter can obtain the pair while
            // its contents are still being read.
            notifyMemberCreated(E_FROM);
            from.parseXml(reader);
        }
        else if (E_TO.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                to = (CaPathTypePair) CaDerivedTypeFactory.newInstance(CaPathTypePair.class, reader);
                to.setNeedsParse(true);
            }
            notifyMemberCreated(E_TO);
            to.parseXml(reader);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // from is always written before to, whatever order they were parsed in.
        writeComplexElement(writer, E_FROM, NAMESPACE, from, true, true);
        writeComplexElement(writer, E_TO, NAMESPACE, to, true, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_FROM, from, null, true);
        validate(E_TO, to, null, true);
    }
}
