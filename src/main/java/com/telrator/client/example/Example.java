/*
 * Runs one pass through the client API against a server named by the arguments. It opens a
 * CaSessionPool with the login, then reads the user, its groups and rights, and the server info
 * from the pool. It hands one CaAbstractSessionTask to pool.invoke, and inside run every request
 * is built on the session the pool passes in. The task creates a folder and a table inside it,
 * lists and annotates them, then reads, changes and rereads the encryption settings before
 * destroying the folder. The pool is closed in a finally block.
 */
package com.telrator.client.example;

import com.telrator.client.CaAbstractSessionTask;
import com.telrator.client.CaSession;
import com.telrator.client.CaSessionPool;
import com.telrator.client.data.admin.resource.CaResource;
import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.admin.user.CaDomainMemberReference;
import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.data.admin.user.CaUserRight;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.data.util.common.CaDetailLevel;
import com.telrator.client.request.admin.resource.CaCreateResourceRequest;
import com.telrator.client.request.admin.resource.CaDestroyResourceRequest;
import com.telrator.client.request.admin.resource.CaGetAllResourcesByPathRequest;
import com.telrator.client.request.admin.resource.CaUpdateColumnAnnotationRequest;
import com.telrator.client.request.util.security.CaGetSystemEncryptionRequest;
import com.telrator.client.request.util.security.CaGetSystemEncryptionResponse;
import com.telrator.client.request.util.security.CaUpdateSystemEncryptionRequest;

/**
 * Shows how a caller joins the pool, the session and the requests: it opens a pool on a login,
 * prints the user and the server info, creates a folder and a table, lists and annotates them,
 * reads and updates the encryption settings, destroys what it made and closes the pool.
 * Arguments: host port user domain password (defaults localhost 9400 admin local admin).
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Arguments are positional, so a port can only be given along with a host. A non-numeric
        // port makes Integer.parseInt throw before any connection is made.
        String host = args.length > 0 ? args[0] : "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9400;
        String user = args.length > 2 ? args[2] : "admin";
        String domain = args.length > 3 ? args[3] : "local";
        String password = args.length > 4 ? args[4] : "admin";

        // If this constructor throws, the try block is never entered and close is not called. From
        // here on, close runs on every exit.
        CaSessionPool pool = new CaSessionPool("example", host, port, user, domain, password, 300, 4, true);
        try {
            CaUser caUser = pool.getUser();
            System.out.println("User: " + caUser.getName() + "@" + caUser.getDomainName());
            // Only the group name is printed, not its domain.
            for (CaDomainMemberReference group : caUser.getGroupNames())
                System.out.println("  group: " + group.getName());
            System.out.println("  rights: " + caUser.getEffectiveRights());
            System.out.println("  may modify all resources: " + pool.hasEffectiveRights(CaUserRight.MODIFY_ALL_RESOURCES));

            System.out.println("Server info:");
            for (CaAttribute attribute : pool.getSessionPort().getServerInfo().getAttributes())
                System.out.println("  " + attribute.getName() + " = " + attribute.getValue());

            pool.invoke(new CaAbstractSessionTask<Void>() {
                @Override
                public void run(CaSession session) throws Exception {
                    // The folder must exist before the table, because the table's parent path
                    // /shared/example is this call's path with its name appended.
                    create(session, "/shared", "example", CaResourceType.CONTAINER, CaResourceSubType.FOLDER_CONTAINER);
                    create(session, "/shared/example", "customers", CaResourceType.TABLE, CaResourceSubType.SQL_TABLE);

                    CaGetAllResourcesByPathRequest list = new CaGetAllResourcesByPathRequest(session);
                    list.setPath("/shared/example");
                    list.setDetail(CaDetailLevel.SIMPLE);
                    // getSimpleName prints the runtime class of each returned resource, not the
                    // declared CaResource.
                    for (CaResource resource : list.invoke().getResources())
                        System.out.println("Listed: " + resource.getPath() + " (" + resource.getClass().getSimpleName() + ")");

                    CaUpdateColumnAnnotationRequest annotate = new CaUpdateColumnAnnotationRequest(session);
                    annotate.setPath("/shared/example/customers");
                    annotate.setDetail(CaDetailLevel.SIMPLE);
                    annotate.setAnnotation("Customers of the example");
                    annotate.invoke();
                    System.out.println("Annotated: /shared/example/customers");

                    // Reading, updating and reading again shows whether the new algorithm and key
                    // size took effect.
                    CaGetSystemEncryptionResponse encryption = new CaGetSystemEncryptionRequest(session).invoke();
                    System.out.println("Encryption: " + encryption.getAlgorithm() + " " + encryption.getKeySize());
                    CaUpdateSystemEncryptionRequest update = new CaUpdateSystemEncryptionRequest(session);
                    update.setAlgorithm("AES");
                    update.setKeySize(256);
                    update.setPassword("example-secret");
                    update.setUuid("00000000-0000-0000-0000-000000000001");
                    update.invoke();
                    encryption = new CaGetSystemEncryptionRequest(session).invoke();
                    System.out.println("Encryption updated: " + encryption.getAlgorithm() + " " + encryption.getKeySize());

                    // Only the folder path is passed, with force set. The table inside it gets no
                    // destroy request of its own.
                    CaDestroyResourceRequest destroy = new CaDestroyResourceRequest(session);
                    destroy.setPath("/shared/example");
                    destroy.setType(CaResourceType.CONTAINER);
                    destroy.setForce(true);
                    System.out.println("Destroyed /shared/example: " + destroy.invoke().isDestroyedAll());
                }
            });
        } finally {
            // This runs even when a step throws, and the exception then leaves main after the pool
            // is closed.
            pool.close();
            System.out.println("Pool closed");
        }
    }

    private static void create(CaSession session, String path, String name, CaResourceType type,
                               CaResourceSubType subtype) throws Exception {
        CaCreateResourceRequest create = new CaCreateResourceRequest(session);
        create.setPath(path);
        create.setName(name);
        create.setDetail(CaDetailLevel.SIMPLE);
        create.setType(type);
        create.setSubtype(subtype);
        // Takes the first resource of the response, so an empty list throws
        // IndexOutOfBoundsException here.
        CaResource created = create.invoke().getResources().get(0);
        System.out.println("Created: " + created.getPath() + " (" + created.getClass().getSimpleName() + ")");
    }
}
