/*
 * Checks one network round trip end to end. A request built through the news API goes to a local
 * socket bound to the configured host's port. A thread there records the request line and answers
 * with fixed JSON. The parsed response is then handed to this test's @MvpNetResult method, because
 * the test instance itself is passed as the callback owner. The test polls the field that method
 * sets, then checks both the request line and the parsed article.
 */
package com.pribevan.commone.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.pribevan.application.NewsApplication;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;

import org.junit.Test;
import standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Written by onDetail and read by the polling loop; it stays null until a response arrives.
     */
    private NewsDetailResponse received;

    /**
     * Code 0 matches the third argument given to createTask below, and that match is how the
     * response reaches this method.
     */
    @MvpNetResult(netRequestCode = 0)
    public void onDetail(NewsDetailResponse response) {
        received = response;
    }

    /** The news detail call goes out as GET article/detail with the request's fields and its answer comes back parsed. */
    @Test
    public void newsDetailRequestGoesToDeclaredPath() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Session session = new Session();
        session.id = "s1";
        app.setSessionId(session);
        // Only the port of net_url_host is used. If the host string had no explicit port, getPort
        // would return -1, which ServerSocket rejects.
        int port = Uri.parse("http://" + app.getString(R.string.net_url_host)).getPort();
        // Carries the request line from the server thread to the test thread, visible across
        // threads.
        AtomicReference<String> requestLine = new AtomicReference<>();
        // takes the port's lock that the stand-in server holds for this process, then frees the port
        StandInServer.start();
        StandInServer.stop();
        // Bound on the loopback address with a backlog of 1, enough for the single request the
        // test makes.
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serverThread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Only the first line is kept; it holds the method, the path and the query.
                    requestLine.set(in.readLine());
                    while (!in.readLine().isEmpty()) ;
                    byte[] body = "{\"code\":0,\"data\":{\"article\":{\"id\":\"42\",\"doc_title\":\"T\",\"liked\":true}}}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length together with Connection: close lets the client read exactly
                    // the body and then stop.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignore) {
                }
            });
            serverThread.start();
            // The call is asynchronous. The loop below idles the main looper so that a result
            // posted there can reach onDetail.
            CreateTaskFactory.createTask(this, NewsApplication.getApi().getNewsDetail(new GetNewsDetailRequest("42", "7")), 0);
            // Waits at most 500 × 10 ms, about 5 seconds, and stops as soon as received is set.
            for (int i = 0; i < 500 && received == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Gives the server thread up to a second to finish writing before the try block closes
            // the server socket.
            serverThread.join(1000);
        }
        String line = requestLine.get();
        assertNotNull(line);
        // The path must be net_url_path followed by article/detail, with a query string after it.
        assertTrue(line, line.startsWith("GET /" + app.getString(R.string.net_url_path) + "article/detail?"));
        // The request's two constructor values, 42 and 7, appear in the query as id and
        // from_channel.
        assertTrue(line, line.contains("id=42") && line.contains("from_channel=7"));
        assertNotNull(received);
        // doc_title and liked come from the article object nested under data in the body written
        // above.
        assertEquals("T", received.article.doc_title);
        assertTrue(received.article.liked);
    }
}
