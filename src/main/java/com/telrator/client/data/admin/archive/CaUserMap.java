/*
 * Maps one CaDomainUserPair to another as a userMap entry, the item type of an import's
 * rebindUsers list, and moves it to and from XML. Accessors wait on the element name that
 * parseCurrentXmlElement signals once the member is assigned.
 */
package com.telrator.client.data.admin.archive;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "unused", "Duplicates", "ConstantConditions"})
public class CaUserMap extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "userMap");

    protected static final String E_FROM = "from";
    protected static final String E_TO = "to";

    // Both members are checked as required by validate but start null until they are set or
    // parsed.
    protected CaDomainUserPair from;
    protected CaDomainUserPair to;

    public CaUserMap() {
        super(XS_TYPE);
    }

    protected CaUserMap(final QName xsType) {
        super(xsType);
    }

    @NotNull
    public CaDomainUserPair getFrom() {
        waitForMemberCreated(E_FROM);
        return from;
    }

    public void setFrom(@NotNull final CaDomainUserPair from) {
        waitForMemberCreated(E_FROM);
        this.from = from;
    }

    @NotNull
    public CaDomainUserPair getTo() {
        waitForMemberCreated(E_TO);
        return to;
    }

    public void setTo(@NotNull final CaDomainUserPair to) {
        waitForMemberCreated(E_TO);
        this.to = to;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_FROM.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                // Built directly as CaDomainUserPair rather than through CaDerivedTypeFactory, so
                // the object is always exactly that class.
                from = new CaDomainUserPair();
                from.setNeedsParse(true);
            }
            // Signalled before from.parseXml runs, so a waiting getter can get the pair before its
            // contents are read.
            notifyMemberCreated(E_FROM);
            from.parseXml(reader);
        }
        else if (E_TO.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                to = new CaDomainUserPair();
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
        // from precedes to in the output. The fifth flag is false here, unlike in CaPathTypeMap,
        // whose members come from the factory.
        writeComplexElement(writer, E_FROM, NAMESPACE, from, false, true);
        writeComplexElement(writer, E_TO, NAMESPACE, to, false, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_FROM, from, null, true);
        validate(E_TO, to, null, true);
    }

}
