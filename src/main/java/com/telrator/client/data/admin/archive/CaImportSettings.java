/*
 * Holds the settings for an archive import and moves them to and from XML under the importSettings
 * type. Each member has a getter and setter that call waitForMemberCreated with its element name.
 * parseCurrentXmlElement fills members from child elements in any order and calls
 * notifyMemberCreated with that same name after it assigns each one. List members are kept in
 * typed list classes that carry the name of their item element, so writeXml and validate can emit
 * and check them. writeXml and validate run the superclass step first, then walk the members in
 * one fixed order.
 */
package com.telrator.client.data.admin.archive;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.CaPathTypeMapList;
import com.telrator.client.list.CaPathTypePairList;
import com.telrator.client.list.CaResourceAttributeList;
import com.telrator.client.list.CaUserMapList;
import com.telrator.client.list.StringList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaImportSettings extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "importSettings");

    protected static final String E_ENCRYPTION_PASSWORD = "encryptionPassword";
    protected static final String E_ENTRY = "entry";
    protected static final String E_EXCLUDE_RESOURCES = "excludeResources";
    protected static final String E_IGNORE_ENCRYPTION = "ignoreEncryption";
    protected static final String E_IMPORT_OPTIONS = "importOptions";
    protected static final String E_MAP = "map";
    protected static final String E_NAME = "name";
    protected static final String E_REBIND_RESOURCES = "rebindResources";
    protected static final String E_REBIND_USERS = "rebindUsers";
    protected static final String E_RELOCATE_RESOURCES = "relocateResources";
    protected static final String E_REMAP_ATTRIBUTES = "remapAttributes";

    // All eight members start null until set or parsed. Every accessor is marked @Nullable, and
    // writeXml and validate pass false as the last flag for each one.
    protected String encryptionPassword;
    protected CaPathTypePairList excludeResources;
    protected Boolean ignoreEncryption;
    protected StringList importOptions;
    protected CaPathTypeMapList rebindResources;
    protected CaUserMapList rebindUsers;
    protected CaPathTypeMapList relocateResources;
    protected CaResourceAttributeList remapAttributes;

    public CaImportSettings() {
        super(XS_TYPE);
    }

    protected CaImportSettings(final QName xsType) {
        super(xsType);
    }

    @Nullable
    public String getEncryptionPassword() {
        // Calls waitForMemberCreated with the element name before reading, which is the key
        // parseCurrentXmlElement signals after it assigns this field. Every other getter and
        // setter here follows the same pattern with its own element name.
        waitForMemberCreated(E_ENCRYPTION_PASSWORD);
        return encryptionPassword;
    }

    public void setEncryptionPassword(@Nullable final String encryptionPassword) {
        waitForMemberCreated(E_ENCRYPTION_PASSWORD);
        this.encryptionPassword = encryptionPassword;
    }

    @Nullable
    public List<CaPathTypePair> getExcludeResources() {
        waitForMemberCreated(E_EXCLUDE_RESOURCES);
        return excludeResources;
    }

    public void setExcludeResources(@Nullable final List<CaPathTypePair> excludeResources) {
        waitForMemberCreated(E_EXCLUDE_RESOURCES);
        // A CaPathTypePairList is stored by reference, so later changes to the caller's list show
        // up here. Any other non-null list is copied into a new list, and a null argument leaves
        // the current value in place.
        if (excludeResources instanceof CaPathTypePairList)
            this.excludeResources = (CaPathTypePairList)excludeResources;
        else if (excludeResources != null) {
            // New copies use entry as the item element name, the same item name that
            // parseCurrentXmlElement and writeXml use for this member.
            this.excludeResources = new CaPathTypePairList(E_ENTRY);
            this.excludeResources.addAll(excludeResources);
        }
    }

    @Nullable
    public Boolean getIgnoreEncryption() {
        waitForMemberCreated(E_IGNORE_ENCRYPTION);
        return ignoreEncryption;
    }

    public void setIgnoreEncryption(@Nullable final Boolean ignoreEncryption) {
        waitForMemberCreated(E_IGNORE_ENCRYPTION);
        this.ignoreEncryption = ignoreEncryption;
    }

    @Nullable
    public List<String> getImportOptions() {
        waitForMemberCreated(E_IMPORT_OPTIONS);
        return importOptions;
    }

    public void setImportOptions(@Nullable final List<String> importOptions) {
        waitForMemberCreated(E_IMPORT_OPTIONS);
        if (importOptions instanceof StringList)
            this.importOptions = (StringList)importOptions;
        else if (importOptions != null) {
            // Copying keeps the order: a caller's two-element ArrayList becomes a two-element
            // StringList whose items use the name element.
            this.importOptions = new StringList(E_NAME);
            this.importOptions.addAll(importOptions);
        }
    }

    @Nullable
    public List<CaPathTypeMap> getRebindResources() {
        waitForMemberCreated(E_REBIND_RESOURCES);
        return rebindResources;
    }

    public void setRebindResources(@Nullable final List<CaPathTypeMap> rebindResources) {
        waitForMemberCreated(E_REBIND_RESOURCES);
        if (rebindResources instanceof CaPathTypeMapList)
            this.rebindResources = (CaPathTypeMapList)rebindResources;
        else if (rebindResources != null) {
            // All four map-style lists (rebindResources, relocateResources, rebindUsers and
            // remapAttributes) use map as their item element name.
            this.rebindResources = new CaPathTypeMapList(E_MAP);
            this.rebindResources.addAll(rebindResources);
        }
    }

    @Nullable
    public List<CaUserMap> getRebindUsers() {
        waitForMemberCreated(E_REBIND_USERS);
        return rebindUsers;
    }

    public void setRebindUsers(@Nullable final List<CaUserMap> rebindUsers) {
        waitForMemberCreated(E_REBIND_USERS);
        if (rebindUsers instanceof CaUserMapList)
            this.rebindUsers = (CaUserMapList)rebindUsers;
        else if (rebindUsers != null) {
            this.rebindUsers = new CaUserMapList(E_MAP);
            this.rebindUsers.addAll(rebindUsers);
        }
    }

    @Nullable
    public List<CaPathTypeMap> getRelocateResources() {
        waitForMemberCreated(E_RELOCATE_RESOURCES);
        return relocateResources;
    }

    public void setRelocateResources(@Nullable final List<CaPathTypeMap> relocateResources) {
        waitForMemberCreated(E_RELOCATE_RESOURCES);
        if (relocateResources instanceof CaPathTypeMapList)
            this.relocateResources = (CaPathTypeMapList)relocateResources;
        else if (relocateResources != null) {
            this.relocateResources = new CaPathTypeMapList(E_MAP);
            this.relocateResources.addAll(relocateResources);
        }
    }

    @Nullable
    public List<CaResourceAttribute> getRemapAttributes() {
        waitForMemberCreated(E_REMAP_ATTRIBUTES);
        return remapAttributes;
    }

    public void setRemapAttributes(@Nullable final List<CaResourceAttribute> remapAttributes) {
        waitForMemberCreated(E_REMAP_ATTRIBUTES);
        if (remapAttributes instanceof CaResourceAttributeList)
            this.remapAttributes = (CaResourceAttributeList)remapAttributes;
        else if (remapAttributes != null) {
            this.remapAttributes = new CaResourceAttributeList(E_MAP);
            this.remapAttributes.addAll(remapAttributes);
        }
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        // Dispatches on the element name, so elements may arrive in any order. A repeated element
        // replaces the earlier value, because each branch assigns a fresh object.
        if (E_ENCRYPTION_PASSWORD.equals(reader.getName())) {
            // Simple values are fully parsed before notification, unlike the list branches below.
            encryptionPassword = parseString(reader);
            notifyMemberCreated(E_ENCRYPTION_PASSWORD);
        }
        else if (E_EXCLUDE_RESOURCES.equals(reader.getName())) {
            // The new list is assigned and flagged with setNeedsParse(true) while holding
            // parseInfo.parseLock, so other code holding that lock sees both steps together.
            synchronized (parseInfo.parseLock) {
                excludeResources = new CaPathTypePairList(E_ENTRY);
                excludeResources.setNeedsParse(true);
            }
            // Notification happens before the list's own parseXml. A waiting getter can therefore
            // receive the list object while its items are still being read, a state marked by the
            // needsParse flag set above.
            notifyMemberCreated(E_EXCLUDE_RESOURCES);
            excludeResources.parseXml(reader);
        }
        else if (E_IGNORE_ENCRYPTION.equals(reader.getName())) {
            ignoreEncryption = parseBoolean(reader);
            notifyMemberCreated(E_IGNORE_ENCRYPTION);
        }
        else if (E_IMPORT_OPTIONS.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                importOptions = new StringList(E_NAME);
                importOptions.setNeedsParse(true);
            }
            notifyMemberCreated(E_IMPORT_OPTIONS);
            importOptions.parseXml(reader);
        }
        else if (E_REBIND_RESOURCES.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                rebindResources = new CaPathTypeMapList(E_MAP);
                rebindResources.setNeedsParse(true);
            }
            notifyMemberCreated(E_REBIND_RESOURCES);
            rebindResources.parseXml(reader);
        }
        else if (E_REBIND_USERS.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                rebindUsers = new CaUserMapList(E_MAP);
                rebindUsers.setNeedsParse(true);
            }
            notifyMemberCreated(E_REBIND_USERS);
            rebindUsers.parseXml(reader);
        }
        else if (E_RELOCATE_RESOURCES.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                relocateResources = new CaPathTypeMapList(E_MAP);
                relocateResources.setNeedsParse(true);
            }
            notifyMemberCreated(E_RELOCATE_RESOURCES);
            relocateResources.parseXml(reader);
        }
        else if (E_REMAP_ATTRIBUTES.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                remapAttributes = new CaResourceAttributeList(E_MAP);
                remapAttributes.setNeedsParse(true);
            }
            notifyMemberCreated(E_REMAP_ATTRIBUTES);
            remapAttributes.parseXml(reader);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        // Superclass content is written first, then the members in the order below. That order is
        // the same one validate uses and need not match the order in which elements were read.
        super.writeXml(writer);
        // Entries of excludeResources are written in the resource namespace and importOptions
        // names in the util common namespace. The map lists keep this archive namespace for their
        // items.
        writeListElement(writer, E_EXCLUDE_RESOURCES, NAMESPACE, E_ENTRY, "http://www.telrator.com/services/system/admin/resource", excludeResources, true, false);
        writeListElement(writer, E_RELOCATE_RESOURCES, NAMESPACE, E_MAP, NAMESPACE, relocateResources, false, false);
        writeListElement(writer, E_REBIND_RESOURCES, NAMESPACE, E_MAP, NAMESPACE, rebindResources, false, false);
        writeListElement(writer, E_REBIND_USERS, NAMESPACE, E_MAP, NAMESPACE, rebindUsers, false, false);
        writeListElement(writer, E_REMAP_ATTRIBUTES, NAMESPACE, E_MAP, NAMESPACE, remapAttributes, false, false);
        writeListElement(writer, E_IMPORT_OPTIONS, NAMESPACE, E_NAME, "http://www.telrator.com/services/system/util/common", importOptions, true, false);
        // Simple values follow the lists, and the false passed here matches the false given to
        // validate for the same element.
        writeSimpleElement(writer, E_ENCRYPTION_PASSWORD, NAMESPACE, encryptionPassword, false);
        writeSimpleElement(writer, E_IGNORE_ENCRYPTION, NAMESPACE, ignoreEncryption, false);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        // Each list is checked with its item element name, while the simple values pass null for
        // it.
        validate(E_EXCLUDE_RESOURCES, excludeResources, E_ENTRY, false);
        validate(E_RELOCATE_RESOURCES, relocateResources, E_MAP, false);
        validate(E_REBIND_RESOURCES, rebindResources, E_MAP, false);
        validate(E_REBIND_USERS, rebindUsers, E_MAP, false);
        validate(E_REMAP_ATTRIBUTES, remapAttributes, E_MAP, false);
        validate(E_IMPORT_OPTIONS, importOptions, E_NAME, false);
        validate(E_ENCRYPTION_PASSWORD, encryptionPassword, null, false);
        validate(E_IGNORE_ENCRYPTION, ignoreEncryption, null, false);
    }
}
