/*
 * Holds a page as two ints, size and start, and moves them to and from XML in the page type's
 * namespace. Each getter and setter first calls waitForMemberCreated with the element name. The
 * parser passes that same name to notifyMemberCreated once it has stored the field, so the two
 * sides share one key per field. Both ints start at 0 until they are set or parsed.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

public class CaPage extends CaJavaXmlCoder {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/util/common";
	public static final QName XS_TYPE = new QName(NAMESPACE, "page");

	protected static final String E_SIZE = "size";
	protected static final String E_START = "start";

	protected int size;
	protected int start;

	public CaPage() {
		super(XS_TYPE);
	}

	protected CaPage(QName xsType) {
		super(xsType);
	}

	public int getSize() {
		waitForMemberCreated(E_SIZE);
		return size;
	}
	public void setSize(int size) {
		waitForMemberCreated(E_SIZE);
		this.size = size;
	}

	public int getStart() {
		waitForMemberCreated(E_START);
		return start;
	}
	public void setStart(int start) {
		waitForMemberCreated(E_START);
		this.start = start;
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
		// Elements are matched by name, and the field is stored before the notify call. A name
		// other than size or start goes to the superclass.
		if (E_SIZE.equals(reader.getName())) {
			size = parse_int (reader);
			notifyMemberCreated(E_SIZE);
			return;
		}
		if (E_START.equals(reader.getName())) {
			start = parse_int (reader);
			notifyMemberCreated(E_START);
			return;
		}

		super.parseCurrentXmlElement(reader);
	}

	@Override
	public void writeXml(XmlWriter writer) throws XmlException {
		super.writeXml(writer);

		// Both elements are written with the flag true. Size always comes before start, whatever
		// order the parser saw them in.
		writeSimpleElement(writer, E_SIZE, NAMESPACE,
			size, true);
		writeSimpleElement(writer, E_START, NAMESPACE,
			start, true);
	}
}
