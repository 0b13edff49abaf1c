/*
 * Drives resource administration requests on a single pool shared by the class, each test running
 * its body as a task through the base class's call helper. The main test builds a folder holding a
 * table and a web-service data source. It lists them, annotates the table, reads projects and an
 * introspection task, designs a procedure from example inputs, and then destroys everything it
 * made, along with a connector and a custom data-source type that exist on the server. The other
 * two tests check that a request missing a required member is stopped on the client, and that a
 * server error arrives as a CaFaultException carrying the server's message.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrator.client.data.admin.execute.CaParameterValue;
import com.telrator.client.data.admin.resource.CaContainerResource;
import com.telrator.client.data.admin.resource.CaParameter;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.data.admin.resource.CaProject;
import com.telrator.client.data.admin.resource.CaResource;
import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.admin.resource.CaTableResource;
import com.telrator.client.data.util.common.CaDetailLevel;
import com.telrator.client.request.admin.resource.CaCreateResourceRequest;
import com.telrator.client.request.admin.resource.CaDesignProcedureByExampleRequest;
import com.telrator.client.request.admin.resource.CaDestroyConnectorRequest;
import com.telrator.client.request.admin.resource.CaDestroyCustomDataSourceTypeRequest;
import com.telrator.client.request.admin.resource.CaDestroyResourceRequest;
import com.telrator.client.request.admin.resource.CaDestroyResourcesRequest;
import com.telrator.client.request.admin.resource.CaGetIntrospectedResourceIdsTaskRequest;
import com.telrator.client.request.admin.resource.CaGetIntrospectedResourceIdsTaskResponse;
import com.telrator.client.request.admin.resource.CaGetSOAProjectsRequest;
import com.telrator.client.request.admin.resource.CaUpdateColumnAnnotationRequest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 6: resource administration, each request invoked on a pooled session. */
class ResourceAdministrationTest extends StandInTestBase {

    static CaSessionPool pool;

    @BeforeAll
    static void openPool() throws Exception {
        // No timeout, no session cap and the user is not read; the base class closes this pool
        // after the class.
        pool = pool(null, null, false);
    }

    @Test
    void administersResourcesConnectorsAndTypes() throws Exception {
        call(pool, session -> {
            // The subtype decides the concrete class of the returned resource: a folder container
            // comes back as CaContainerResource, an SQL table as CaTableResource.
            CaResource folder = create(session, "/shared", "admin", CaResourceType.CONTAINER, CaResourceSubType.FOLDER_CONTAINER);
            assertInstanceOf(CaContainerResource.class, folder);
            CaResource table = create(session, "/shared/admin", "orders", CaResourceType.TABLE, CaResourceSubType.SQL_TABLE);
            assertInstanceOf(CaTableResource.class, table);
            assertEquals("/shared/admin/orders", table.getPath());
            create(session, "/shared/admin", "ws", CaResourceType.DATA_SOURCE, CaResourceSubType.COMPOSITE_WEB_SERVICE);

            // The helper keeps the server's order, so the expected keys begin with the folder
            // itself, followed by its two children.
            Map<String, CaResource> listed = list(session, "/shared/admin");
            assertEquals(List.of("/shared/admin", "/shared/admin/orders", "/shared/admin/ws"), List.copyOf(listed.keySet()));
            assertInstanceOf(CaTableResource.class, listed.get("/shared/admin/orders"));
            assertEquals(CaResourceSubType.SQL_TABLE, listed.get("/shared/admin/orders").getSubtype());

            CaUpdateColumnAnnotationRequest annotate = new CaUpdateColumnAnnotationRequest(session);
            annotate.setPath("/shared/admin/orders");
            annotate.setDetail(CaDetailLevel.SIMPLE);
            annotate.setAnnotation("All orders");
            // The response carries the annotated resource; the next line lists the table again to
            // see that the annotation is kept on the server.
            assertEquals("All orders", annotate.invoke().getResources().get(0).getAnnotation());
            assertEquals("All orders", list(session, "/shared/admin/orders").get("/shared/admin/orders").getAnnotation());

            List<CaProject> projects = new CaGetSOAProjectsRequest(session).invoke().getProjects();
            // Of the three resources only the composite web service data source is returned as a
            // project.
            assertEquals(List.of("/shared/admin/ws"), projects.stream().map(CaProject::getPath).toList());

            CaGetIntrospectedResourceIdsTaskRequest introspected = new CaGetIntrospectedResourceIdsTaskRequest(session);
            introspected.setPath("/shared/admin/ws");
            CaGetIntrospectedResourceIdsTaskResponse handle = introspected.invoke();
            // The response gives a positive task id and already reports the task as completed.
            assertTrue(handle.getTaskId() > 0);
            assertTrue(handle.isCompleted());

            CaDesignProcedureByExampleRequest design = new CaDesignProcedureByExampleRequest(session);
            design.setPath("/shared/admin/proc");
            // The test expects each output's SQL type to follow its example value: "42" gives
            // INTEGER and "Ann" gives VARCHAR.
            design.setInputs(List.of(parameter("id", "42"), parameter("name", "Ann")));
            List<CaParameter> outputs = design.invoke().getOutputs();
            assertEquals(List.of("id INTEGER", "name VARCHAR"), outputs.stream()
                    .map(p -> p.getName() + " " + p.getDataType().getSqlType().getDefinition()).toList());

            CaDestroyResourceRequest destroy = new CaDestroyResourceRequest(session);
            destroy.setPath("/shared/admin/orders");
            destroy.setType(CaResourceType.TABLE);
            // Destroying the table leaves the folder and the web service data source, in that
            // order.
            assertTrue(destroy.invoke().isDestroyedAll());
            assertEquals(List.of("/shared/admin", "/shared/admin/ws"), List.copyOf(list(session, "/shared/admin").keySet()));

            CaDestroyResourcesRequest destroyAll = new CaDestroyResourcesRequest(session);
            // The data source is listed before its parent folder, and force is set, so one request
            // removes the rest of the folder.
            destroyAll.setEntries(List.of(pair("/shared/admin/ws", CaResourceType.DATA_SOURCE),
                    pair("/shared/admin", CaResourceType.CONTAINER)));
            destroyAll.setForce(true);
            assertTrue(destroyAll.invoke().isDestroyedAll());
            assertFalse(list(session, "/").containsKey("/shared/admin"));

            CaDestroyConnectorRequest connector = new CaDestroyConnectorRequest(session);
            // "jms1" and "custom1" are the connector and custom type names the base class passes
            // when it starts the server.
            connector.setName("jms1");
            assertTrue(connector.invoke().isDestroyedAll());

            CaDestroyCustomDataSourceTypeRequest customType = new CaDestroyCustomDataSourceTypeRequest(session);
            customType.setDataSourceTypeName("custom1");
            assertTrue(customType.invoke().isDestroyed());
            // The call helper needs a result; nothing is used from this body.
            return null;
        });
    }

    @Test
    void missingRequiredMemberFailsValidationBeforeSending() throws Exception {
        call(pool, session -> {
            CaCreateResourceRequest create = new CaCreateResourceRequest(session);
            create.setPath("/shared");
            create.setName("unsent");
            create.setDetail(CaDetailLevel.SIMPLE);
            // With the subtype unset, invoke throws CaValidationException, and the listing below
            // shows that no "/shared/unsent" was created.
            create.setType(CaResourceType.CONTAINER);   // no subtype
            assertThrows(CaValidationException.class, create::invoke);
            assertFalse(list(session, "/").containsKey("/shared/unsent"), "the request reached the server");
            return null;
        });
    }

    @Test
    void unknownPathComesBackAsFaultWithServersMessage() throws Exception {
        call(pool, session -> {
            CaDestroyResourceRequest destroy = new CaDestroyResourceRequest(session);
            destroy.setPath("/no/such");
            destroy.setType(CaResourceType.TABLE);
            // The server's error for a missing path reaches the caller as the exception message
            // and also as the fault's error entry message.
            CaFaultException e = assertThrows(CaFaultException.class, destroy::invoke);
            assertEquals("Resource /no/such does not exist", e.getMessage());
            assertEquals("Resource /no/such does not exist", e.getFault().getErrorEntry().getMessage());
            return null;
        });
    }

    /**
     * A named input value with an example, used to design the procedure.
     */
    private static CaParameterValue parameter(String name, String value) {
        CaParameterValue parameter = new CaParameterValue();
        parameter.setName(name);
        parameter.setValue(value);
        return parameter;
    }

    /**
     * One entry of the batch destroy request, naming a path and the type of resource at it.
     */
    private static CaPathTypePair pair(String path, CaResourceType type) {
        CaPathTypePair pair = new CaPathTypePair();
        pair.setPath(path);
        pair.setType(type);
        return pair;
    }
}
