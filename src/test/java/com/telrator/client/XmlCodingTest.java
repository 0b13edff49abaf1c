/*
 * Round-trips client data objects through XML and checks that the parsed copies keep their values.
 * The write helper emits a coder as a root element, and read parses that root back into a fresh
 * instance of the same class and validates it, so the tests pair write with read. The other tests
 * check three things: a failed parse reaches a thread waiting on that parse, the derived-type
 * factory picks a class from an xsi:type attribute, and enumeration lookups map XML strings back
 * to constants, with a fallback default.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrator.client.data.admin.archive.CaImportSettings;
import com.telrator.client.data.admin.archive.CaPathTypeMap;
import com.telrator.client.data.admin.archive.CaResourceAttributeNames;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.data.admin.resource.CaResource;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.admin.resource.CaTableResource;
import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.data.util.common.CaAttributeType;
import com.telrator.client.data.util.common.CaAttributeTypeValue;
import com.telrator.client.data.util.common.CaDetailLevel;
import com.telrator.client.data.util.security.CaMemberIdType;
import com.telrator.client.data.util.security.CaRbsDefaultRuleType;
import com.telrator.client.data.util.security.CaRbsFilterType;
import com.telrator.client.data.util.security.CaRbsGroupJoinType;
import com.telrator.client.data.util.security.CaRbsMatchingIdType;
import com.telrator.client.data.util.security.CaRbsMemberRuleType;
import com.telrator.client.data.util.security.CaRbsPolicyFormType;
import com.telrator.client.data.util.security.CaRbsPolicyGroupType;
import com.telrator.client.data.util.security.CaRbsPolicyType;
import com.telrator.client.internal.CaDerivedTypeFactory;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.internal.CaNamespaceUtil;
import com.telrator.common.api.EncryptionSettings;
import com.telrator.xml.XmlReader;
import com.telrator.xml.stream.StreamWriter;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;

/** Job 9: data classes as XML. */
class XmlCodingTest {

    /**
     * The XML Schema instance namespace, the one whose type attribute the derived-type test uses
     * to name a concrete class.
     */
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Writes the coder as a root element named after its type, the way writeComplexElement writes one. */
    static String write(CaJavaXmlCoder coder) throws Exception {
        StringWriter out = new StringWriter();
        StreamWriter writer = new StreamWriter(out, "utf-8", false);
        // The namespaces, including xsi, and the coder's own attributes go to the writer before
        // writeStartElement, ahead of the element they belong to.
        CaNamespaceUtil.writeAllNamespaces(writer);
        writer.writeNamespace("xsi", XSI);
        coder.writeXmlAttributes(writer);
        // The root element takes the coder's XSD type name and namespace, so its name depends on
        // the class of the object being written.
        writer.writeStartElement(coder.getXsTypeName(), coder.getXsNamespace());
        coder.writeXml(writer);
        writer.writeEndElement(coder.getXsTypeName(), coder.getXsNamespace());
        // Flushing moves any buffered output into the StringWriter before its text is taken.
        writer.flush();
        return out.toString();
    }

    /** Parses the document's root element into the coder. */
    static <T extends CaJavaXmlCoder> T read(String xml, T coder) throws Exception {
        XmlReader reader = new XmlReader(xml);
        // On a new reader, firstChildElement moves onto the document's root element, and the
        // assertion fails the test when the text holds no element.
        assertTrue(reader.firstChildElement());
        coder.parseXml(reader);
        // Validation runs on the freshly parsed object, so any check it makes fails the read
        // itself rather than a later assertion.
        coder.validate();
        return coder;
    }

    /**
     * Returns the same object typed as its own class, so subclasses such as
     * CaResourceAttributeNames can be set up inline and still be used as that subclass.
     */
    static <T extends CaPathTypePair> T pair(T pair, String path, CaResourceType type) {
        pair.setPath(path);
        pair.setType(type);
        return pair;
    }

    /**
     * Builds a TABLE pair that also lists attribute names; this subclass is what the tests expect
     * to survive in places typed as the base pair.
     */
    static CaResourceAttributeNames names(String path, String... names) {
        CaResourceAttributeNames pair = pair(new CaResourceAttributeNames(), path, CaResourceType.TABLE);
        pair.setAttributeNames(List.of(names));
        return pair;
    }

    @Test
    void writtenObjectsParseBackWithTheirValues() throws Exception {
        // The exclusion list mixes a plain pair with a subclass, so parsing must rebuild each
        // entry as the class it was written as.
        CaImportSettings settings = new CaImportSettings();
        settings.setExcludeResources(List.of(pair(new CaPathTypePair(), "/shared/a", CaResourceType.PROCEDURE),
                names("/shared/b", "annotation", "owner")));
        CaPathTypeMap move = new CaPathTypeMap();
        move.setFrom(names("/shared/old", "annotation"));
        move.setTo(pair(new CaPathTypePair(), "/shared/new", CaResourceType.TABLE));
        settings.setRelocateResources(List.of(move));
        settings.setImportOptions(List.of("OVERWRITE", "INCLUDE_CACHING"));
        settings.setEncryptionPassword("pw");
        settings.setIgnoreEncryption(true);

        CaImportSettings parsed = read(write(settings), new CaImportSettings());
        List<CaPathTypePair> excluded = parsed.getExcludeResources();
        // getClass is compared exactly, not with assertInstanceOf, so the first entry must come
        // back as a plain CaPathTypePair and not as some subclass.
        assertEquals(CaPathTypePair.class, excluded.get(0).getClass());
        assertEquals("/shared/a", excluded.get(0).getPath());
        assertEquals(CaResourceType.PROCEDURE, excluded.get(0).getType());
        CaResourceAttributeNames b = assertInstanceOf(CaResourceAttributeNames.class, excluded.get(1));
        assertEquals("/shared/b", b.getPath());
        assertEquals(List.of("annotation", "owner"), b.getAttributeNames());
        CaPathTypeMap moved = parsed.getRelocateResources().get(0);
        // The relocation's from side was written as the subclass, so the class choice must also
        // hold for a single field, not only inside lists.
        assertEquals(List.of("annotation"), assertInstanceOf(CaResourceAttributeNames.class, moved.getFrom()).getAttributeNames());
        assertEquals("/shared/new", moved.getTo().getPath());
        assertEquals(List.of("OVERWRITE", "INCLUDE_CACHING"), parsed.getImportOptions());
        assertEquals("pw", parsed.getEncryptionPassword());
        assertEquals(Boolean.TRUE, parsed.getIgnoreEncryption());

        // The expected list puts user before port, matching this insertion order, so the check
        // also needs the parsed map to keep entry order.
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("user", "ann");
        login.put("port", 5432);
        // The map becomes a MAP attribute whose entries keep each value's Java type: "ann" must
        // come back as STRING and 5432 as INTEGER.
        CaAttribute attribute = CaConvertUtil.convertNameValueToCaAttribute("login", login,
                new EncryptionSettings("AES", "key"));
        CaAttribute parsedAttribute = read(write(attribute), new CaAttribute());
        assertEquals("login", parsedAttribute.getName());
        assertEquals(CaAttributeType.MAP, parsedAttribute.getType());
        List<String> entries = new ArrayList<>();
        for (Map.Entry<CaAttributeTypeValue, CaAttributeTypeValue> e : parsedAttribute.getValueMap().entrySet())
            entries.add(e.getKey().getValue() + "=" + e.getValue().getValue() + ":" + e.getValue().getType());
        assertEquals(List.of("user=ann:STRING", "port=5432:INTEGER"), entries);

        // The policy nests a group, a default rule and a member rule, so one round trip exercises
        // several levels of child elements.
        CaRbsPolicyType policy = policy();
        CaRbsPolicyType parsedPolicy = read(write(policy), new CaRbsPolicyType());
        assertEquals("rowFilter", parsedPolicy.getName());
        assertEquals("/policy/rbs", parsedPolicy.getFolder());
        assertTrue(parsedPolicy.isEnabled());
        assertEquals(CaRbsPolicyFormType.GROUP, parsedPolicy.getForm());
        assertEquals(CaRbsGroupJoinType.ANY, parsedPolicy.getPolicyGroup().getJoinType());
        assertEquals(List.of("/policy/p1", "/policy/p2"), parsedPolicy.getPolicyGroup().getPolicyList());
        assertEquals(CaRbsFilterType.NONE, parsedPolicy.getDefaultRule().getFilter());
        CaRbsMemberRuleType rule = parsedPolicy.getMemberRuleList().get(0);
        // Name, domain and member type are joined into one string, so a single assertion covers
        // all three fields of the matched member.
        assertEquals("ann@local:USER", rule.getMember().getName() + "@" + rule.getMember().getDomain() + ":" + rule.getMember().getType());
        assertEquals(CaRbsFilterType.PREDICATE, rule.getFilter());
        assertEquals("region = 'EU'", rule.getData());
        assertEquals(List.of("/shared/orders"), parsedPolicy.getAssignmentList());
        assertEquals("notes & <more>", parsedPolicy.getNotes());
    }

    /**
     * Builds a GROUP-form policy that joins two policy paths with ANY, has a NONE default filter
     * and one PREDICATE rule for user ann in domain local.
     */
    private static CaRbsPolicyType policy() {
        CaRbsPolicyType policy = new CaRbsPolicyType();
        policy.setName("rowFilter");
        policy.setFolder("/policy/rbs");
        policy.setEnabled(true);
        policy.setForm(CaRbsPolicyFormType.GROUP);
        CaRbsPolicyGroupType group = new CaRbsPolicyGroupType();
        group.setJoinType(CaRbsGroupJoinType.ANY);
        group.setPolicyList(List.of("/policy/p1", "/policy/p2"));
        policy.setPolicyGroup(group);
        CaRbsDefaultRuleType defaultRule = new CaRbsDefaultRuleType();
        defaultRule.setFilter(CaRbsFilterType.NONE);
        policy.setDefaultRule(defaultRule);
        CaRbsMatchingIdType member = new CaRbsMatchingIdType();
        member.setName("ann");
        member.setDomain("local");
        member.setType(CaMemberIdType.USER);
        CaRbsMemberRuleType rule = new CaRbsMemberRuleType();
        rule.setMember(member);
        rule.setFilter(CaRbsFilterType.PREDICATE);
        rule.setData("region = 'EU'");
        policy.setMemberRuleList(List.of(rule));
        policy.setAssignmentList(List.of("/shared/orders"));
        // The notes hold & and <, which must be escaped when written and restored unchanged when
        // parsed.
        policy.setNotes("notes & <more>");
        return policy;
    }

    @Test
    void aChildThatFailsToParseFailsTheWaiter() throws Exception {
        CaUser user = new CaUser();
        // The user is marked as needing a parse before the waiter starts, so the waiter on the
        // other thread depends on how parseXml below ends.
        user.setNeedsParse(true);
        CompletableFuture<Void> waiter = CompletableFuture.runAsync(user::waitForParse);
        // The id holds text that is not a number, so parsing throws NumberFormatException on the
        // calling thread.
        XmlReader reader = new XmlReader("<user><name>ann</name><id>one</id></user>");
        reader.firstChildElement();
        assertThrows(NumberFormatException.class, () -> user.parseXml(reader));
        // The waiter fails too: get wraps its error in ExecutionException, and the cause must be a
        // CaRuntimeException, not the raw NumberFormatException.
        ExecutionException failure = assertThrows(ExecutionException.class, waiter::get);
        assertInstanceOf(CaRuntimeException.class, failure.getCause());
    }

    @Test
    void derivedTypeFactoryPicksClassFromXsiType() throws Exception {
        // The five children cover a prefixed subtype name, a prefixed and an unprefixed table
        // resource name, an unknown name and no xsi:type at all.
        String xml = "<list xmlns:xsi=\"" + XSI + "\"><a xsi:type=\"archive:resourceAttributeNames\"/>"
                + "<b xsi:type=\"resource:tableResource\"/><c xsi:type=\"tableResource\"/>"
                + "<d xsi:type=\"resource:unknownResource\"/><e/></list>";
        XmlReader reader = new XmlReader(xml);
        // This first call enters the list element; the loop's own first call then moves to the
        // first child.
        reader.firstChildElement();
        List<Object> made = new ArrayList<>();
        for (boolean more = reader.firstChildElement(); more; more = reader.nextSiblingElement())
            made.add(CaDerivedTypeFactory.newInstance(reader.getName().equals("a") ? CaPathTypePair.class : CaResource.class, reader));
        // Expected classes in document order: the unprefixed tableResource resolves like the
        // prefixed one, and an unknown type or a missing xsi:type gives the base CaResource.
        assertEquals(List.of(CaResourceAttributeNames.class, CaTableResource.class, CaTableResource.class,
                CaResource.class, CaResource.class), made.stream().map(Object::getClass).toList());
    }

    @Test
    void enumerationsMapXmlStringsBackWithDefault() {
        // Each CaAttributeType constant must map back to itself from its own XML string, which
        // also rules out two constants sharing one string.
        for (CaAttributeType type : CaAttributeType.values())
            assertSame(type, CaAttributeType.toJavaValue(type.getXmlString()));
        assertSame(CaResourceType.TABLE, CaResourceType.toJavaValue("TABLE"));
        // With a default given, a known string wins over it, while null and the empty string both
        // give the default; with no default, an unknown string gives null.
        assertSame(CaDetailLevel.SIMPLE, CaDetailLevel.toJavaValue("SIMPLE", "FULL"));
        assertSame(CaDetailLevel.FULL, CaDetailLevel.toJavaValue(null, "FULL"));
        assertSame(CaDetailLevel.FULL, CaDetailLevel.toJavaValue("", "FULL"));
        assertNull(CaDetailLevel.toJavaValue("UNKNOWN"));
    }
}
