/*
 * Holds one attribute definition and converts it to and from XML elements in a single namespace.
 * parseCurrentXmlElement is called once per child element. It matches the element by local name,
 * stores the decoded value in the matching field, then calls notifyMemberCreated with that element
 * name. Every getter and setter first calls waitForMemberCreated with the same name, so each
 * field's access is paired, key by key, with the parse of its element. writeXml emits the fields
 * in a fixed order and validate checks them; both pass true for name, type and updateRule only.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.StringList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaAttributeDef extends CaJavaXmlCoder {

    /**
     * Shared by XS_TYPE, by every element written in writeXml and by the namespace of list
     * entries, so changing it changes the wire format of all of them.
     */
    public static final String NAMESPACE =
            "http://www.telrator.com/services/system/util/common";
    public static final QName XS_TYPE = new QName(NAMESPACE, "attributeDef");

    /**
     * These local names are the only link between parsing, writing, validating and the wait/notify
     * calls. Each string must match the XML element name exactly, and a field must use the same
     * constant in waitForMemberCreated and in notifyMemberCreated.
     */
    protected static final String E_ALLOWED_VALUES = "allowedValues";
    protected static final String E_ANNOTATION = "annotation";
    protected static final String E_CONDITION = "condition";
    protected static final String E_DEFAULT_VALUE = "defaultValue";
    protected static final String E_DEPENDENCY_EXPRESSION = "dependencyExpression";
    protected static final String E_DISPLAY_NAME = "displayName";
    protected static final String E_EDITOR_HINT = "editorHint";
    /**
     * Element name for each entry of allowedValues and suggestedValues, used when those lists are
     * built, written and validated.
     */
    protected static final String E_ITEM = "item";
    protected static final String E_MAX_VALUE = "maxValue";
    protected static final String E_MIN_VALUE = "minValue";
    protected static final String E_NAME = "name";
    protected static final String E_PARENT_NAME = "parentName";
    protected static final String E_PATTERN = "pattern";
    protected static final String E_REQUIRED = "required";
    protected static final String E_SUGGESTED_VALUES = "suggestedValues";
    protected static final String E_TYPE = "type";
    protected static final String E_UNIT_NAME = "unitName";
    protected static final String E_UPDATE_RULE = "updateRule";
    protected static final String E_VISIBLE = "visible";

    /**
     * Typed as StringList rather than List so the list can parse itself from XML and name its
     * entries; setAllowedValues converts other List types into this form.
     */
    protected StringList allowedValues;
    protected String name;
    protected String annotation;
    /**
     * Boxed, so it stays null when no required element has been parsed or set, which is distinct
     * from false.
     */
    protected Boolean required;
    protected String defaultValue;
    protected String pattern;
    protected String minValue;
    protected String maxValue;
    protected StringList suggestedValues;
    protected String condition;
    protected String displayName;
    /**
     * type, updateRule and editorHint are enums decoded from element text through their
     * toJavaValue lookups instead of parseString.
     */
    protected CaAttributeType type;
    protected String unitName;
    protected CaAttributeUpdateRule updateRule;
    protected String parentName;
    protected Boolean visible;
    protected CaAttributeEditorHint editorHint;
    protected String dependencyExpression;

    /**
     * The public constructor fixes the schema type to XS_TYPE; the protected one below lets
     * subclasses pass their own QName.
     */
    public CaAttributeDef() {
        super(XS_TYPE);
    }

    protected CaAttributeDef(QName xsType) {
        super(xsType);
    }

    /**
     * Retrieve the 'allowedValues' element.
     * 
     */
    @Nullable
    public List<String> getAllowedValues() {
        // Waits on the same key that parseCurrentXmlElement passes to notifyMemberCreated after
        // assigning this field. The returned object is the field itself, so changes made through
        // it change what writeXml emits.
        waitForMemberCreated(E_ALLOWED_VALUES);
        return allowedValues;
    }

    /**
     * Set the 'allowedValues' element.
     * 
     */
    public void setAllowedValues(@Nullable List<String> allowedValues) {
        waitForMemberCreated(E_ALLOWED_VALUES);
        // A StringList argument is stored as the same instance, so later changes by the caller
        // show up here. Any other non-null list is copied into a fresh StringList whose entries
        // are named E_ITEM. A null argument matches neither branch, so the field keeps its
        // previous value instead of being cleared.
        if (allowedValues instanceof StringList) {
            this.allowedValues = (StringList) allowedValues;
        } else if (allowedValues != null) {
            this.allowedValues = new StringList(E_ITEM);
            this.allowedValues.addAll(allowedValues);
        }
    }

    /**
     * Retrieve the 'annotation' element.
     * 
     */
    @Nullable
    public String getAnnotation() {
        waitForMemberCreated(E_ANNOTATION);
        return annotation;
    }

    /**
     * Set the 'annotation' element.
     * 
     */
    public void setAnnotation(@Nullable String annotation) {
        waitForMemberCreated(E_ANNOTATION);
        // Unlike the list setters, the plain setters store null directly, which clears the field.
        this.annotation = annotation;
    }

    /**
     * Retrieve the 'condition' element.
     * 
     */
    @Nullable
    public String getCondition() {
        waitForMemberCreated(E_CONDITION);
        return condition;
    }

    /**
     * Set the 'condition' element.
     * 
     */
    public void setCondition(@Nullable String condition) {
        waitForMemberCreated(E_CONDITION);
        this.condition = condition;
    }

    /**
     * Retrieve the 'defaultValue' element.
     * 
     */
    @Nullable
    public String getDefaultValue() {
        waitForMemberCreated(E_DEFAULT_VALUE);
        return defaultValue;
    }

    /**
     * Set the 'defaultValue' element.
     * 
     */
    public void setDefaultValue(@Nullable String defaultValue) {
        waitForMemberCreated(E_DEFAULT_VALUE);
        this.defaultValue = defaultValue;
    }

    /**
     * Retrieve the 'dependencyExpression' element.
     * 
     */
    @Nullable
    public String getDependencyExpression() {
        waitForMemberCreated(E_DEPENDENCY_EXPRESSION);
        return dependencyExpression;
    }

    /**
     * Set the 'dependencyExpression' element.
     * 
     */
    public void setDependencyExpression(@Nullable String dependencyExpression) {
        waitForMemberCreated(E_DEPENDENCY_EXPRESSION);
        this.dependencyExpression = dependencyExpression;
    }

    /**
     * Retrieve the 'displayName' element.
     * 
     */
    @Nullable
    public String getDisplayName() {
        waitForMemberCreated(E_DISPLAY_NAME);
        return displayName;
    }

    /**
     * Set the 'displayName' element.
     * 
     */
    public void setDisplayName(@Nullable String displayName) {
        waitForMemberCreated(E_DISPLAY_NAME);
        this.displayName = displayName;
    }

    /**
     * Retrieve the 'editorHint' element.
     * 
     */
    @Nullable
    public CaAttributeEditorHint getEditorHint() {
        waitForMemberCreated(E_EDITOR_HINT);
        return editorHint;
    }

    /**
     * Set the 'editorHint' element.
     * 
     */
    public void setEditorHint(@Nullable CaAttributeEditorHint editorHint) {
        waitForMemberCreated(E_EDITOR_HINT);
        this.editorHint = editorHint;
    }

    /**
     * Retrieve the 'maxValue' element.
     * 
     */
    @Nullable
    public String getMaxValue() {
        waitForMemberCreated(E_MAX_VALUE);
        return maxValue;
    }

    /**
     * Set the 'maxValue' element.
     * 
     */
    public void setMaxValue(@Nullable String maxValue) {
        waitForMemberCreated(E_MAX_VALUE);
        this.maxValue = maxValue;
    }

    /**
     * Retrieve the 'minValue' element.
     * 
     */
    @Nullable
    public String getMinValue() {
        waitForMemberCreated(E_MIN_VALUE);
        return minValue;
    }

    /**
     * Set the 'minValue' element.
     * 
     */
    public void setMinValue(@Nullable String minValue) {
        waitForMemberCreated(E_MIN_VALUE);
        this.minValue = minValue;
    }

    /**
     * Retrieve the 'name' element.
     * 
     */
    @NotNull
    public String getName() {
        // Holds null until a name element has been parsed or setName called, despite the
        // annotation; validate is where it is checked with the true flag.
        waitForMemberCreated(E_NAME);
        return name;
    }

    /**
     * Set the 'name' element.
     * 
     */
    public void setName(@NotNull String name) {
        waitForMemberCreated(E_NAME);
        this.name = name;
    }

    /**
     * Retrieve the 'parentName' element.
     * 
     */
    @Nullable
    public String getParentName() {
        waitForMemberCreated(E_PARENT_NAME);
        return parentName;
    }

    /**
     * Set the 'parentName' element.
     * 
     */
    public void setParentName(@Nullable String parentName) {
        waitForMemberCreated(E_PARENT_NAME);
        this.parentName = parentName;
    }

    /**
     * Retrieve the 'pattern' element.
     * 
     */
    @Nullable
    public String getPattern() {
        waitForMemberCreated(E_PATTERN);
        return pattern;
    }

    /**
     * Set the 'pattern' element.
     * 
     */
    public void setPattern(@Nullable String pattern) {
        waitForMemberCreated(E_PATTERN);
        this.pattern = pattern;
    }

    /**
     * Retrieve the 'required' element.
     * 
     */
    @Nullable
    public Boolean getRequired() {
        // Callers that unbox this must handle null when no required element was parsed or set.
        waitForMemberCreated(E_REQUIRED);
        return required;
    }

    /**
     * Set the 'required' element.
     * 
     */
    public void setRequired(@Nullable Boolean required) {
        waitForMemberCreated(E_REQUIRED);
        this.required = required;
    }

    /**
     * Retrieve the 'suggestedValues' element.
     * 
     */
    @Nullable
    public List<String> getSuggestedValues() {
        waitForMemberCreated(E_SUGGESTED_VALUES);
        return suggestedValues;
    }

    /**
     * Set the 'suggestedValues' element.
     * 
     */
    public void setSuggestedValues(@Nullable List<String> suggestedValues) {
        waitForMemberCreated(E_SUGGESTED_VALUES);
        // Same rules as setAllowedValues: a StringList is kept as is, another list is copied into
        // a new StringList using E_ITEM, and null leaves the current value unchanged.
        if (suggestedValues instanceof StringList) {
            this.suggestedValues = (StringList) suggestedValues;
        } else if (suggestedValues != null) {
            this.suggestedValues = new StringList(E_ITEM);
            this.suggestedValues.addAll(suggestedValues);
        }
    }

    /**
     * Retrieve the 'type' element.
     * 
     */
    @NotNull
    public CaAttributeType getType() {
        waitForMemberCreated(E_TYPE);
        return type;
    }

    /**
     * Set the 'type' element.
     * 
     */
    public void setType(@NotNull CaAttributeType type) {
        waitForMemberCreated(E_TYPE);
        this.type = type;
    }

    /**
     * Retrieve the 'unitName' element.
     * 
     */
    @Nullable
    public String getUnitName() {
        waitForMemberCreated(E_UNIT_NAME);
        return unitName;
    }

    /**
     * Set the 'unitName' element.
     * 
     */
    public void setUnitName(@Nullable String unitName) {
        waitForMemberCreated(E_UNIT_NAME);
        this.unitName = unitName;
    }

    /**
     * Retrieve the 'updateRule' element.
     * 
     */
    @NotNull
    public CaAttributeUpdateRule getUpdateRule() {
        waitForMemberCreated(E_UPDATE_RULE);
        return updateRule;
    }

    /**
     * Set the 'updateRule' element.
     * 
     */
    public void setUpdateRule(@NotNull CaAttributeUpdateRule updateRule) {
        waitForMemberCreated(E_UPDATE_RULE);
        this.updateRule = updateRule;
    }

    /**
     * Retrieve the 'visible' element.
     * 
     */
    @Nullable
    public Boolean getVisible() {
        waitForMemberCreated(E_VISIBLE);
        return visible;
    }

    /**
     * Set the 'visible' element.
     * 
     */
    public void setVisible(@Nullable Boolean visible) {
        waitForMemberCreated(E_VISIBLE);
        this.visible = visible;
    }

    /**
     * Dispatch is by local name only, so the parser accepts elements in any order. A repeated
     * element replaces the earlier value or list.
     */
    @Override
    public void parseCurrentXmlElement(XmlReader reader)
            throws XmlException {
        if (E_ALLOWED_VALUES.equals(reader.getName())) {
            // The new list is assigned and marked as needing parse while the shared parse lock is
            // held, and only then is notifyMemberCreated called. Anything released by that
            // notification therefore finds a list object rather than null. Its entries are filled
            // in afterwards, when parseXml reads from this same reader.
            synchronized (parseInfo.parseLock) {
                allowedValues = new StringList(E_ITEM);
                allowedValues.setNeedsParse(true);
            }
            notifyMemberCreated(E_ALLOWED_VALUES);
            allowedValues.parseXml(reader);
        } else if (E_ANNOTATION.equals(reader.getName())) {
            // For scalar fields the value is fully decoded and assigned before
            // notifyMemberCreated, so the notification always follows a completed assignment.
            annotation = parseString(reader);
            notifyMemberCreated(E_ANNOTATION);
        } else if (E_CONDITION.equals(reader.getName())) {
            condition = parseString(reader);
            notifyMemberCreated(E_CONDITION);
        } else if (E_DEFAULT_VALUE.equals(reader.getName())) {
            defaultValue = parseString(reader);
            notifyMemberCreated(E_DEFAULT_VALUE);
        } else if (E_DEPENDENCY_EXPRESSION.equals(reader.getName())) {
            dependencyExpression = parseString(reader);
            notifyMemberCreated(E_DEPENDENCY_EXPRESSION);
        } else if (E_DISPLAY_NAME.equals(reader.getName())) {
            displayName = parseString(reader);
            notifyMemberCreated(E_DISPLAY_NAME);
        } else if (E_EDITOR_HINT.equals(reader.getName())) {
            // Enum elements pass the raw element text from getAllCharacters to the enum's
            // registered lookup. For example, the text TEXT_PANE yields
            // CaAttributeEditorHint.TEXT_PANE, since each constant's XML string equals its name.
            editorHint = CaAttributeEditorHint
                    .toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_EDITOR_HINT);
        } else if (E_MAX_VALUE.equals(reader.getName())) {
            maxValue = parseString(reader);
            notifyMemberCreated(E_MAX_VALUE);
        } else if (E_MIN_VALUE.equals(reader.getName())) {
            minValue = parseString(reader);
            notifyMemberCreated(E_MIN_VALUE);
        } else if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        } else if (E_PARENT_NAME.equals(reader.getName())) {
            parentName = parseString(reader);
            notifyMemberCreated(E_PARENT_NAME);
        } else if (E_PATTERN.equals(reader.getName())) {
            pattern = parseString(reader);
            notifyMemberCreated(E_PATTERN);
        } else if (E_REQUIRED.equals(reader.getName())) {
            // required and visible are the only Boolean fields, and the only ones decoded with
            // parseBoolean.
            required = parseBoolean(reader);
            notifyMemberCreated(E_REQUIRED);
        } else if (E_SUGGESTED_VALUES.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                suggestedValues = new StringList(E_ITEM);
                suggestedValues.setNeedsParse(true);
            }
            notifyMemberCreated(E_SUGGESTED_VALUES);
            suggestedValues.parseXml(reader);
        } else if (E_TYPE.equals(reader.getName())) {
            type = CaAttributeType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_TYPE);
        } else if (E_UNIT_NAME.equals(reader.getName())) {
            unitName = parseString(reader);
            notifyMemberCreated(E_UNIT_NAME);
        } else if (E_UPDATE_RULE.equals(reader.getName())) {
            updateRule = CaAttributeUpdateRule
                    .toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_UPDATE_RULE);
        } else if (E_VISIBLE.equals(reader.getName())) {
            visible = parseBoolean(reader);
            notifyMemberCreated(E_VISIBLE);
        } else {
            // Any name not matched above is handed to the superclass, so a new field needs its own
            // branch before this else or its element will never reach it.
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(XmlWriter writer) throws XmlException {
        // super.writeXml runs first, so anything the superclass writes comes before these
        // elements.
        super.writeXml(writer);
        // These three calls match the NotNull getters and are the only calls here whose last
        // argument is true; they come before every optional element.
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_TYPE, NAMESPACE, type, true);
        writeSimpleElement(writer, E_UPDATE_RULE, NAMESPACE, updateRule, true);
        // The optional elements follow in this fixed order, which differs from the order the
        // parser tests names. Because parsing matches by name, an object that is written and read
        // back does not depend on this order.
        writeSimpleElement(writer, E_ANNOTATION, NAMESPACE, annotation, false);
        writeSimpleElement(writer, E_REQUIRED, NAMESPACE, required, false);
        writeSimpleElement(writer, E_DEFAULT_VALUE, NAMESPACE, defaultValue,
                false);
        writeSimpleElement(writer, E_PATTERN, NAMESPACE, pattern, false);
        writeSimpleElement(writer, E_MIN_VALUE, NAMESPACE, minValue, false);
        writeSimpleElement(writer, E_MAX_VALUE, NAMESPACE, maxValue, false);
        // Both lists use E_ITEM in NAMESPACE for their entries and sit between maxValue and
        // condition in the output.
        writeListElement(writer, E_ALLOWED_VALUES, NAMESPACE, E_ITEM, NAMESPACE,
                allowedValues, false, false);
        writeListElement(writer, E_SUGGESTED_VALUES, NAMESPACE, E_ITEM,
                NAMESPACE, suggestedValues, false, false);
        writeSimpleElement(writer, E_CONDITION, NAMESPACE, condition, false);
        writeSimpleElement(writer, E_DISPLAY_NAME, NAMESPACE, displayName,
                false);
        writeSimpleElement(writer, E_UNIT_NAME, NAMESPACE, unitName, false);
        writeSimpleElement(writer, E_PARENT_NAME, NAMESPACE, parentName, false);
        writeSimpleElement(writer, E_VISIBLE, NAMESPACE, visible, false);
        writeSimpleElement(writer, E_EDITOR_HINT, NAMESPACE, editorHint, false);
        writeSimpleElement(writer, E_DEPENDENCY_EXPRESSION, NAMESPACE,
                dependencyExpression, false);
    }

    @Override
    public void validate() throws CaValidationException {
        // The superclass is validated first, then each field in the same order writeXml uses.
        super.validate();
        // Only name, type and updateRule pass true. The two lists pass E_ITEM as their entry name,
        // and every scalar passes null.
        validate(E_NAME, name, null, true);
        validate(E_TYPE, type, null, true);
        validate(E_UPDATE_RULE, updateRule, null, true);
        validate(E_ANNOTATION, annotation, null, false);
        validate(E_REQUIRED, required, null, false);
        validate(E_DEFAULT_VALUE, defaultValue, null, false);
        validate(E_PATTERN, pattern, null, false);
        validate(E_MIN_VALUE, minValue, null, false);
        validate(E_MAX_VALUE, maxValue, null, false);
        validate(E_ALLOWED_VALUES, allowedValues, E_ITEM, false);
        validate(E_SUGGESTED_VALUES, suggestedValues, E_ITEM, false);
        validate(E_CONDITION, condition, null, false);
        validate(E_DISPLAY_NAME, displayName, null, false);
        validate(E_UNIT_NAME, unitName, null, false);
        validate(E_PARENT_NAME, parentName, null, false);
        validate(E_VISIBLE, visible, null, false);
        validate(E_EDITOR_HINT, editorHint, null, false);
        validate(E_DEPENDENCY_EXPRESSION, dependencyExpression, null, false);
    }
}
