/*
 * Robolectric tests of ApiManager.postAddPoint against a local MockWebServer. The static block
 * starts the server and sets the base URL property before any test can build ApiAdapter's client.
 * The post helper then calls the API and spins the main looper until the ApiListener answers,
 * turning the callback into a string. The tests check the request's method, path and JSON body.
 * They also check that status 1 reaches onSuccess, while status 0, HTTP errors and dropped
 * connections reach onFailure.
 */
package com.ralsalio.precision;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsalio.precision.api.ApiAdapter;
import com.ralsalio.precision.api.ApiListener;
import com.ralsalio.precision.api.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import io.reactivex.disposables.Disposable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    // ApiAdapter builds its one client on first use, so one server serves every test here.
    private static final MockWebServer server = new MockWebServer();

    static {
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Must run before the first ApiAdapter.getInstance. The trailing slash lets Retrofit
        // resolve the relative path addpoint to /survey/addpoint.
        System.setProperty(ApiAdapter.BASE_URL_PROPERTY, server.url("/survey/").toString());
    }

    @Test
    public void postAddPointSendsEachValueUnderItsNameAndStatusOneIsASuccess() throws Exception {
        server.enqueue(json("{\"status\":1,\"message\":\"Ponto P1 guardado\"}"));

        assertEquals("success: Ponto P1 guardado", post("P1"));

        // takeRequest waits until the server has recorded a request, and that has already
        // happened, since the answer arrived.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/survey/addpoint", request.getPath());
        // Every argument passed to postAddPoint appears in the body under its own key, checked one
        // by one below against the values post sends.
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("tok", body.get("user").getAsString());
        assertEquals(3, body.get("type").getAsInt());
        assertEquals("35100", body.get("imei").getAsString());
        assertEquals("P1", body.get("name").getAsString());
        assertEquals("38.7", body.get("lat").getAsString());
        assertEquals("-9.1", body.get("lon").getAsString());
        assertEquals("100.5", body.get("alt").getAsString());
        assertEquals("0.8", body.get("accuracy").getAsString());
        assertEquals(1700000000000L, body.get("dateCreation").getAsLong());
        assertEquals("foto.jpg", body.get("photo").getAsString());
        assertEquals("marco", body.get("comment").getAsString());
        assertEquals(7, body.get("number").getAsInt());
        assertEquals("S1", body.get("survey").getAsString());
    }

    @Test
    public void statusZeroHttpAndNetworkErrorsReachOnFailure() throws Exception {
        server.enqueue(json("{\"status\":0,\"message\":\"Nome em falta\"}"));
        // An empty name gets status 0 from the queued response, and its message becomes the
        // failure text.
        assertEquals("failure: Nome em falta", post(""));

        server.enqueue(new MockResponse().setResponseCode(500));
        // The failure message carries the HTTP code and reason phrase, "HTTP 500 Server Error".
        assertEquals("failure: HTTP 500 Server Error", post("P2"));

        // With nothing queued, every connection (retries included) is dropped at once.
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        // Only the prefix is checked, since the message for a dropped connection comes from the
        // network stack.
        assertTrue(post("P3").startsWith("failure: "));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Posts a point and waits on the main looper for the listener's answer.
     */
    private static String post(String name) throws InterruptedException {
        // One-element arrays let the anonymous listener write values that this method reads after
        // the loop.
        final String[] answer = new String[1];
        final Disposable[] subscription = new Disposable[1];
        ApiManager.getInstance().postAddPoint("tok", 3, "35100", name, "38.7", "-9.1", "100.5", "0.8",
                1700000000000L, "foto.jpg", "marco", 7, "S1", new ApiListener<Void>() {
                    @Override
                    public void subscribe(Disposable disposable) {
                        subscription[0] = disposable;
                    }

                    @Override
                    public void onSuccess(String message) {
                        answer[0] = "success: " + message;
                    }

                    @Override
                    public void onFailure(String message) {
                        answer[0] = "failure: " + message;
                    }
                });
        // Checks that postAddPoint hands the listener its Disposable before any answer arrives.
        assertNotNull(subscription[0]);
        // Waits up to about 5 seconds, 500 rounds of 10 ms, idling the main looper each round so
        // that callbacks posted there run.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A null result means no answer came within the wait.
        return answer[0];
    }
}
