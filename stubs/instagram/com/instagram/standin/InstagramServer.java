// Stand-in for Instagram's web server (gone, not reachable): serves posts from a folder of media
// files on this machine. GET /p/<code>/?__a=1 answers the post JSON for the file <code>.<ext>
// (is_video for .mp4), whose display_url / video_url point at this stand-in's own HTTPS media side,
// where GET /<file> answers the file's bytes. An unknown code or file answers 404. Starting it makes
// this JVM's HttpsURLConnection trust its self-signed certificate.
package com.instagram.standin;

import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Two local MockWebServer instances stand in for Instagram, both started by the constructor on
 * free localhost ports and stopped by close: posts answers any /p/<code>/ path with a small JSON
 * built from the matching file, and media returns the file's bytes.
 */
public class InstagramServer implements Closeable {
    private final File folder;
    private final MockWebServer posts = new MockWebServer();
    private final MockWebServer media = new MockWebServer();

    public InstagramServer(File folder) throws IOException {
        this.folder = folder;
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("127.0.0.1")
                .build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates client = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());

        media.useHttps(server.sslSocketFactory(), false);
        media.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                File file = new File(InstagramServer.this.folder, request.getRequestUrl().pathSegments().get(0));
                return file.isFile() ? bytes(file) : new MockResponse().setResponseCode(404);
            }
        });
        posts.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                List<String> path = request.getRequestUrl().pathSegments();
                File file = path.size() >= 2 && path.get(0).equals("p") ? find(path.get(1)) : null;
                return file == null ? new MockResponse().setResponseCode(404) : post(file);
            }
        });
        InetAddress localhost = InetAddress.getByName("localhost");
        media.start(localhost, 0);
        posts.start(localhost, 0);
    }

    /** The link a user types for the post served from the file named code.ext. */
    public String postLink(String code) {
        // Unlike instagram.com, which serves posts over HTTPS, this link is plain HTTP on a random
        // localhost port; only the media side here uses HTTPS.
        return "http://localhost:" + posts.getPort() + "/p/" + code + "/";
    }

    private File find(String code) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(code + ".")) return file;
            }
        }
        return null;
    }

    private MockResponse post(File file) {
        String name = file.getName();
        String url = "https://localhost:" + media.getPort() + "/" + name;
        boolean video = name.endsWith(".mp4");
        JsonObject item = new JsonObject();
        item.addProperty("shortcode", name.substring(0, name.lastIndexOf('.')));
        item.addProperty("is_video", video);
        item.addProperty("display_url", url);
        if (video) item.addProperty("video_url", url);
        JsonObject graphql = new JsonObject();
        graphql.add("shortcode_media", item);
        JsonObject body = new JsonObject();
        body.add("graphql", graphql);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse bytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new MockResponse().setBody(new Buffer().readFrom(in));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    @Override
    public void close() throws IOException {
        posts.shutdown();
        media.shutdown();
    }
}
