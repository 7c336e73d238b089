/*
 * Tests IntNetResource against an HttpServer on a loopback port that answers paths starting with
 * /e with BODY and everything else with 404, counting every request. Files land under _gameRes in
 * a new temporary directory, so a second open is served from there without a request. The tests
 * also check that a failed answer and a missing network raise different exceptions, and that
 * SoundPools and MusicPlayer fetch their files through the same object.
 */
package hll.valritia.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloads from a small HTTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class IntNetResourceTest {
	static final byte[] BODY = "ogg bytes".getBytes();
	HttpServer server;
	/**
	 * The request count lets tests prove that a cache hit, or having no network, sends nothing.
	 */
	AtomicInteger requests = new AtomicInteger();
	File dir;
	IntNetResource net;

	@Before
	public void serve() throws Exception {
		Tools.context = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
		// takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			boolean known = exchange.getRequestURI().getPath().startsWith("/e");
			// A length of -1 tells HttpServer there is no body, so the 404 is sent empty.
			exchange.sendResponseHeaders(known ? 200 : 404, known ? BODY.length : -1);
			if (known) {
				exchange.getResponseBody().write(BODY);
			}
			exchange.close();
		});
		server.start();
		// A new directory for each test keeps cached files from carrying over.
		dir = Files.createTempDirectory("res").toFile();
		net = new IntNetResource(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"), dir);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	static byte[] read(InputStream in) throws IOException {
		try (InputStream i = in) {
			return i.readAllBytes();
		}
	}

	@Test
	public void downloadsOnceThenServesTheCache() throws Exception {
		assertArrayEquals(BODY, read(net.open("e1.ogg")));
		assertTrue(new File(dir, "_gameRes/e1.ogg").isFile());
		// With the server stopped, only the cached file can answer the second open, and the count
		// stays at 1.
		server.stop(0);
		assertArrayEquals(BODY, read(net.open("e1.ogg")));
		assertEquals(1, requests.get());
	}

	@Test
	public void aFailedAnswerNamesTheUrlAndNoNetworkFindsNothing() throws Exception {
		// FileNotFoundException is caught first because it is an IOException too; a 404 must raise
		// the plain kind, naming the path.
		try {
			net.open("missing.ogg");
			fail();
		} catch (FileNotFoundException e) {
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("/missing.ogg"));
		}
		ConnectivityManager cm = (ConnectivityManager) Tools.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, open throws FileNotFoundException without calling the server;
		// the one request counted is the earlier 404.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			net.open("e2.ogg");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals(1, requests.get());
		}
	}

	@Test
	public void musicAndSoundsLoadThroughIt() throws Exception {
		// Loads 3 and 4 are expected to arrive as e3.ogg and e4.ogg. The music file appears on
		// another thread, so the loop polls up to 100 times at 20 ms, about two seconds, and waits
		// only on e4.
		new SoundPools(Tools.context, net).LoadRes(3);
		new MusicPlayer(Tools.context, net).Play(4);
		for (int i = 0; i < 100 && !new File(dir, "_gameRes/e4.ogg").isFile(); i++) {
			Thread.sleep(20);
		}
		assertTrue(new File(dir, "_gameRes/e3.ogg").isFile());
		assertTrue(new File(dir, "_gameRes/e4.ogg").isFile());
	}
}
