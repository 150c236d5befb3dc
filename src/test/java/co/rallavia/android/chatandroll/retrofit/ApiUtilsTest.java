/*
 * Checks that ApiUtils' service fetches active_devices.json from the base URL set in the
 * chatandroll.rest.baseurl system property, and parses it into a map of device ids to field maps.
 * A local HttpServer on a free loopback port serves a fixed JSON body, so the test needs no
 * outside network. tearDown clears the property and stops the server, so neither outlives the
 * test.
 */
package co.rallavia.android.chatandroll.retrofit;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ApiUtilsTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("chatandroll.rest.baseurl");
        server.stop(0);
    }

    @Test
    public void activeListIsFetchedAndParsedFromTheHost() throws Exception {
        byte[] body = "{\"dev1\":{\"name\":\"Ann\",\"gender\":\"Female\",\"inCall\":false}}"
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back to
        // build the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/active_devices.json", exchange -> {
            // The declared length must equal the body bytes written, and close() ends the exchange
            // so the client's execute() returns.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("chatandroll.rest.baseurl", "http://localhost:" + server.getAddress().getPort() + "/");

        Map<String, Map<String, String>> devices =
                ApiUtils.getService().getActiveList().execute().body().getActiveDevices();

        assertEquals(1, devices.size());
        assertEquals("Ann", devices.get("dev1").get("name"));
        assertEquals("Female", devices.get("dev1").get("gender"));
        // The inner map holds strings, so the JSON false must come back as the text "false".
        assertEquals("false", devices.get("dev1").get("inCall"));
    }
}
