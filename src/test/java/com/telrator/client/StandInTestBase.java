package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telrator.client.data.admin.resource.CaResource;
import com.telrator.client.data.admin.resource.CaResourceSubType;
import com.telrator.client.data.admin.resource.CaResourceType;
import com.telrator.client.data.util.common.CaDetailLevel;
import com.telrator.client.request.admin.resource.CaCreateResourceRequest;
import com.telrator.client.request.admin.resource.CaGetAllResourcesByPathRequest;
import com.telrator.server.StandInServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** Starts one stand-in server per test class on a free loopback port, and closes the pools opened on it. */
abstract class StandInTestBase {
    static final String USER = "admin";
    static final String DOMAIN = "local";
    static final String PASSWORD = "secret";

    static StandInServer server;
    private static final List<CaSessionPool> pools = new ArrayList<>();

    interface SessionCall<T> {
        T call(CaSession session) throws Exception;
    }

    @BeforeAll
    static void startServer() throws Exception {
        server = StandInServer.start(0, USER, DOMAIN, PASSWORD, "ACCESS_TOOLS,READ_ALL_RESOURCES", "jms1", "custom1");
    }

    @AfterAll
    static void stopServer() throws InterruptedException {
        closePools();
        // Pools close their server sessions on background "Session Closer" threads: let them finish first.
        for (int i = 0; i < 250 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("Session Closer")); i++)
            Thread.sleep(20);
        server.stop();
    }

    static void closePools() {
        for (CaSessionPool pool : pools) {
            if (!pool.isClosed())
                pool.close();
        }
        pools.clear();
    }

    /** A pool on the stand-in's login; closed after the class unless the test closes it. */
    static CaSessionPool pool(Integer timeoutSeconds, Integer maxSessions, boolean obtainUser) throws Exception {
        CaSessionPool pool = new CaSessionPool("test", "127.0.0.1", server.getPort(), USER, DOMAIN, PASSWORD,
                timeoutSeconds, maxSessions, obtainUser, false, "test-client");
        pools.add(pool);
        return pool;
    }

    /** Runs the call as a task on a pooled session and returns its result; a failed assertion inside comes out as itself. */
    static <T> T call(CaSessionPool pool, SessionCall<T> call) throws Exception {
        CaAbstractSessionTask<T> task = new CaAbstractSessionTask<>() {
            @Override
            public void run(CaSession session) throws Exception {
                setResult(call.call(session));
            }
        };
        try {
            pool.invoke(task);
        } catch (CaRuntimeException e) {
            if (e.getCause() instanceof AssertionError)
                throw (AssertionError)e.getCause();
            throw e;
        }
        return task.getResult();
    }

    /** Waits up to 5 s for the server's open session count to reach the expected value. */
    static void awaitSessionCount(int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (server.getSessionCount() != expected && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertEquals(expected, server.getSessionCount(), "open sessions on the server");
    }

    /** Creates a resource under the parent path and returns the created resource as the server answers it. */
    static CaResource create(CaSession session, String parent, String name, CaResourceType type,
                             CaResourceSubType subtype) throws Exception {
        CaCreateResourceRequest create = new CaCreateResourceRequest(session);
        create.setPath(parent);
        create.setName(name);
        create.setDetail(CaDetailLevel.SIMPLE);
        create.setType(type);
        create.setSubtype(subtype);
        List<CaResource> created = create.invoke().getResources();
        assertEquals(1, created.size());
        return created.get(0);
    }

    /** The resources at and below the path, by path. */
    static Map<String, CaResource> list(CaSession session, String path) throws Exception {
        CaGetAllResourcesByPathRequest list = new CaGetAllResourcesByPathRequest(session);
        list.setPath(path);
        list.setDetail(CaDetailLevel.SIMPLE);
        Map<String, CaResource> byPath = new LinkedHashMap<>();
        for (CaResource resource : list.invoke().getResources())
            byPath.put(resource.getPath(), resource);
        return byPath;
    }

    /** Whether the server has a resource at the path, asked on a pooled session. */
    static boolean exists(CaSessionPool pool, String path) throws Exception {
        return call(pool, session -> list(session, "/").containsKey(path));
    }
}
