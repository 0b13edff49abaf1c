/*
 * Exercises the conversions in CaConvertUtil: resource type and subtype codes in both directions,
 * plain Java values into typed CaAttribute objects, lists and maps into LIST and MAP attributes,
 * and data type models into XML and SQL type descriptions. Every attribute conversion gets the
 * same ENCRYPTION settings, and whether a value comes back encrypted depends on its name, a
 * property definition or an explicit boolean switch. Encrypted values are checked only for their
 * form, never decrypted. The tests share no state beyond that constant, so they need no order.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.data.util.common.CaAttributeType;
import com.telrator.client.data.util.common.CaAttributeTypeValue;
import com.telrator.client.data.util.common.CaDataType;
import com.telrator.common.UnexpectedException;
import com.telrator.common.api.EncryptionSettings;
import com.telrator.common.ds.DsPropertyDef;
import com.telrator.common.repository.MetadataConstants;
import com.telrator.data.ArrayDataType;
import com.telrator.data.DataType;
import com.telrator.data.PrimitiveDataType;
import com.telrator.data.RecordDataType;
import com.telrator.data.RecordElement;
import com.telrator.data.XmlDataType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

/** Job 8: CaConvertUtil. */
class ConvertUtilTest {

    /**
     * One settings object shared by every attribute conversion below; only the password cases
     * check that it changes the value.
     */
    static final EncryptionSettings ENCRYPTION = new EncryptionSettings("AES 128", "server-key");

    @Test
    void resourceTypeAndSubtypeCodesGoBothWays() {
        // One type and one subtype are pinned to fixed codes, then the loops require every enum
        // constant to map to a code that maps back to the same constant.
        assertEquals(2, CaConvertUtil.convertResourceTypeToShort(CaResourceType.TABLE));
        assertEquals(CaResourceType.TABLE, CaConvertUtil.convertToResourceType((short)2));
        assertEquals(-121, CaConvertUtil.convertResourceSubTypeToShort(CaResourceSubType.SQL_TABLE));
        assertEquals(CaResourceSubType.SQL_TABLE, CaConvertUtil.convertToResourceSubType((short)-121));
        for (CaResourceType type : CaResourceType.values())
            assertEquals(type, CaConvertUtil.convertToResourceType(CaConvertUtil.convertResourceTypeToShort(type)));
        for (CaResourceSubType subtype : CaResourceSubType.values())
            assertEquals(subtype, CaConvertUtil.convertToResourceSubType(CaConvertUtil.convertResourceSubTypeToShort(subtype)));

        // For these registered subtypes the expected code is whatever MetadataConstants hands out
        // for the enum name, and both directions must agree with it.
        for (CaResourceSubType registered : List.of(CaResourceSubType.workload_policy, CaResourceSubType.cbs_policy,
                CaResourceSubType.Metrics)) {
            short code = MetadataConstants.RegisteredResourceType.getSubType(registered.name());
            assertEquals(code, CaConvertUtil.convertResourceSubTypeToShort(registered));
            assertEquals(registered, CaConvertUtil.convertToResourceSubType(code));
        }
    }

    @Test
    void unknownCodeThrows() {
        // These codes are expected to have no mapping, and the lookup throws instead of returning
        // null.
        assertThrows(CaRuntimeException.class, () -> CaConvertUtil.convertToResourceType((short)5));
        assertThrows(CaRuntimeException.class, () -> CaConvertUtil.convertToResourceSubType((short)4242));
    }

    @Test
    void nameValuesBecomeTypedAttributes() throws Exception {
        // The expected DATE text is built with Date.toString in the same JVM, so both sides use
        // the same default time zone.
        Date date = new Date(0);
        // Each row holds the input value, the expected attribute type and the expected string
        // value; the boxed class picks the type, so (byte)7 gives BYTE "7", while a byte array is
        // stored as Base64 text.
        Object[][] cases = {
                {true, CaAttributeType.BOOLEAN, "true"}, {(byte)7, CaAttributeType.BYTE, "7"},
                {new byte[] {1, 2}, CaAttributeType.BYTE_ARRAY, Base64.getEncoder().encodeToString(new byte[] {1, 2})},
                {date, CaAttributeType.DATE, date.toString()}, {1.5d, CaAttributeType.DOUBLE, "1.5"},
                {2.5f, CaAttributeType.FLOAT, "2.5"}, {3, CaAttributeType.INTEGER, "3"}, {4L, CaAttributeType.LONG, "4"},
                {(short)5, CaAttributeType.SHORT, "5"}, {"text", CaAttributeType.STRING, "text"}};
        for (Object[] c : cases) {
            CaAttribute attribute = CaConvertUtil.convertNameValueToCaAttribute("prop", c[0], ENCRYPTION);
            assertEquals("prop", attribute.getName());
            // The input class name is the failure message, so a failing row can be told apart.
            assertEquals(c[1], attribute.getType(), c[0].getClass().getName());
            assertEquals(c[2], attribute.getValue(), c[0].getClass().getName());
        }
        // Both an empty string and null give no attribute at all, not a STRING or NULL one.
        assertNull(CaConvertUtil.convertNameValueToCaAttribute("prop", "", ENCRYPTION));
        assertNull(CaConvertUtil.convertNameValueToCaAttribute("prop", null, ENCRYPTION));
    }

    @Test
    void passwordsAreEncryptedWhenAskedInsideMapsToo() {
        // With no property definitions, the name dbPassword alone makes the value come back as
        // PASSWORD_STRING.
        CaAttribute password = CaConvertUtil.convertNameValueToCaAttribute("dbPassword", "s3cret", ENCRYPTION);
        assertEncrypted(password.getType(), password.getValue());

        // Here the property definition passed for secretKey is what leads to an encrypted result.
        CaAttribute byDefinition = CaConvertUtil.convertNameValueToCaAttribute("secretKey", "s3cret",
                new DsPropertyDef[] {new DsPropertyDef("secretKey", 3)}, ENCRYPTION);
        assertEncrypted(byDefinition.getType(), byDefinition.getValue());

        // The overload with false turns encryption off, so the same name and value stay a plain
        // STRING.
        CaAttribute clear = CaConvertUtil.convertNameValueToCaAttribute("dbPassword", "s3cret", false, ENCRYPTION);
        assertEquals(CaAttributeType.STRING, clear.getType());
        assertEquals("s3cret", clear.getValue());

        // A LinkedHashMap keeps insertion order, which the key-order assertion below relies on:
        // the converted map must still list user before password.
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("user", "ann");
        login.put("password", "s3cret");
        CaAttribute map = CaConvertUtil.convertNameValueToCaAttribute("login", login, ENCRYPTION);
        assertEquals(CaAttributeType.MAP, map.getType());
        Map<String, CaAttributeTypeValue> entries = new LinkedHashMap<>();
        // The keys of getValueMap are typed values themselves, so their string value is used as
        // the lookup key.
        map.getValueMap().forEach((key, value) -> entries.put(key.getValue(), value));
        assertEquals(List.of("user", "password"), List.copyOf(entries.keySet()));
        assertEquals(CaAttributeType.STRING, entries.get("user").getType());
        assertEquals("ann", entries.get("user").getValue());
        // Encryption reaches map entries by their own key name, while the neighbouring user entry
        // stays STRING.
        assertEncrypted(entries.get("password").getType(), entries.get("password").getValue());

        CaAttribute clearMap = CaConvertUtil.convertNameValueToCaAttribute("login", login, false, ENCRYPTION);
        // With encryption off, every entry, password included, stays STRING.
        clearMap.getValueMap().forEach((key, value) -> assertEquals(CaAttributeType.STRING, value.getType()));
    }

    /**
     * Checks the shape only: the Encrypted: prefix, a non-empty body after it and no trace of the
     * plaintext.
     */
    private static void assertEncrypted(CaAttributeType type, String value) {
        assertEquals(CaAttributeType.PASSWORD_STRING, type);
        assertTrue(value.startsWith("Encrypted:"), value);
        assertTrue(value.length() > "Encrypted:".length());
        assertFalse(value.contains("s3cret"), value);
    }

    @Test
    void listsGiveListAttributesEmptyCollectionsNullAndOtherValuesThrow() throws Exception {
        // A mixed list gives one typed element per item in order, so "a" becomes STRING "a" and 1
        // becomes INTEGER "1", and the result must pass validate.
        CaAttribute list = CaConvertUtil.convertNameValueToCaAttribute("items", List.of("a", 1), ENCRYPTION);
        assertEquals(CaAttributeType.LIST, list.getType());
        assertEquals(List.of(CaAttributeType.STRING, CaAttributeType.INTEGER),
                list.getValueList().stream().map(CaAttributeTypeValue::getType).toList());
        assertEquals(List.of("a", "1"), list.getValueList().stream().map(CaAttributeTypeValue::getValue).toList());
        list.validate();

        // Inside a list, null and "" become NULL elements instead of being dropped, so positions
        // are kept; Arrays.asList is used because List.of rejects null.
        CaAttribute withGaps = CaConvertUtil.convertNameValueToCaAttribute("items", Arrays.asList("a", null, ""), ENCRYPTION);
        assertEquals(List.of(CaAttributeType.STRING, CaAttributeType.NULL, CaAttributeType.NULL),
                withGaps.getValueList().stream().map(CaAttributeTypeValue::getType).toList());
        Map<String, Object> sparse = new LinkedHashMap<>();
        sparse.put("user", "ann");
        // A null map value likewise becomes a NULL entry, kept in insertion order.
        sparse.put("note", null);
        List<String> entries = new ArrayList<>();
        CaConvertUtil.convertNameValueToCaAttribute("login", sparse, ENCRYPTION).getValueMap()
                .forEach((key, value) -> entries.add(key.getValue() + ":" + value.getType()));
        assertEquals(List.of("user:STRING", "note:NULL"), entries);

        // Empty collections give null, as empty strings do, while a value type with no conversion,
        // such as StringBuilder, throws UnexpectedException.
        assertNull(CaConvertUtil.convertNameValueToCaAttribute("items", List.of(), ENCRYPTION));
        assertNull(CaConvertUtil.convertNameValueToCaAttribute("items", Map.of(), ENCRYPTION));
        assertThrows(UnexpectedException.class,
                () -> CaConvertUtil.convertNameValueToCaAttribute("items", new StringBuilder("x"), ENCRYPTION));
    }

    @Test
    void dataTypesBecomeXmlAndSqlTypes() throws Exception {
        // The reference definition set given to the XML type must come back as the reference path.
        XmlDataType xml = new XmlDataType("order", "urn:orders", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>");
        xml.setReferenceDefinitionSet("/shared/orders.xsd");
        CaDataType.XmlType xmlType = CaConvertUtil.convertToCaDataType(xml).getXmlType();
        assertEquals("order", xmlType.getName());
        assertEquals("urn:orders", xmlType.getNamespace());
        assertEquals(xml.getSchemaString(), xmlType.getSchema());
        assertEquals("/shared/orders.xsd", xmlType.getReferencePath());
        // The XML type's proprietary model is a zip holding one entry named proprietaryModel whose
        // UTF-8 text names the type; the final null from getNextEntry proves there is no second
        // entry.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(xmlType.getProprietaryModel()))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("proprietaryModel", entry.getName());
            String model = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(model.contains("name=\"order\""), model);
            assertNull(zip.getNextEntry());
        }

        // A record's elements appear in declaration order in the SQL definition, with VARCHAR
        // length in parentheses; this model is read as plain UTF-8 text, not as a zip.
        RecordDataType cursor = new RecordDataType(DataType.CURSOR,
                new RecordElement("a", new PrimitiveDataType(DataType.INTEGER)),
                new RecordElement("b", new PrimitiveDataType(DataType.VARCHAR, 40)));
        CaDataType.SqlType cursorType = CaConvertUtil.convertToCaDataType(cursor).getSqlType();
        assertEquals("CURSOR (a INTEGER, b VARCHAR(40))", cursorType.getDefinition());
        assertTrue(new String(cursorType.getProprietaryModel(), StandardCharsets.UTF_8).contains("baseType=\"4097\""));

        // Nested types are rendered recursively, arrays as VECTOR and DECIMAL precision and scale
        // as (10,2); the whole definition is compared as exact text.
        ArrayDataType vector = new ArrayDataType(new RecordDataType(DataType.ROW,
                new RecordElement("id", new PrimitiveDataType(DataType.DECIMAL, 10, 2)),
                new RecordElement("tags", new ArrayDataType(new PrimitiveDataType(DataType.VARCHAR, 10)))));
        assertEquals("VECTOR ROW (id DECIMAL(10,2), tags  VECTOR (VARCHAR(10)))",
                CaConvertUtil.convertToCaDataType(vector).getSqlType().getDefinition());

        // The boolean constructor argument decides trailingSpaces: false gives FALSE, while true
        // gives null rather than TRUE; the extended name comes through as the native type.
        PrimitiveDataType fixedChar = new PrimitiveDataType(DataType.CHAR, 10, false);
        fixedChar.setExtendedName("NCHAR");
        CaDataType.SqlType charType = CaConvertUtil.convertToCaDataType(fixedChar).getSqlType();
        assertEquals(Boolean.FALSE, charType.getTrailingSpaces());
        assertEquals("NCHAR", charType.getNativeType());
        assertNull(CaConvertUtil.convertToCaDataType(new PrimitiveDataType(DataType.CHAR, 10, true)).getSqlType().getTrailingSpaces());
    }
}
