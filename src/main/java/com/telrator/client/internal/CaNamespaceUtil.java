/*
 * Static registry for the service namespaces: each namespace URI maps to a short prefix and to the
 * URL of its port endpoint. A reverse prefix-to-namespace map feeds writeAllNamespaces, which
 * declares every prefixed namespace on a writer. All tables are filled once in the static
 * initializer and only read afterward.
 */
package com.telrator.client.internal;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CaNamespaceUtil {
    private static Map<String,String> ns2prefixMap = new HashMap<String,String>();
    /**
     * A TreeMap, so writeAllNamespaces declares prefixes in alphabetical order.
     */
    private static Map<String,String> prefix2nsMap = new TreeMap<String,String>();
    private static Map<String,URL> ns2uriMap = new HashMap<String,URL>();

    private static final String NAMESPACE_PREFIX =
            "http://www.telrator.com/services/system/";

    public static final String ARCHIVE_NAMESPACE =
            NAMESPACE_PREFIX +  "admin/archive";

    public static final String COMMON_NAMESPACE =
            NAMESPACE_PREFIX +  "util/common";

    public static final String EXECUTE_NAMESPACE =
            NAMESPACE_PREFIX +  "admin/execute";

    public static final String RESOURCE_NAMESPACE =
            NAMESPACE_PREFIX +  "admin/resource";

    public static final String SERVER_NAMESPACE =
            NAMESPACE_PREFIX +  "admin/server";

    public static final String SESSION_NAMESPACE =
            NAMESPACE_PREFIX +  "util/session";

    /**
     * This namespace gets an endpoint URL but no prefix, so getNamespacePrefix returns null for it
     * and writeAllNamespaces skips it.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public static final String SECURITY_NAMESPACE =
            NAMESPACE_PREFIX +  "util/security";

    public static final String USER_NAMESPACE =
            NAMESPACE_PREFIX +  "admin/user";

    static {
        ns2prefixMap.put(CaNamespaceUtil.ARCHIVE_NAMESPACE, "archive");
        ns2prefixMap.put(CaNamespaceUtil.COMMON_NAMESPACE, "common");
        ns2prefixMap.put(CaNamespaceUtil.EXECUTE_NAMESPACE, "execute");
        ns2prefixMap.put(CaNamespaceUtil.RESOURCE_NAMESPACE, "resource");
        ns2prefixMap.put(CaNamespaceUtil.SERVER_NAMESPACE, "server");
        ns2prefixMap.put(CaNamespaceUtil.SESSION_NAMESPACE, "session");
        ns2prefixMap.put(CaNamespaceUtil.USER_NAMESPACE, "user");

        // Built from the forward map, so the two maps always agree. The prefixes are distinct, so
        // no entry is overwritten.
        for (String ns : ns2prefixMap.keySet()) {
            String prefix = ns2prefixMap.get(ns);
            prefix2nsMap.put(prefix, ns);
        }

        final String NAMESPACE_URI_PREFIX =
                "http://localhost:9400" + "/services/system/";
        // If one URL fails to parse, the puts after it are skipped and those namespaces get no
        // endpoint; the exception is only printed.
        try {
            ns2uriMap.put(ARCHIVE_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "admin/archive/archivePort.ws"));
            ns2uriMap.put(COMMON_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "util/common/commonPort.ws"));
            ns2uriMap.put(EXECUTE_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "admin/execute/executePort.ws"));
            ns2uriMap.put(RESOURCE_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "admin/resource/resourcePort.ws"));
            ns2uriMap.put(SERVER_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "admin/server/serverPort.ws"));
            ns2uriMap.put(SESSION_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "util/session/sessionPort.ws"));
            ns2uriMap.put(SECURITY_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "util/security/securityPort.ws"));
            ns2uriMap.put(USER_NAMESPACE, new URL(NAMESPACE_URI_PREFIX + "admin/user/userPort.ws"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for an unregistered namespace.
     */
    public static URL getNamespaceURI(String ns) {
        return ns2uriMap.get(ns);
    }

    public static String getNamespacePrefix(String ns) {
        return ns2prefixMap.get(ns);
    }

    /**
     * Declares each prefix-namespace pair in prefix order.
     */
    public static void writeAllNamespaces(XmlWriter writer) throws XmlException {
        for (String prefix : prefix2nsMap.keySet()) {
            String ns = prefix2nsMap.get(prefix);
            writer.writeNamespace(prefix, ns);
        }
    }
}
