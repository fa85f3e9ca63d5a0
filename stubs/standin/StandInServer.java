package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in server for this project's backend (https://app-server.example/MS/), written for this
 * project. HTTPS on 127.0.0.1, data in memory from seed.json (see Api for the endpoints).
 *
 * Start: java -cp <app classes + fastjson> standin.StandInServer [keystore] [seed]
 *   keystore  JKS with alias "server", store and key password "changeit" (default target/server.jks)
 *   seed      seed data file (default stubs/standin/seed.json)
 *   -Dstandin.port=443  port to listen on (443 by default; URLs in replies carry it when not 443)
 *   -Dstandin.host=127.0.0.1  address to listen on
 * Clients: -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=<keystore>
 *   -Djavax.net.ssl.trustStorePassword=changeit
 * Tests can also call start(...) in their own JVM and read lastSms / pictureCode, which stand
 * for what the phone's owner would see, and call disable(...) for what an administrator would do.
 */
public final class StandInServer {
	/** RSA private key (PKCS8, Base64) matching the public key in com.ggcall.rsa.RSAClientUtils. */
	private static final String PRIVATE_KEY =
			"MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCgAYzP7iCOjE1ZX+rJhs1kDW8txiJlayOELzsv1Vytvxn/" +
			"8WZt0yjgWjSSO9ErUfDJ2svtdr96BU6+CVTNKG4XIfUGQRfJ8KVsK21gDmXwMnDuBDVMRp41FRzivcYrMd9RERS/VMogsss2" +
			"DxRWaYV50Ae5/p44s5Flsnp393np1YFo2zqiljH6gZjKSxz3sYbWtEX6V4tIOPRX+y4n4WvIDIJYpkMBS/MbFDXsCjZThe+t" +
			"vV9UvPwEbA83ZvhaKJK9i7A0ipPO7TYXkLtlDhfOf+OWDQUdLrwWLUpTVfp4xl47s6kYf/cQ5ZuFyam4QGuxPUOA6zpLCzhn" +
			"ZlzBVVr5AgMBAAECggEABJeRdogYSaNMg6mIlli47k/VuZxh6LsX1PvP5aRGbLbqEWBQKAvxCeqCKxKhWDsiQ6N0waCn9ox5" +
			"HQ61xGdsLKBRU/oF3rCtb8Vd9iktOYLNWoINV+9mGtazA3YV5sDsZgOtJihSEc5NrtmPzrpGSR+wKzaPCJUo3FxBaUV3kent" +
			"kGOs9iklASjvMcKswtcqbpTVVDSVp+ubFUvZbHPsfGjKo9Z9gz7zONzLsfZ3EPCcZkv7u0r0RnxNw78vYa6rfjywzcL6ORXG" +
			"qHq4k398EJogLL0VUCSymEk6gMbkU1ZWxcBFnu7fCvS/fQdNmKWPIr4xojLVLPxAUN9JpKOBPQKBgQC9X/WQRh2j6hSYkyO4" +
			"YvRFpXFVChBYXWUCXtY7HjZSJxHC33nP+MCjqHHb8xxvHJEb0xHI3juM8ttKJZycKSKUwin0+zaxaw3V3/QoqD7jy3Ii6lWz" +
			"2TM5Rf88RfaC5oQzysbpFpma2E7QVUaLujN4f4fzAeCmEh8WVxf7p0JyHwKBgQDYTH3lDgyr/Ak/1lqZHvY6fCg2eaP2Hg83" +
			"CdTK/8tLFx6JmRYyrm638LjCsKbvUgEH8QMqHGsB9/GgSU+efByGmeUNJPpF9TVQET3Az9aH40BQro6v1qaBtVq+uA+6/rff" +
			"7sXWELIgHxDLXXcQUN1L7nHH9p3HNv69ILO8h91/5wKBgAaRanHrjKGfv8Ee8VE21WQI/epGJBT8gEFZyrJYNOgahMoueAoX" +
			"hY7ni7NmNilAY2QEqQw/cO9NiP+EWG8uGg3wwgXGJLp4jQ1K7Cvw0eWSq828NOa89MLaw6RyhL87gYBOWyHAb+ln8SvWmVDF" +
			"T32xZqSt/v2jiUJ8GM/YmDxfAoGAD4CD8VutatIYc5vQSHMgoJZvZ2AWcTg8TOyGdLoafto8VQ5EugMoakR1aXaxsCtHaaNL" +
			"X8RDoxN7HMrESw6IGNmEwglpaoQlewSRUXVT4c9Wt7GbBl0y987gnxSgA/3nfcQmJ65wpb60PG8JboDtK1j+jJ9PNYzqevGS" +
			"ECwIovcCgYAXhB48PlFYBagYLy/rvuWRWjXkOZT2ClK6sLMHly5oVI1VpFdvgqTbNXcmc3JSfVC2a5C7dETEpuOqeNf7yWQ4" +
			"b7bC5e8oMuxCDGkKaBO57+AxM6tKCv4q4ORpbzl7xtr7Bvtsd/dcCpkQnmksoD7rdvgReqnyYO9YbQPx4x0sXQ==";

	static Api api;
	private static String base;

	private StandInServer() {
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "target/server.jks", args.length > 1 ? args[1] : "stubs/standin/seed.json",
				Integer.getInteger("standin.port", 443));
		System.out.println("stand-in server on https://127.0.0.1:" + Integer.getInteger("standin.port", 443) + "/MS/");
	}

	public static HttpsServer start(String keystore, String seed, int port) throws Exception {
		System.setProperty("java.awt.headless", "true");
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		base = "https://app-server.example" + (port == 443 ? "" : ":" + port) + "/MS/";
		api = new Api(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), base);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.host", "127.0.0.1"), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/MS/", StandInServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server;
	}

	/** Reloads the seed data: the server then answers as freshly started. */
	public static synchronized void reset(String seed) throws Exception {
		api = new Api(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), base);
	}

	/** The last SMS text sent to this phone number, or null. */
	public static synchronized String lastSms(String mobile) {
		return api.inbox.get(mobile);
	}

	/** The digits drawn in the last picture code for this phone number, or null. */
	public static synchronized String pictureCode(String mobile) {
		return api.pictureCodes.get(mobile);
	}

	/** Stops the account, as its administrator would: its open sessions get status 403 from then on. */
	public static synchronized void disable(String username) {
		api.accounts.get(username).put("disabled", true);
	}

	static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		String path = ex.getRequestURI().getPath().substring("/MS/".length());
		try {
			Map<String, String> form = form(ex.getRequestURI().getRawQuery());
			form.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			synchronized (StandInServer.class) {
				if (path.startsWith("app/")) {
					String reply = api.call(path, form);
					if (!reply.startsWith("{")) type = "text/plain;charset=UTF-8";
					body = reply.getBytes(StandardCharsets.UTF_8);
				} else {
					type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
					body = resource(path);
				}
			}
			if (body == null) {
				code = 404;
				type = "text/plain";
				body = "not found".getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			type = "text/plain";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		System.out.println(ex.getRequestMethod() + " /MS/" + path + " -> " + code + " " + (type.startsWith("application/json")
				? new String(body, 0, Math.min(body.length, 160), StandardCharsets.UTF_8) : body.length + " bytes"));
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** GET pages and files: about.html, pic/*.png, doc/<docid>.html, file/<docid>/<i>/<name>, file/app-<version>.apk. */
	static byte[] resource(String path) throws Exception {
		String[] part = path.split("/");
		if (path.equals("about.html")) {
			return ("<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body><h3>关于我们</h3><p>" + api.about
					+ "</p><p>版本 " + api.version + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		if (part.length == 2 && part[0].equals("pic") && part[1].endsWith(".png")) {
			return png(96, 96, path.hashCode() & 0xffffff, null);
		}
		if (part.length == 2 && part[0].equals("doc") && part[1].matches("\\d+\\.html")) {
			return api.articlePage(Integer.parseInt(part[1].substring(0, part[1].length() - 5)));
		}
		if (part.length == 4 && part[0].equals("file") && part[1].matches("\\d+") && part[2].matches("\\d+")) {
			return api.attachment(Integer.parseInt(part[1]), Integer.parseInt(part[2]));
		}
		if (path.equals("file/app-" + api.version + ".apk")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write(api.version.getBytes(StandardCharsets.UTF_8));
			}
			return bytes.toByteArray();
		}
		return null;
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null) return m;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** Base64 text as sent; a '+' that arrived unescaped reads as a space after form decoding. */
	static byte[] base64(String s) {
		return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
	}

	/** p = Base64(AES/ECB/PKCS5Padding(UTF-8 text)) with key = Base64-decode(key). */
	static String aesDecrypt(String p, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(base64(key), "AES"));
		return new String(c.doFinal(base64(p)), StandardCharsets.UTF_8);
	}

	/** p = RSAClientUtils.encrypt(text): Base64 of 256-byte RSA/ECB/PKCS1Padding blocks. */
	static String rsaDecrypt(String p) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, key);
		byte[] data = base64(p);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += 256) {
			out.write(c.doFinal(data, i, Math.min(256, data.length - i)));
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Segments a..g of the digits 0-9, one bit each (a = top, then clockwise, g = middle). */
	private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

	/** A PNG of one colour, with the given digits (or none) drawn as seven-segment figures. */
	static byte[] png(int w, int h, int rgb, String digits) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, w, h);
		g.setColor(new Color(0x203040));
		for (int i = 0; digits != null && i < digits.length(); i++) {
			int s = SEGMENTS[digits.charAt(i) - '0'], x = 12 + i * 26, y = 6, dx = 16, dy = 15, t = 3;
			int[][] r = { { x, y, dx, t }, { x + dx, y, t, dy }, { x + dx, y + dy, t, dy }, { x, y + 2 * dy, dx, t },
					{ x, y + dy, t, dy }, { x, y, t, dy }, { x, y + dy, dx, t } };
			for (int k = 0; k < 7; k++) if ((s >> k & 1) != 0) g.fillRect(r[k][0], r[k][1], r[k][2], r[k][3]);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
