/*
 * Stands in for the data-virtualization server, a host program that this project does not build.
 * This is a plain in-memory stand-in, not the real server: it answers the SOAP 1.1 operations the
 * client library's jobs use, on the JDK's HTTP server bound to the loopback address, and keeps its
 * sessions, transactions, resources, connectors, custom data source types and encryption settings
 * in memory. The wire format follows the client's own request and response classes.
 */
package com.telrator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

public final class StandInServer {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String NS = "http://www.telrator.com/services/system/";
    private static final String COMMON_NS = NS + "util/common";
    private static final String RESOURCE_NS = NS + "admin/resource";
    private static final String SESSION_NS = NS + "util/session";
    private static final String SECURITY_NS = NS + "util/security";
    private static final String USER_NS = NS + "admin/user";
    private static final String DEFAULT_RIGHTS = "ACCESS_TOOLS,READ_ALL_CONFIG,MODIFY_ALL_CONFIG,"
            + "READ_ALL_RESOURCES,MODIFY_ALL_RESOURCES,READ_ALL_STATUS,READ_ALL_USERS";

    /** Port paths (as in CaNamespaceUtil) to their service namespace. */
    private static final Map<String, String> PORTS = new HashMap<>();
    /** Operations this stand-in answers, to the namespace they belong to. */
    private static final Map<String, String> OPERATIONS = new HashMap<>();
    /** Resource type to the xsi:type of its derived resource class; other types get none. */
    private static final Map<String, String> XSI_TYPES = Map.of(
            "CONTAINER", "containerResource", "TABLE", "tableResource",
            "PROCEDURE", "procedureResource", "TREE", "treeResource",
            "DATA_SOURCE", "dataSourceResource", "LINK", "linkResource",
            "DEFINITION_SET", "definitionSetResource", "TRIGGER", "triggerResource");

    static {
        for (String ns : new String[] {"admin/archive", "util/common", "admin/execute", "admin/resource",
                "admin/server", "util/session", "util/security", "admin/user"}) {
            PORTS.put("/services/system/" + ns + ns.substring(ns.indexOf('/')) + "Port.ws", NS + ns);
        }
        operations(SESSION_NS, "beginSession closeSession beginTransaction closeTransaction getServerInfo");
        operations(USER_NS, "getUser");
        operations(SECURITY_NS, "getSystemEncryption updateSystemEncryption");
        operations(RESOURCE_NS, "createResource getAllResourcesByPath updateColumnAnnotation destroyResource "
                + "destroyResources destroyConnector destroyCustomDataSourceType designProcedureByExample "
                + "getSOAProjects getIntrospectedResourceIdsTask");
    }

    private static void operations(String ns, String names) {
        for (String name : names.split(" ")) {
            OPERATIONS.put(name, ns);
        }
    }

    /** One resource; immutable, so a transaction snapshot is a plain copy of the map. */
    private record Resource(String name, String path, String type, String subtype, String annotation) {
    }

    /** A server session; snapshot holds the resources as they were when its transaction began. */
    private static final class Session {
        TreeMap<String, Resource> snapshot;
    }

    /** A failure answered as a SOAP fault. */
    private static final class Fault extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;
        final String name;

        Fault(String code, String name, String message) {
            super(message);
            this.code = code;
            this.name = name;
        }
    }

    private final String user;
    private final String domain;
    private final String password;
    private final List<String> rights;
    private final Set<String> connectors;
    private final Set<String> customDataSourceTypes;
    private final HttpServer http;
    private final ExecutorService executor;

    // State, guarded by this.
    private final Map<String, Session> sessions = new HashMap<>();
    private final Session tokenless = new Session();
    private TreeMap<String, Resource> resources = new TreeMap<>();
    private String algorithm = "AES";
    private int keySize = 128;
    private int lastTaskId;

    private StandInServer(int port, String user, String domain, String password, String rights,
                          String connectors, String customDataSourceTypes) throws IOException {
        this.user = user;
        this.domain = domain;
        this.password = password;
        this.rights = new ArrayList<>(names(rights));
        this.connectors = names(connectors);
        this.customDataSourceTypes = names(customDataSourceTypes);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/services/system/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a stand-in on the loopback address; port 0 picks a free port. */
    public static StandInServer start(int port, String user, String domain, String password, String rights,
                                      String connectors, String customDataSourceTypes) throws IOException {
        StandInServer server = new StandInServer(port, user, domain, password, rights, connectors,
                customDataSourceTypes);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The number of sessions begun and not yet closed. */
    public synchronized int getSessionCount() {
        return sessions.size();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Args: port user domain password rights connectors customDataSourceTypes (lists comma-separated). */
    public static void main(String[] args) throws IOException {
        String[] defaults = {"9400", "admin", "local", "admin", DEFAULT_RIGHTS, "jmsConnector1", "customType1"};
        System.arraycopy(args, 0, defaults, 0, Math.min(args.length, defaults.length));
        StandInServer server = start(Integer.parseInt(defaults[0]), defaults[1], defaults[2], defaults[3],
                defaults[4], defaults[5], defaults[6]);
        System.out.println("StandInServer (a stand-in, not the real server) listening on http://"
                + server.http.getAddress().getAddress().getHostAddress() + ":" + server.getPort()
                + "/services/system/ for " + defaults[1] + "@" + defaults[2]);
    }

    private static Set<String> names(String list) {
        Set<String> names = new LinkedHashSet<>();
        for (String name : (list == null ? "" : list).split("[,\\s]+")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String ns = PORTS.get(exchange.getRequestURI().getPath());
            if (ns == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, ns == null ? 404 : 405, "text/plain", "No SOAP port here");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] login = basicLogin(exchange.getRequestHeaders().getFirst("Authorization"));
            boolean licenseToken = login != null && login[0].contains("?licenseToken=");
            if (login == null || (!licenseToken && !(loginName().equals(login[0]) && password.equals(login[1])))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"StandInServer\"");
                send(exchange, 401, "text/plain", "Unauthorized");
                return;
            }
            String answer;
            int status = 200;
            try {
                if (licenseToken) {
                    throw new Fault("1001", "LicenseRefused", "The stand-in server accepts no client license token");
                }
                Element op = operation(body);
                String name = op.getLocalName();
                if (!ns.equals(op.getNamespaceURI()) || !ns.equals(OPERATIONS.get(name))) {
                    throw new Fault("1002", "UnknownOperation", "Unknown operation {" + op.getNamespaceURI()
                            + "}" + name + " on " + exchange.getRequestURI().getPath());
                }
                String content;
                synchronized (this) {
                    content = answer(name, op, sessionToken(exchange.getRequestURI().getRawQuery()));
                }
                answer = envelope("<" + name + "Response xmlns=\"" + ns + "\">" + content + "</" + name + "Response>");
            } catch (Fault f) {
                status = 500;
                answer = fault(f.code, f.name, f.getMessage());
            } catch (Exception e) {
                status = 500;
                answer = fault("1000", "ServerError", String.valueOf(e));
            }
            send(exchange, status, "text/xml; charset=utf-8", answer);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user name the client sends: see CaSessionConfig.getUserWithDomain. */
    private String loginName() {
        if (domain == null || domain.isEmpty()) {
            return user;
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : user.toCharArray()) {
            escaped.append("&:=?@".indexOf(c) >= 0 ? "&#" + (int) c + ";" : String.valueOf(c));
        }
        return escaped + "@" + domain;
    }

    /** {user, password} from a Basic Authorization header, or null. */
    private static String[] basicLogin(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String sessionToken(String rawQuery) {
        if (rawQuery != null) {
            for (String param : rawQuery.split("&")) {
                if (param.startsWith("sessionToken=")) {
                    return URLDecoder.decode(param.substring(13), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** Parses the envelope and returns the operation element, the first element in the Body. */
    private static Element operation(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element soapBody = child(envelope, "Body");
        Element op = soapBody == null ? null : firstElement(soapBody);
        if (!SOAP_NS.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())
                || op == null || !SOAP_NS.equals(soapBody.getNamespaceURI())) {
            throw new Fault("1003", "BadRequest", "Expected a SOAP 1.1 Envelope with an operation in its Body");
        }
        return op;
    }

    // ---- Operations ----

    private String answer(String op, Element in, String token) throws Fault {
        Session session = token == null ? tokenless : sessions.get(token);
        if (session == null) {
            throw new Fault("1004", "InvalidSession", "Session token " + token + " is unknown or closed");
        }
        switch (op) {
            case "beginSession": {
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, new Session());
                return element("sessionToken", newToken);
            }
            case "closeSession":
                if (session.snapshot != null) {
                    resources = session.snapshot;   // an open transaction is rolled back
                }
                sessions.remove(token);
                return "";
            case "beginTransaction":
                if (session.snapshot != null) {
                    throw new Fault("1005", "TransactionOpen", "The session already has an open transaction");
                }
                session.snapshot = new TreeMap<>(resources);
                return "";
            case "closeTransaction": {
                if (session.snapshot == null) {
                    throw new Fault("1006", "NoTransaction", "The session has no open transaction");
                }
                String action = text(in, "action");
                if ("ROLLBACK".equals(action)) {
                    resources = session.snapshot;
                } else if (!"COMMIT".equals(action)) {
                    throw new Fault("1007", "BadAction", "Unknown transaction action " + action);
                }
                session.snapshot = null;
                return "";
            }
            case "getServerInfo":
                return "<attributes>" + attribute("serverName", "STRING", "StandInServer")
                        + attribute("serverPort", "INTEGER", String.valueOf(getPort()))
                        + attribute("sessionCount", "INTEGER", String.valueOf(sessions.size())) + "</attributes>";
            case "getUser":
                return "<user>" + element("name", user) + element("domainName", domain) + element("id", "1")
                        + element("explicitRights", String.join(" ", rights))
                        + element("effectiveRights", String.join(" ", rights)) + element("inheritedRights", "")
                        + "<groupNames><entry>" + element("name", "all") + element("domain", domain)
                        + "</entry></groupNames></user>";
            case "getSystemEncryption":
                return element("algorithm", algorithm) + element("keySize", String.valueOf(keySize));
            case "updateSystemEncryption": {
                String newAlgorithm = text(in, "algorithm");
                String newKeySize = text(in, "keySize");
                if (newKeySize != null && !newKeySize.isEmpty()) {
                    keySize = Integer.parseInt(newKeySize.trim());
                }
                if (newAlgorithm != null && !newAlgorithm.isEmpty()) {
                    algorithm = newAlgorithm;
                }
                return "";
            }
            case "createResource": {
                String parent = text(in, "path");
                String path = (parent.endsWith("/") ? parent : parent + "/") + text(in, "name");
                if (resources.containsKey(path)) {
                    throw new Fault("2001", "ResourceExists", "Resource " + path + " already exists");
                }
                Resource created = new Resource(text(in, "name"), path, text(in, "type"), text(in, "subtype"),
                        text(in, "annotation"));
                resources.put(path, created);
                return resources(List.of(created));
            }
            case "getAllResourcesByPath": {
                String path = existing(text(in, "path"));
                return resources(select(r -> r.path().equals(path) || isBelow(r.path(), path)));
            }
            case "updateColumnAnnotation": {
                Resource old = resources.get(text(in, "path"));
                if (old == null) {
                    throw notFound(text(in, "path"));
                }
                Resource updated = new Resource(old.name(), old.path(), old.type(), old.subtype(), text(in, "annotation"));
                resources.put(updated.path(), updated);
                return resources(List.of(updated));
            }
            case "destroyResource":
                destroy(existing(text(in, "path")));
                return element("destroyedAll", "true");
            case "destroyResources": {
                List<String> paths = new ArrayList<>();
                for (Element entry : children(child(in, "entries"), "entry")) {
                    paths.add(existing(text(entry, "path")));
                }
                paths.forEach(this::destroy);
                return element("destroyedAll", "true");
            }
            case "destroyConnector":
                return element("destroyedAll", String.valueOf(remove(connectors, text(in, "name"), "Connector")));
            case "destroyCustomDataSourceType":
                return element("destroyed", String.valueOf(remove(customDataSourceTypes,
                        text(in, "dataSourceTypeName"), "Custom data source type")));
            case "designProcedureByExample": {
                StringBuilder outputs = new StringBuilder("<outputs>");
                for (Element input : children(child(in, "inputs"), "parameter")) {
                    String value = text(input, "value");
                    String sqlType = value != null && value.trim().matches("[-+]?\\d+") ? "INTEGER" : "VARCHAR";
                    outputs.append("<parameter>").append(element("name", text(input, "name")))
                            .append("<dataType><common:sqlType>").append(element("common:definition", sqlType))
                            .append("</common:sqlType></dataType></parameter>");
                }
                return outputs.append("</outputs>").toString();
            }
            case "getSOAProjects": {
                StringBuilder projects = new StringBuilder("<projects>");
                for (Resource r : select(r -> "COMPOSITE_WEB_SERVICE".equals(r.subtype()))) {
                    projects.append("<project>").append(element("name", r.name())).append(element("path", r.path()))
                            .append("</project>");
                }
                return projects.append("</projects>").toString();
            }
            case "getIntrospectedResourceIdsTask":
                existing(text(in, "path"));
                return element("taskId", String.valueOf(++lastTaskId)) + element("completed", "true");
            default:
                throw new Fault("1002", "UnknownOperation", "Unknown operation " + op);
        }
    }

    /** Returns the path when a resource is there (or it is the root), else faults. */
    private String existing(String path) throws Fault {
        if (path == null || !(path.equals("/") || resources.containsKey(path))) {
            throw notFound(path);
        }
        return path;
    }

    private static Fault notFound(String path) {
        return new Fault("2002", "ResourceNotFound", "Resource " + path + " does not exist");
    }

    private static boolean isBelow(String path, String parent) {
        return path.startsWith(parent.endsWith("/") ? parent : parent + "/");
    }

    private List<Resource> select(Predicate<Resource> test) {
        return resources.values().stream().filter(test).toList();
    }

    private void destroy(String path) {
        resources.keySet().removeIf(p -> p.equals(path) || isBelow(p, path));
    }

    private static boolean remove(Set<String> names, String name, String kind) throws Fault {
        if (!names.remove(name)) {
            throw new Fault("2003", "NotFound", kind + " " + name + " does not exist");
        }
        return true;
    }

    // ---- XML ----

    private static String resources(List<Resource> list) {
        StringBuilder xml = new StringBuilder("<resources>");
        for (Resource r : list) {
            String xsiType = XSI_TYPES.get(r.type());
            xml.append(xsiType == null ? "<resource>" : "<resource xsi:type=\"resource:" + xsiType + "\">")
                    .append(element("name", r.name())).append(element("path", r.path()))
                    .append(element("type", r.type())).append(element("subtype", r.subtype()));
            if (r.annotation() != null) {
                xml.append(element("annotation", r.annotation()));
            }
            xml.append("</resource>");
        }
        return xml.append("</resources>").toString();
    }

    private static String attribute(String name, String type, String value) {
        return "<common:attribute>" + element("common:name", name) + element("common:type", type)
                + element("common:value", value) + "</common:attribute>";
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap-env:Envelope xmlns:soap-env=\"" + SOAP_NS
                + "\" xmlns:xsi=\"" + XSI_NS + "\" xmlns:common=\"" + COMMON_NS + "\" xmlns:resource=\""
                + RESOURCE_NS + "\"><soap-env:Body>" + body + "</soap-env:Body></soap-env:Envelope>";
    }

    /** A SOAP 1.1 Fault; detail comes last, holding a common:fault with its errorEntry. */
    private static String fault(String code, String name, String message) {
        return envelope("<soap-env:Fault>" + element("faultcode", "soap-env:Server") + element("faultstring", message)
                + "<detail><common:fault><common:errorEntry>" + element("common:code", code)
                + element("common:name", name) + element("common:message", message)
                + element("common:severity", "ERROR") + "</common:errorEntry></common:fault></detail></soap-env:Fault>");
    }

    private static String element(String name, String text) {
        return text == null ? "<" + name + " xsi:nil=\"true\"/>" : "<" + name + ">" + escape(text) + "</" + name + ">";
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&' -> out.append("&amp;");
                case '<' -> out.append("&lt;");
                case '>' -> out.append("&gt;");
                case '"' -> out.append("&quot;");
                default -> out.append(c);
            }
        }
        return out.toString();
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e) {
                return e;
            }
        }
        return null;
    }

    /** The child elements of parent with the given local name (none when parent is null). */
    private static List<Element> children(Element parent, String localName) {
        List<Element> found = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && localName.equals(e.getLocalName())) {
                found.add(e);
            }
        }
        return found;
    }

    private static Element child(Element parent, String localName) {
        List<Element> found = children(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The text of the named child element, or null when it is absent. */
    private static String text(Element parent, String localName) {
        Element e = child(parent, localName);
        return e == null ? null : e.getTextContent();
    }
}
