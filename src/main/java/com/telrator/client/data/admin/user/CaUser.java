/*
 * Holds one user record and converts it to and from XML in the user namespace, building on
 * CaJavaXmlCoder. While reading, parseCurrentXmlElement is called for each child element: it
 * matches the element's name against the E_ constants, stores the parsed value and then calls
 * notifyMemberCreated with that name, handing unmatched names to the superclass. Every getter and
 * setter first calls waitForMemberCreated with the same name, so parsing and field access are
 * keyed by the same strings. writeXml emits the members in a fixed order after the superclass
 * content, and validate repeats writeXml's required flags for every member but id.
 */
package com.telrator.client.data.admin.user;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.CaAttributeList;
import com.telrator.client.list.CaDomainMemberReferenceList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A user, including name-value attributes and group memberships.
 */
public class CaUser extends CaJavaXmlCoder {

	/**
	 * XS_TYPE pairs this namespace with the type name user and is what the public constructor
	 * passes to CaJavaXmlCoder; the protected constructor lets a subclass supply its own type.
	 */
	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/user";
	public static final QName XS_TYPE = new QName(NAMESPACE, "user");

	protected static final String E_ANNOTATION = "annotation";
	protected static final String E_ATTRIBUTE = "attribute";
	protected static final String E_ATTRIBUTES = "attributes";
	protected static final String E_DOMAIN_NAME = "domainName";
	protected static final String E_EFFECTIVE_RIGHTS = "effectiveRights";
	protected static final String E_ENTRY = "entry";
	protected static final String E_EXPLICIT_RIGHTS = "explicitRights";
	protected static final String E_GROUP_NAMES = "groupNames";
	protected static final String E_ID = "id";
	protected static final String E_INHERITED_RIGHTS = "inheritedRights";
	protected static final String E_IS_LOCKED = "isLocked";
	protected static final String E_NAME = "name";

	/**
	 * isLocked is kept as a String, not a Boolean, and is parsed with parseString and written like
	 * the other text members.
	 */
	protected String annotation;
	protected CaAttributeList attributes;
	protected String domainName;
	protected String effectiveRights;
	protected String explicitRights;
	protected CaDomainMemberReferenceList groupNames;
	/**
	 * id is a primitive int, so a user that was never parsed or set reports 0 rather than null.
	 */
	protected int id;
	protected String inheritedRights;
	protected String isLocked;
	protected String name;

	public CaUser() {
		super(XS_TYPE);
	}

	protected CaUser(QName xsType) {
		super(xsType);
	}

	@Nullable
	public String getAnnotation() {
		// Each accessor passes only its own element name to waitForMemberCreated, so reading
		// annotation is tied to the annotation element alone and not to, for example, attributes.
		waitForMemberCreated(E_ANNOTATION);
		return annotation;
	}

	public void setAnnotation(@Nullable String annotation) {
		waitForMemberCreated(E_ANNOTATION);
		this.annotation = annotation;
	}

	@Nullable
	public List<CaAttribute> getAttributes() {
		waitForMemberCreated(E_ATTRIBUTES);
		return attributes;
	}

	/**
	 * A CaAttributeList argument is stored as the same object, so later changes through the
	 * caller's reference show here. Any other non-null list is copied into a new CaAttributeList
	 * that uses attribute as its item name. Passing null leaves the current list unchanged.
	 */
	public void setAttributes(@Nullable List<CaAttribute> list) {
		waitForMemberCreated(E_ATTRIBUTES);
		if ( list instanceof CaAttributeList )
			attributes = (CaAttributeList)list;
		else if ( list != null ) {
			attributes = new CaAttributeList(E_ATTRIBUTE);
			attributes.addAll(list);
		}
	}

	@NotNull
	public String getDomainName() {
		waitForMemberCreated(E_DOMAIN_NAME);
		return domainName;
	}

	public void setDomainName(@NotNull String rhs) {
		waitForMemberCreated(E_DOMAIN_NAME);
		this.domainName = rhs;
	}

	@NotNull
	public String getEffectiveRights() {
		waitForMemberCreated(E_EFFECTIVE_RIGHTS);
		return effectiveRights;
	}

	public void setEffectiveRights(@NotNull String rhs) {
		waitForMemberCreated(E_EFFECTIVE_RIGHTS);
		this.effectiveRights = rhs;
	}

	@NotNull
	public String getExplicitRights() {
		waitForMemberCreated(E_EXPLICIT_RIGHTS);
		return explicitRights;
	}

	public void setExplicitRights(@NotNull String rhs) {
		waitForMemberCreated(E_EXPLICIT_RIGHTS);
		this.explicitRights = rhs;
	}

	@Nullable
	public List<CaDomainMemberReference> getGroupNames() {
		waitForMemberCreated(E_GROUP_NAMES);
		return groupNames;
	}

	/**
	 * Same rule for group names: a CaDomainMemberReferenceList is kept as is, any other non-null
	 * list is copied into one that uses entry as its item name, and null changes nothing.
	 */
	public void setGroupNames(@Nullable List<CaDomainMemberReference> list) {
		waitForMemberCreated(E_GROUP_NAMES);
		if ( list instanceof CaDomainMemberReferenceList )
			groupNames = (CaDomainMemberReferenceList)list;
		else if ( list != null ) {
			groupNames = new CaDomainMemberReferenceList(E_ENTRY);
			groupNames.addAll(list);
		}
	}

	public int getId() {
		waitForMemberCreated(E_ID);
		return id;
	}

	public void setId(int rhs) {
		waitForMemberCreated(E_ID);
		this.id = rhs;
	}

	@NotNull
	public String getInheritedRights() {
		waitForMemberCreated(E_INHERITED_RIGHTS);
		return inheritedRights;
	}

	public void setInheritedRights(@NotNull String rhs) {
		waitForMemberCreated(E_INHERITED_RIGHTS);
		this.inheritedRights = rhs;
	}

	@Nullable
	public String getIsLocked() {
		waitForMemberCreated(E_IS_LOCKED);
		return isLocked;
	}

	public void setIsLocked(@Nullable String rhs) {
		waitForMemberCreated(E_IS_LOCKED);
		this.isLocked = rhs;
	}

	@NotNull
	public String getName() {
		waitForMemberCreated(E_NAME);
		return name;
	}

	public void setName(@NotNull String rhs) {
		waitForMemberCreated(E_NAME);
		this.name = rhs;
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader) throws XmlException {

		// Each branch assigns the field before calling notifyMemberCreated, so the field already
		// holds its value when the member is announced.
		if ( E_ANNOTATION.equals(reader.getName()) ) {
			annotation = parseString(reader);
			notifyMemberCreated(E_ANNOTATION);
		}
		else if ( E_ATTRIBUTES.equals(reader.getName()) ) {
			// create and flag the list under the parse lock before announcing it
			synchronized ( parseInfo.parseLock ) {
				attributes = new CaAttributeList(E_ATTRIBUTE);
				attributes.setNeedsParse(true);
			}
			notifyMemberCreated(E_ATTRIBUTES);
			// Items are read into the list only after it has been assigned and announced, so the
			// list object stays the same one while it is being filled.
			attributes.parseXml(reader);
		}
		else if ( E_DOMAIN_NAME.equals(reader.getName()) ) {
			domainName = parseString(reader);
			notifyMemberCreated(E_DOMAIN_NAME);
		}
		else if ( E_EFFECTIVE_RIGHTS.equals(reader.getName()) ) {
			effectiveRights = parseString(reader);
			notifyMemberCreated(E_EFFECTIVE_RIGHTS);
		}
		else if ( E_EXPLICIT_RIGHTS.equals(reader.getName()) ) {
			explicitRights = parseString(reader);
			notifyMemberCreated(E_EXPLICIT_RIGHTS);
		}
		else if ( E_GROUP_NAMES.equals(reader.getName()) ) {
			synchronized ( parseInfo.parseLock ) {
				groupNames = new CaDomainMemberReferenceList(E_ENTRY);
				groupNames.setNeedsParse(true);
			}
			notifyMemberCreated(E_GROUP_NAMES);
			groupNames.parseXml(reader);
		}
		else if ( E_ID.equals(reader.getName()) ) {
			// parse_int turns the element text into the primitive id; for example, an id element
			// holding 42 makes getId return 42.
			id = parse_int(reader);
			notifyMemberCreated(E_ID);
		}
		else if ( E_INHERITED_RIGHTS.equals(reader.getName()) ) {
			inheritedRights = parseString(reader);
			notifyMemberCreated(E_INHERITED_RIGHTS);
		}
		else if ( E_IS_LOCKED.equals(reader.getName()) ) {
			isLocked = parseString(reader);
			notifyMemberCreated(E_IS_LOCKED);
		}
		else if ( E_NAME.equals(reader.getName()) ) {
			name = parseString(reader);
			notifyMemberCreated(E_NAME);
		}
		else {
			// Any element name not matched above is handed to the superclass's own handling.
			super.parseCurrentXmlElement(reader);
		}
	}

	@Override
	public void writeXml(XmlWriter writer) throws XmlException {

		// Superclass content is written before any user member.
		super.writeXml(writer);

		// Write XML elements and values
		writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
		// Required members come first, in the order name, domainName, id and then the three rights
		// strings, and each passes true as its last argument.
		writeSimpleElement(writer, E_DOMAIN_NAME, NAMESPACE, domainName, true);
		writeSimpleElement(writer, E_ID, NAMESPACE, id, true);
		writeSimpleElement(writer, E_EXPLICIT_RIGHTS, NAMESPACE, explicitRights, true);
		writeSimpleElement(writer, E_EFFECTIVE_RIGHTS, NAMESPACE, effectiveRights, true);
		writeSimpleElement(writer, E_INHERITED_RIGHTS, NAMESPACE, inheritedRights, true);
		// annotation and isLocked pass false, matching their optional status in validate.
		writeSimpleElement(writer, E_ANNOTATION, NAMESPACE, annotation, false);
		writeSimpleElement(writer, E_IS_LOCKED, NAMESPACE, isLocked, false);
		// Group names are written as entry items in the user namespace. Attributes below are
		// written as attribute items in CaAttribute.NAMESPACE, so each item carries the namespace
		// of CaAttribute's own type.
		writeListElement(writer, E_GROUP_NAMES, NAMESPACE, E_ENTRY, NAMESPACE, groupNames, false, false);
		writeListElement(writer, E_ATTRIBUTES, NAMESPACE, E_ATTRIBUTE, CaAttribute.NAMESPACE, attributes, false, false);
	}

	@Override
	public void validate() throws CaValidationException {
		// Superclass checks run before the member checks.
		super.validate();

		// name, domainName and the three rights strings are checked as required, and annotation
		// and isLocked as optional; id, an int, is not passed to validate.
		validate(E_NAME, name, null, true);
		validate(E_DOMAIN_NAME, domainName, null, true);
		validate(E_EXPLICIT_RIGHTS, explicitRights, null, true);
		validate(E_EFFECTIVE_RIGHTS, effectiveRights, null, true);
		validate(E_INHERITED_RIGHTS, inheritedRights, null, true);
		validate(E_ANNOTATION, annotation, null, false);
		validate(E_IS_LOCKED, isLocked, null, false);
		// Both lists are optional and name their item elements, entry and attribute, the same way
		// writeXml does.
		validate(E_GROUP_NAMES, groupNames, E_ENTRY, false);
		validate(E_ATTRIBUTES, attributes, E_ATTRIBUTE, false);
	}
}
