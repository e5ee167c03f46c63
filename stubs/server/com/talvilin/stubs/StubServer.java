// Stand-in for the game's servers (PHP login, bind state, orders, Google Wallet check, GCM token) and the
// GameBau store: serves http on 127.0.0.1:80 and https on 127.0.0.1:443, state in memory.
package com.talvilin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.talvilin.configuration.TalvilinConfig;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class StubServer {
	// PKCS#8 private half of TalvilinConfig.PHP_Login_RSA_Public_Key
	private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDoawZjZWb+W/8IOOMR7n+ORM7y23f0Wouwa22RRR0XpsVl0SJP"
			+ "7SvfehAUX9cTQXcPkSuWmSyvZFJ68lSjPGFiiraNaqtRpMIcSgDceW7gsZgmkklXxd2R/JzfKtpeX68/s2AWRRAG0YciENpCxsWp"
			+ "qmgUcIdxX6H83lSdH7d7YGam0qhVA7q4UY5TCHq6VOBaBM9ya4fB+bISatIM7smGKvVHWhU9n9as2AYg+Um4vdgyQGY5kOe5SQ5a"
			+ "Kwb32VWRvisaV/b80mtM8kvhuCksfWZ/KnyLQxdu9buZjxsXaCyCTAVnzo9TcPBfjYkN8YUd6+NusDX1wPTBBqIl4FcJAgMBAAEC"
			+ "ggEAGWTMK2MCaEsz57mTcbuduzUgaV96UTvtZEawj30+Kv3hNnktpw7ySrYC+L7p+GQgNpa1bPxqafVrn5xHjBhGSaZ/QJ9FfaOj"
			+ "Q8UAKBaqeylcRuaX1du8FD3GBAoiFsqckriuCHDeSehtu9acikw+f4WrXoRXABejUsYV957mBLgz3Lsk+o+dDugLZHgk5laczUzy"
			+ "BZS/i3qpYY/A83wUTDDJ51E4RMSJUKN71uLECMvdfoy3jNxPB622wvdhHp2lUXGhGb4ZptRMeUncEgOFJJ8cFg0QPLh3b4fpNASq"
			+ "jUvrgWifkM3f9LbvA1jjG33ZH05n/ccCLE8+6DzpZoBTYwKBgQD6glGoPO2EUatdGiCwvswVs/YVByyQ2Y489vnxjBzPfPT4Dru/"
			+ "rxrRUuZmzwjOpIV80uJ/pk1UylRBnwf5X2T6NJpvLKO8PHvNWS+DsWhhnGXGIwlfpSJfnjbelOupk8o+UZ4E3HrLfGe4b6WkiJdl"
			+ "9LgEi2v89Xb+E+EMJuIX0wKBgQDtgzEoykCFNwGiaWInYm1iBkGpr6pANWdVR7uCF6M9OL1cDHqGm8XIOkHVAYMehABcAFA42uEw"
			+ "cB5PQQWgWzz2RdBAlvsqJa2kxxPDvf4Lqi6W5dbq9ie4QyyhbC4WAk3V+Xl3RzjsjtbjzajGUKfXglAM252aicr3P7w4gi0IMwKB"
			+ "gQDyRZLfmH1FWQ7YLeqrxPrvimpWD+gj9qO/hkRYPV+ns3vfY7BkQ981zm0RxO0JnMeU3wc62QU1GbC+/iTiIkYwTSuGla+M3xoE"
			+ "kVqIjM0ciftL0prAK57Axuzd+zyndk1EU/71SJ5hqeFN2HxkUc3KRxCpJIW90U/Rjjw6WmiTDQKBgE6mcPL29qKmcm4bw5sTJvGc"
			+ "7MWKHDCi/pLo7BjKRw4Q6fO/VhuZHceOMxqcI5VJVO0iVW5eXM+zcPYBrCFL1UYgHDQnSwjL7VJxcgQRuDyYoFDrz12DIegMpozV"
			+ "y/UR0kCXGjf7Z8g+DL7m7YquTsY4qtV3LBtuob16Z5O2176tAoGBAM8jJxLl7h7hSjkggIY8bKdjVCtk1Z88iQ0rSdZ1cQ849Tbd"
			+ "+n6WDpRJODuyOWVkcuuTcGxXdL9UElJxUu8nQrDcDLmvp/8skVqdPJEZv6BcGk1+lUY/UAOf4/Ky6jIwWJEx+mWN5dXZd8I7L6O9"
			+ "TmHjMGppdl7O8US03ZMmhmrl";

	private static final String GUEST_TYPE = "304";

	// platform type + ":" + platform id (or UID / username) -> account id
	public static final Map<String, Integer> accounts = new ConcurrentHashMap<String, Integer>();
	// guest OpenUDID (adid) -> adfrom of the platform it was bound with
	public static final Map<String, String> bindings = new ConcurrentHashMap<String, String>();
	// issued order id -> order fields as sent
	public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	public static final List<Map<String, String>> gcmRegistrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	// GameBau order id -> order fields as sent
	public static final Map<String, Map<String, String>> gameBauOrders = new ConcurrentHashMap<String, Map<String, String>>();

	private static int nextAccountId = 10001;
	private static int nextOrderId = 1;
	private static boolean started = false;

	public static void start() {
		start(System.getProperty("javax.net.ssl.trustStore"));
	}

	public static void start(String keystorePath) {
		start(keystorePath, 80, 443);
	}

	public static synchronized void start(String keystorePath, int httpPort, int httpsPort) {
		if (started) {
			return;
		}
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
			http.createContext("/", StubServer::handle);
			http.start();
			if (keystorePath != null) {
				char[] password = "changeit".toCharArray();
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(KeyStore.getInstance(new File(keystorePath), password), password);
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(kmf.getKeyManagers(), null, null);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
				https.createContext("/", StubServer::handle);
				https.start();
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("StubServer: start failed", e);
		}
	}

	public static synchronized void reset() {
		accounts.clear();
		bindings.clear();
		orders.clear();
		gcmRegistrations.clear();
		gameBauOrders.clear();
		nextAccountId = 10001;
		nextOrderId = 1;
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int code = 200;
		String answer;
		try {
			if (path.matches("/Source/index/type/30[0-4]")) {
				answer = login(path.substring(path.length() - 3), parseForm(body));
			} else if (path.equals("/Source/index/type/305")) {
				String adid = parseForm(body).get("adid");
				answer = new JSONObject().put("msg", String.valueOf(bindings.containsKey(adid)))
						.put("adfrom", bindings.containsKey(adid) ? bindings.get(adid) : "").toString();
			} else if (path.equals("/Source/index/type/306")) {
				answer = order(parseForm(body));
			} else if (path.equals("/Source/index/type/307")) {
				Map<String, String> form = parseForm(body);
				boolean issued = form.get("orderID") != null && orders.containsKey(form.get("orderID"));
				answer = new JSONObject().put("state", issued ? 1000 : 202401)
						.put("signature_data", issued ? form.get("signature_data") : "").toString();
			} else if (path.equals("/Source/index/type/308")) {
				gcmRegistrations.add(parseForm(exchange.getRequestURI().getRawQuery()));
				answer = new JSONObject().put("state", 1000).toString();
			} else if (path.equals("/baustore-api/v1/purchase/create-new-order")) {
				String auth = exchange.getRequestHeaders().getFirst("Authorization");
				if (auth == null || !auth.startsWith("Basic ")
						|| !new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).contains(":")) {
					code = 401;
					answer = new JSONObject().put("status", 401).toString();
				} else {
					String order = String.valueOf(nextOrderId++);
					gameBauOrders.put(order, parseForm(body));
					answer = new JSONObject().put("status", 200).put("result", new JSONObject().put("order", order)).toString();
				}
			} else {
				code = 404;
				answer = "";
			}
		} catch (Exception e) {
			answer = "{\"state\":202302}";
		}
		System.out.println("StubServer: " + exchange.getRequestMethod() + " " + path + " -> " + code + " " + answer);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	// Login or bind (operation 3/5) at the platform (301-303), Talvilin (300) and guest (304) addresses
	private static String login(String type, Map<String, String> form) throws Exception {
		String loginData = form.get("login_data");
		String playerInfo = form.get("player_info");
		if (!md5(loginData + playerInfo + TalvilinConfig.PHP_Login_SignKey).equals(form.get("sign"))) {
			return new JSONObject().put("state", 202301).toString();
		}
		JSONObject data;
		if (type.equals("300") || type.equals(GUEST_TYPE)) {
			byte[] encrypted = Base64.getMimeDecoder().decode(URLDecoder.decode(loginData, "UTF-8"));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey());
			data = new JSONObject(URLDecoder.decode(new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8), "UTF-8"));
		} else {
			data = new JSONObject(URLDecoder.decode(loginData, "UTF-8"));
		}
		String id = type.equals("300") ? data.getString("username")
				: type.equals(GUEST_TYPE) ? data.getString("UID") : data.has("uid") ? data.getString("uid") : data.getString("id");
		String key = type + ":" + id;
		JSONObject info = new JSONObject(URLDecoder.decode(playerInfo, "UTF-8"));
		int operation = info.optInt("operation");
		int account;
		if (operation == 3 || operation == 5) {
			// binds the platform id to the account of the guest whose OpenUDID is in player_info; a force bind
			// (5) takes a platform id that holds another account; a guest the server has never seen can't bind
			String adid = info.getString("adid");
			Integer guest = accounts.get(GUEST_TYPE + ":" + adid);
			if (guest == null) {
				return new JSONObject().put("state", 202307).toString();
			}
			account = guest;
			if (operation == 3 && accounts.containsKey(key) && accounts.get(key) != account) {
				return new JSONObject().put("state", 202306).toString();
			}
			accounts.put(key, account);
			bindings.put(adid, info.optString("adfrom"));
		} else {
			account = accountOf(key);
		}
		return new JSONObject().put("state", 1000).put("id", account).put("player_info", playerInfo).toString();
	}

	private static int accountOf(String key) {
		if (!accounts.containsKey(key)) {
			accounts.put(key, nextAccountId++);
		}
		return accounts.get(key);
	}

	// Order id: sign is md5 of the fields sorted by name as "k=v&..." (values as sent) plus PHP_Order_key
	private static String order(Map<String, String> form) throws Exception {
		TreeMap<String, String> sorted = new TreeMap<String, String>(form);
		String sign = sorted.remove("sign");
		StringBuilder signText = new StringBuilder();
		for (Map.Entry<String, String> field : sorted.entrySet()) {
			signText.append(signText.length() == 0 ? "" : "&").append(field.getKey()).append("=").append(field.getValue());
		}
		if (!md5(signText + TalvilinConfig.PHP_Order_key).equals(sign)) {
			return new JSONObject().put("state", 202301).toString();
		}
		String order = String.valueOf(nextOrderId++);
		orders.put(order, form);
		return new JSONObject().put("state", 1000).put("cporderid", order).toString();
	}

	private static Map<String, String> parseForm(String text) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return form;
		}
		for (String pair : text.split("&")) {
			int equals = pair.indexOf('=');
			form.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
					equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		return form;
	}

	private static PrivateKey privateKey() throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
