/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.xml.soap.SoapTransport.
 */
package com.telrator.xml.soap;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends one SOAP 1.1 envelope by HTTP POST (Apache HttpClient 4.5) and returns a reader on the
 * answer. Basic authentication is sent up front when a user is given. The SSO settings, shared
 * stats, options and client host cannot be used over plain HTTP here; they are kept only.
 */
public class SoapTransport {
    private final String uri;
    private final String operation;
    private final String user;
    private final String password;
    private final boolean flag;
    private final String clientHost;
    private final boolean sso;
    private final String spn;
    private final Map<?, ?> sharedStat;
    private final Map<?, ?> options;
    private final SSLConnectionSocketFactory sslFactory;
    private final Locale locale;

    public SoapTransport(String uri, String operation, String user, String password, boolean flag,
                         String clientHost, boolean sso, String spn, Map<?, ?> sharedStat, Map<?, ?> options,
                         SSLConnectionSocketFactory sslFactory, Locale locale) {
        this.uri = uri;
        this.operation = operation;
        this.user = user;
        this.password = password;
        this.flag = flag;
        this.clientHost = clientHost;
        this.sso = sso;
        this.spn = spn;
        this.sharedStat = sharedStat;
        this.options = options;
        this.sslFactory = sslFactory;
        this.locale = locale;
    }

    /**
     * Posts the envelope and returns a reader on the answer document: for HTTP 200 with an XML
     * body, or HTTP 500 carrying a SOAP Fault. Any other answer throws an IOException naming the
     * HTTP status.
     */
    public XmlReader sendXml(String xml) throws Exception {
        HttpPost post = new HttpPost(uri);
        post.setEntity(new ByteArrayEntity(xml.getBytes(StandardCharsets.UTF_8)));
        post.setHeader("Content-Type", "text/xml; charset=utf-8");
        post.setHeader("Accept", "text/xml");
        post.setHeader("SOAPAction", "\"" + (operation == null ? "" : operation) + "\"");
        if (user != null) {
            String credentials = user + ":" + (password == null ? "" : password);
            post.setHeader("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        if (locale != null)
            post.setHeader("Accept-Language", locale.toLanguageTag());

        HttpClientBuilder builder = HttpClients.custom().disableCookieManagement();
        if (sslFactory != null)
            builder.setSSLSocketFactory(sslFactory);
        int status;
        String reason;
        byte[] body;
        ContentType contentType;
        try (CloseableHttpClient client = builder.build();
             CloseableHttpResponse response = client.execute(post)) {
            status = response.getStatusLine().getStatusCode();
            reason = response.getStatusLine().getReasonPhrase();
            HttpEntity entity = response.getEntity();
            body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
            contentType = entity == null ? null : ContentType.get(entity);
        }

        boolean xmlType = contentType == null || contentType.getMimeType().toLowerCase(Locale.ROOT).contains("xml");
        if ((status == 200 || status == 500) && xmlType && body.length > 0) {
            try {
                XmlReader reader = read(body, contentType);
                if (status == 200 || isFault(read(body, contentType)))
                    return reader;
            } catch (XmlException e) {
                throw new IOException("HTTP status " + status + " from " + uri + " with a body that is not XML", e);
            }
        }
        throw new IOException("HTTP status " + status + (reason == null ? "" : " " + reason) + " from " + uri);
    }

    private static XmlReader read(byte[] body, ContentType contentType) throws XmlException {
        Charset charset = contentType == null ? null : contentType.getCharset();
        return charset == null ? new XmlReader(new ByteArrayInputStream(body)) : new XmlReader(new String(body, charset));
    }

    /** True when the document is a SOAP Envelope whose Body holds a Fault. */
    private static boolean isFault(XmlReader reader) {
        String ns = SoapConstants.Q_E_FAULT.getNamespaceURI();
        return reader.firstChildElement() && ns.equals(reader.getNamespaceURI()) && "Envelope".equals(reader.getName())
                && reader.firstChildElement() && ns.equals(reader.getNamespaceURI()) && "Body".equals(reader.getName())
                && reader.firstChildElement() && ns.equals(reader.getNamespaceURI())
                && SoapConstants.Q_E_FAULT.getLocalPart().equals(reader.getName());
    }
}
