/*
 * Static table from schema type names to the classes that decode them, filled once when the class
 * is initialized. CaDerivedTypeFactory takes this same map object as its typeMap, so registerType
 * adds entries here. newInstance uses the table to pick a subclass from an element's type
 * attribute and falls back to the requested base class when no entry matches.
 */
package com.telrator.client.internal;

import com.telrator.client.data.admin.archive.CaExportResource;
import com.telrator.client.data.admin.archive.CaResourceAttributeNames;
import com.telrator.client.data.admin.resource.CaContainerResource;
import com.telrator.client.data.admin.resource.CaDataSourceResource;
import com.telrator.client.data.admin.resource.CaDefinitionSetResource;
import com.telrator.client.data.admin.resource.CaJmsConnector;
import com.telrator.client.data.admin.resource.CaJmsPortBindingProperties;
import com.telrator.client.data.admin.resource.CaLinkResource;
import com.telrator.client.data.admin.resource.CaProcedureResource;
import com.telrator.client.data.admin.resource.CaReintrospectChangeEntry;
import com.telrator.client.data.admin.resource.CaTableResource;
import com.telrator.client.data.admin.resource.CaTreeResource;
import com.telrator.client.data.admin.resource.CaTriggerResource;
import com.telrator.client.data.admin.resource.CaWsdlDocumentSet;
import com.telrator.client.data.admin.resource.CaXmlSchemaDocumentSet;

import java.util.HashMap;

import javax.xml.namespace.QName;

/**
 * Internal use only.
 */
public class CaDerivedTypeMap {

    /**
     * Shared by reference with CaDerivedTypeFactory.typeMap, so entries added later through
     * registerType are stored in this same map.
     */
    public static HashMap<QName, Class<? extends CaJavaXmlCoder>> TYPE_MAP = new HashMap<>();

    static {
        // Keys use the QName constructor that takes the namespace URI and then the local part,
        // with archive or resource as the URI. convertStringToQName builds its lookup keys the
        // same way, so a type attribute of archive:exportResource finds CaExportResource.
        TYPE_MAP.put(new QName("archive", "exportResource"), CaExportResource.class);
        TYPE_MAP.put(new QName("archive", "resourceAttributeNames"), CaResourceAttributeNames.class);
        // Resource types also match a type attribute that has no colon, because
        // convertStringToQName defaults the URI to resource; for example, tableResource on its own
        // maps to CaTableResource.
        TYPE_MAP.put(new QName("resource", "containerResource"), CaContainerResource.class);
        TYPE_MAP.put(new QName("resource", "dataSourceResource"), CaDataSourceResource.class);
        TYPE_MAP.put(new QName("resource", "definitionSetResource"), CaDefinitionSetResource.class);
        TYPE_MAP.put(new QName("resource", "jmsConnector"), CaJmsConnector.class);
        TYPE_MAP.put(new QName("resource", "jmsPortBindingProperties"), CaJmsPortBindingProperties.class);
        TYPE_MAP.put(new QName("resource", "linkResource"), CaLinkResource.class);
        TYPE_MAP.put(new QName("resource", "procedureResource"), CaProcedureResource.class);
        TYPE_MAP.put(new QName("resource", "reintrospectChangeEntry"), CaReintrospectChangeEntry.class);
        TYPE_MAP.put(new QName("resource", "tableResource"), CaTableResource.class);
        TYPE_MAP.put(new QName("resource", "treeResource"), CaTreeResource.class);
        TYPE_MAP.put(new QName("resource", "triggerResource"), CaTriggerResource.class);
        TYPE_MAP.put(new QName("resource", "wsdlDocumentSet"), CaWsdlDocumentSet.class);
        TYPE_MAP.put(new QName("resource", "xmlSchemaDocumentSet"), CaXmlSchemaDocumentSet.class);

    }
}
