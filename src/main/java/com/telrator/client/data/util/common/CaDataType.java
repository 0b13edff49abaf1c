/*
 * Describes a data type through up to three optional views: a pseudo type, an SQL type and an XML
 * type, each a nested coder class with its own parse, write and validate logic. For each view,
 * parseCurrentXmlElement on the outer object creates the matching nested object and flags it for
 * parsing under parseInfo.parseLock. It then announces the object with notifyMemberCreated and
 * only then lets it read its own children. Every accessor, outer and nested, first calls
 * waitForMemberCreated with the element-name key that parsing announces. Unknown element names
 * fall through to CaJavaXmlCoder at each level.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaDataType
extends CaJavaXmlCoder
{
   /**
    * Every nested class redeclares an identical NAMESPACE that hides this one, so changing the URI
    * here leaves the nested classes on their own value.
    */
   public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
   public final static QName XS_TYPE = new QName(NAMESPACE, "dataType");

   /**
    * Element names double as the member keys for waitForMemberCreated and notifyMemberCreated, so
    * each string must match between the accessor and the parser branch.
    */
   protected final static String E_PSEUDO_TYPE = "pseudoType";
   protected final static String E_SQL_TYPE    = "sqlType";
   protected final static String E_XML_TYPE    = "xmlType";

   protected PseudoType pseudoType;
   protected SqlType    sqlType;
   protected XmlType    xmlType;

   public CaDataType() {
      super(XS_TYPE);
   }

   /**
    * Protected so subclasses can pass a different schema type name; the public constructor always
    * uses XS_TYPE.
    */
   protected CaDataType(final QName xsType) {
      super(xsType);
   }

   @Nullable
   public PseudoType getPseudoType() {
      waitForMemberCreated(E_PSEUDO_TYPE);
      return pseudoType;
   }
   public void setPseudoType(@Nullable final PseudoType pseudoType) {
      waitForMemberCreated(E_PSEUDO_TYPE);
      this.pseudoType = pseudoType;
   }

   @Nullable
   public SqlType getSqlType() {
      waitForMemberCreated(E_SQL_TYPE);
      return sqlType;
   }
   public void setSqlType(@Nullable final SqlType sqlType) {
      waitForMemberCreated(E_SQL_TYPE);
      this.sqlType = sqlType;
   }

   @Nullable
   public XmlType getXmlType() {
      waitForMemberCreated(E_XML_TYPE);
      return xmlType;
   }
   public void setXmlType(@Nullable final XmlType xmlType) {
      waitForMemberCreated(E_XML_TYPE);
      this.xmlType = xmlType;
   }

   @Override
   public void parseCurrentXmlElement(final XmlReader reader)
   throws XmlException {
      if (E_PSEUDO_TYPE.equals(reader.getName())) {
         // Creating the child and setting its needs-parse flag happen as one step under
         // parseInfo.parseLock, so other code synchronized on that lock never sees a new child
         // without the flag.
         synchronized(parseInfo.parseLock) {
            pseudoType = new PseudoType();
            pseudoType.setNeedsParse(true);
         }
         // Signalled before the child's parseXml runs, so the key is announced while the child's
         // definition is still unread; the child's own getter waits on its separate definition
         // key.
         notifyMemberCreated(E_PSEUDO_TYPE);
         pseudoType.parseXml(reader);
      }

      else if (E_SQL_TYPE.equals(reader.getName())) {
         // Same create, flag, signal and parse sequence as the pseudo type branch, applied to the
         // SQL view.
         synchronized(parseInfo.parseLock) {
            sqlType = new SqlType();
            sqlType.setNeedsParse(true);
         }
         notifyMemberCreated(E_SQL_TYPE);
         sqlType.parseXml(reader);
      }

      else if (E_XML_TYPE.equals(reader.getName())) {
         // The XML view follows the same sequence; a repeated element replaces the earlier child
         // object with a new one, here and in the two branches above.
         synchronized(parseInfo.parseLock) {
            xmlType = new XmlType();
            xmlType.setNeedsParse(true);
         }
         notifyMemberCreated(E_XML_TYPE);
         xmlType.parseXml(reader);
      }

      else {
         // Any other element name goes to CaJavaXmlCoder, which leaves the three names above as
         // the only ones this level handles itself.
         super.parseCurrentXmlElement(reader);
      }
   }

   @Override
   public void writeXml(final XmlWriter writer)
   throws XmlException {
      // Superclass output comes first, then the three views in SQL, XML, pseudo order, which is
      // neither the field nor the parse order; validate keeps this same order.
      super.writeXml(writer);
      writeComplexElement(writer, E_SQL_TYPE,    NAMESPACE, sqlType,    false, false);
      writeComplexElement(writer, E_XML_TYPE,    NAMESPACE, xmlType,    false, false);
      writeComplexElement(writer, E_PSEUDO_TYPE, NAMESPACE, pseudoType, false, false);
   }

   @Override
   public void validate()
   throws CaValidationException {
      // Each view is validated with the last argument false, the value these classes pass for
      // @Nullable members.
      super.validate();
      validate(E_SQL_TYPE,    sqlType,    null, false);
      validate(E_XML_TYPE,    xmlType,    null, false);
      validate(E_PSEUDO_TYPE, pseudoType, null, false);
   }

   /**
    * Holds only the definition value, which CaPseudoType.toJavaValue converts from the element's
    * raw characters.
    */
   public static class PseudoType
   extends CaJavaXmlCoder
   {
      public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
      public final static QName XS_TYPE = new QName(NAMESPACE, "pseudoType");

      protected final static String E_DEFINITION = "definition";

      protected CaPseudoType definition;

      public PseudoType() {
         super(XS_TYPE);
      }

      protected PseudoType(final QName xsType) {
         super(xsType);
      }

      @NotNull
      public CaPseudoType getDefinition() {
         waitForMemberCreated(E_DEFINITION);
         return definition;
      }
      public void setDefinition(@NotNull final CaPseudoType definition) {
         waitForMemberCreated(E_DEFINITION);
         this.definition = definition;
      }

      @Override
      public void parseCurrentXmlElement(final XmlReader reader)
      throws XmlException {
         if (E_DEFINITION.equals(reader.getName())) {
            // The whole character content of the element is converted in one step. The member is
            // announced only after the value is assigned, unlike the complex children of the outer
            // class.
            definition = CaPseudoType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_DEFINITION);
         }

         else {
            super.parseCurrentXmlElement(reader);
         }
      }

      @Override
      public void writeXml(final XmlWriter writer)
      throws XmlException {
         super.writeXml(writer);
         // Written with the final flag true, the same flag validate uses for this @NotNull member.
         writeSimpleElement(writer, E_DEFINITION, NAMESPACE, definition, true);
      }

      @Override
      public void validate()
      throws CaValidationException {
         super.validate();
         validate(E_DEFINITION, definition, null, true);
      }
   }

   public static class SqlType
   extends CaJavaXmlCoder
   {
      public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
      public final static QName XS_TYPE = new QName(NAMESPACE, "sqlType");

      protected final static String E_DEFINITION       = "definition";
      protected final static String E_NAME             = "name";
      protected final static String E_NATIVE_TYPE      = "nativeType";
      protected final static String E_PROPRIETARY_MODEL= "proprietaryModel";
      protected final static String E_REFERENCE_PATH   = "referencePath";
      protected final static String E_REFERENCE_TYPE_NAME = "referenceTypeName";
      protected final static String E_TRAILING_SPACES  = "trailingSpaces";

      protected String definition;
      protected String name;
      protected String nativeType;
      /**
       * Parsed from element text by parse_byteArray. The getter returns this same array object, so
       * changes a caller makes to it show up in later writes.
       */
      protected byte[] proprietaryModel;
      protected String referencePath;
      protected String referenceTypeName;
      /**
       * Boxed, so null stands for no trailingSpaces element, distinct from true or false.
       */
      protected Boolean trailingSpaces;

      public SqlType() {
         super(XS_TYPE);
      }

      protected SqlType(final QName xsType) {
         super(xsType);
      }

      @NotNull
      public String getDefinition() {
         waitForMemberCreated(E_DEFINITION);
         return definition;
      }
      public void setDefinition(@NotNull final String definition) {
         waitForMemberCreated(E_DEFINITION);
         this.definition = definition;
      }

      @Nullable
      public String getName() {
         waitForMemberCreated(E_NAME);
         return name;
      }
      public void setName(@Nullable final String name) {
         waitForMemberCreated(E_NAME);
         this.name = name;
      }

      @Nullable
      public String getNativeType() {
         waitForMemberCreated(E_NATIVE_TYPE);
         return nativeType;
      }
      public void setNativeType(@Nullable final String nativeType) {
         waitForMemberCreated(E_NATIVE_TYPE);
         this.nativeType = nativeType;
      }

      @Nullable
      public byte[] getProprietaryModel() {
         waitForMemberCreated(E_PROPRIETARY_MODEL);
         return proprietaryModel;
      }
      public void setProprietaryModel(@Nullable final byte[] proprietaryModel) {
         waitForMemberCreated(E_PROPRIETARY_MODEL);
         this.proprietaryModel = proprietaryModel;
      }

      @Nullable
      public String getReferencePath() {
         waitForMemberCreated(E_REFERENCE_PATH);
         return referencePath;
      }
      public void setReferencePath(@Nullable final String referencePath) {
         waitForMemberCreated(E_REFERENCE_PATH);
         this.referencePath = referencePath;
      }

      @Nullable
      public String getReferenceTypeName() {
         waitForMemberCreated(E_REFERENCE_TYPE_NAME);
         return referenceTypeName;
      }
      public void setReferenceTypeName(@Nullable final String referenceTypeName) {
         waitForMemberCreated(E_REFERENCE_TYPE_NAME);
         this.referenceTypeName = referenceTypeName;
      }

      @Nullable
      public Boolean getTrailingSpaces() {
         waitForMemberCreated(E_TRAILING_SPACES);
         return trailingSpaces;
      }
      public void setTrailingSpaces(@Nullable final Boolean trailingSpaces) {
         waitForMemberCreated(E_TRAILING_SPACES);
         this.trailingSpaces = trailingSpaces;
      }

      @Override
      public void parseCurrentXmlElement(final XmlReader reader)
      throws XmlException {
         // Each branch reads the element's value and assigns the field, and only then signals the
         // key, so the value is in place before notifyMemberCreated runs.
         if (E_DEFINITION.equals(reader.getName())) {
            definition = parseString(reader);
            notifyMemberCreated(E_DEFINITION);
         }

         else if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
         }

         else if (E_NATIVE_TYPE.equals(reader.getName())) {
            nativeType = parseString(reader);
            notifyMemberCreated(E_NATIVE_TYPE);
         }

         else if (E_PROPRIETARY_MODEL.equals(reader.getName())) {
            // The proprietary model is decoded by parse_byteArray; the only other non-text
            // conversion here is parseBoolean for trailing spaces.
            proprietaryModel = parse_byteArray(reader);
            notifyMemberCreated(E_PROPRIETARY_MODEL);
         }

         else if (E_REFERENCE_PATH.equals(reader.getName())) {
            referencePath = parseString(reader);
            notifyMemberCreated(E_REFERENCE_PATH);
         }

         else if (E_REFERENCE_TYPE_NAME.equals(reader.getName())) {
            referenceTypeName = parseString(reader);
            notifyMemberCreated(E_REFERENCE_TYPE_NAME);
         }

         else if (E_TRAILING_SPACES.equals(reader.getName())) {
            trailingSpaces = parseBoolean(reader);
            notifyMemberCreated(E_TRAILING_SPACES);
         }

         else {
            // Names not listed fall to CaJavaXmlCoder; a repeated known element overwrites its
            // field and signals its key again.
            super.parseCurrentXmlElement(reader);
         }
      }

      @Override
      public void writeXml(final XmlWriter writer)
      throws XmlException {
         super.writeXml(writer);
         // The write order is definition, native type, reference path, reference type name,
         // proprietary model, name, trailing spaces, which is not the field order; only definition
         // carries the true flag.
         writeSimpleElement(writer, E_DEFINITION,   NAMESPACE, definition,   true);
         writeSimpleElement(writer, E_NATIVE_TYPE,  NAMESPACE, nativeType,   false);
         writeSimpleElement(writer, E_REFERENCE_PATH, NAMESPACE, referencePath, false);
         writeSimpleElement(writer, E_REFERENCE_TYPE_NAME, NAMESPACE, referenceTypeName, false);
         writeSimpleElement(writer, E_PROPRIETARY_MODEL,   NAMESPACE, proprietaryModel, false);
         writeSimpleElement(writer, E_NAME,        NAMESPACE, name,        false);
         writeSimpleElement(writer, E_TRAILING_SPACES, NAMESPACE, trailingSpaces, false);
      }

      @Override
      public void validate()
      throws CaValidationException {
         super.validate();
         // Validation mirrors the write order and passes true only for definition, the @NotNull
         // member.
         validate(E_DEFINITION,   definition,   null, true);
         validate(E_NATIVE_TYPE,  nativeType,   null, false);
         validate(E_REFERENCE_PATH, referencePath, null, false);
         validate(E_REFERENCE_TYPE_NAME, referenceTypeName, null, false);
         validate(E_PROPRIETARY_MODEL,   proprietaryModel, null, false);
         validate(E_NAME,        name,        null, false);
         validate(E_TRAILING_SPACES, trailingSpaces, null, false);
      }
   }

   public static class XmlType
   extends CaJavaXmlCoder
   {
      public final static String NAMESPACE = "http://www.telrator.com/services/system/util/common";
      public final static QName XS_TYPE = new QName(NAMESPACE, "xmlType");

      /**
       * Some key strings repeat those in SqlType, but each nested class keeps its own constants,
       * so changing one class's element names leaves the other's unchanged.
       */
      protected final static String E_NAME             = "name";
      protected final static String E_NAMESPACE        = "namespace";
      protected final static String E_PROPRIETARY_MODEL= "proprietaryModel";
      protected final static String E_REFERENCE_PATH   = "referencePath";
      protected final static String E_SCHEMA           = "schema";

      protected String name;
      /**
       * This namespace member is data read from XML, separate from the class constant NAMESPACE
       * under which the elements are written.
       */
      protected String namespace;
      protected byte[] proprietaryModel;
      protected String referencePath;
      protected String schema;

      public XmlType() {
         super(XS_TYPE);
      }

      protected XmlType(final QName xsType) {
         super(xsType);
      }

      @NotNull
      public String getName() {
         waitForMemberCreated(E_NAME);
         return name;
      }
      public void setName(@NotNull final String name) {
         waitForMemberCreated(E_NAME);
         this.name = name;
      }

      @NotNull
      public String getNamespace() {
         waitForMemberCreated(E_NAMESPACE);
         return namespace;
      }
      public void setNamespace(@NotNull final String namespace) {
         waitForMemberCreated(E_NAMESPACE);
         this.namespace = namespace;
      }

      @Nullable
      public byte[] getProprietaryModel() {
         waitForMemberCreated(E_PROPRIETARY_MODEL);
         return proprietaryModel;
      }
      public void setProprietaryModel(@Nullable final byte[] proprietaryModel) {
         waitForMemberCreated(E_PROPRIETARY_MODEL);
         this.proprietaryModel = proprietaryModel;
      }

      @Nullable
      public String getReferencePath() {
         waitForMemberCreated(E_REFERENCE_PATH);
         return referencePath;
      }
      public void setReferencePath(@Nullable final String referencePath) {
         waitForMemberCreated(E_REFERENCE_PATH);
         this.referencePath = referencePath;
      }

      @Nullable
      public String getSchema() {
         waitForMemberCreated(E_SCHEMA);
         return schema;
      }
      public void setSchema(@Nullable final String schema) {
         waitForMemberCreated(E_SCHEMA);
         this.schema = schema;
      }

      @Override
      public void parseCurrentXmlElement(final XmlReader reader)
      throws XmlException {
         // Same assign-then-signal pattern as SqlType; elements are matched by name, so their
         // order in the input does not affect dispatch.
         if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
         }

         else if (E_NAMESPACE.equals(reader.getName())) {
            namespace = parseString(reader);
            notifyMemberCreated(E_NAMESPACE);
         }

         else if (E_PROPRIETARY_MODEL.equals(reader.getName())) {
            // Binary content goes through parse_byteArray, and the getter hands back this array
            // itself.
            proprietaryModel = parse_byteArray(reader);
            notifyMemberCreated(E_PROPRIETARY_MODEL);
         }

         else if (E_REFERENCE_PATH.equals(reader.getName())) {
            referencePath = parseString(reader);
            notifyMemberCreated(E_REFERENCE_PATH);
         }

         else if (E_SCHEMA.equals(reader.getName())) {
            schema = parseString(reader);
            notifyMemberCreated(E_SCHEMA);
         }

         else {
            super.parseCurrentXmlElement(reader);
         }
      }

      @Override
      public void writeXml(final XmlWriter writer)
      throws XmlException {
         super.writeXml(writer);
         // Writes name and namespace first with the true flag, then schema, reference path and
         // proprietary model with false.
         writeSimpleElement(writer, E_NAME,         NAMESPACE, name,         true);
         writeSimpleElement(writer, E_NAMESPACE,    NAMESPACE, namespace,    true);
         writeSimpleElement(writer, E_SCHEMA,       NAMESPACE, schema,       false);
         writeSimpleElement(writer, E_REFERENCE_PATH, NAMESPACE, referencePath, false);
         writeSimpleElement(writer, E_PROPRIETARY_MODEL,   NAMESPACE, proprietaryModel, false);
      }

      @Override
      public void validate()
      throws CaValidationException {
         super.validate();
         // Checks follow the write order and pass true for the same two fields.
         validate(E_NAME,         name,         null, true);
         validate(E_NAMESPACE,    namespace,    null, true);
         validate(E_SCHEMA,       schema,       null, false);
         validate(E_REFERENCE_PATH, referencePath, null, false);
         validate(E_PROPRIETARY_MODEL,   proprietaryModel, null, false);
      }
   }
}
