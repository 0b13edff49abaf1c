/*
 * Common parent of responses; it only passes the XML type name on to the coder.
 */
package com.telrator.client.request.util.common;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * Base class of all responses.
 */
public class CaBaseResponse extends CaJavaXmlCoder {

    protected CaBaseResponse(QName xsType) {
        super(xsType);
    }
}
