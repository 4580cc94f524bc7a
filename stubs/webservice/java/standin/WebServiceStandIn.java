// A plain stand-in of the app's SOAP web service (AppWebService.asmx), for running and testing
// here: a loopback HTTP server, reached through the JVM's proxy properties, that answers each SOAP
// call from the seed rows of webservice-data.json and the call's parameters, and serves images.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServiceStandIn {
	static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	/** One web-service method: the call's parameters in, the JSON answer out. */
	interface Method {
		JSONObject answer(Map<String, String> p) throws Exception;
	}

	/** The web-service methods by name. */
	private static final Map<String, Method> METHODS = new HashMap<>();

	// Each area of the app registers its methods from a class of its own (XxxMethods.register).
	static {
		METHODS.put("Pad_GetCityList", WebServiceStandIn::getCityList);
		METHODS.put("Pad_CheckUpdate", WebServiceStandIn::checkUpdate);
		RecipeMethods.register(METHODS);
		DriverMethods.register(METHODS);
		ShopMethods.register(METHODS);
		OrderMethods.register(METHODS);
		OneBuyMethods.register(METHODS);
		SettingsMethods.register(METHODS);
		ResumeMethods.register(METHODS);
		FriendMethods.register(METHODS);
		ListMethods.register(METHODS);
		RecruitMethods.register(METHODS);
		PrizeMethods.register(METHODS);
		CouponMethods.register(METHODS);
		MainMethods.register(METHODS);
	}

	private static HttpServer server;
	/** The rows of each table, as loaded from the data file and changed by the calls. */
	private static Map<String, List<JSONObject>> tables = new HashMap<>();
	/** Files uploaded through the calls, by path ("/upload/x.jpg"). */
	private static Map<String, byte[]> uploads = new HashMap<>();

	// ---- The methods -------------------------------------------------------------------------

	/** All cities, by SEQ. */
	private static JSONObject getCityList(Map<String, String> p) throws Exception {
		return success(sorted(rows("city"), "SEQ"));
	}

	/** The version row when the client's version (CVERSON) is not the current one. */
	private static JSONObject checkUpdate(Map<String, String> p) throws Exception {
		String client = p.get("CVERSON");
		if (client == null || client.isEmpty()) {
			return error("缺少参数CVERSON");
		}
		JSONObject current = rows("version").get(0);
		if (client.equals(current.optString("CVERSON"))) {
			return error("已是最新版本");
		}
		return success(List.of(current));
	}

	// ---- Start, reset, stored rows -----------------------------------------------------------

	/**
	 * Starts the server once (later calls return the same port) and points the JVM's HTTP proxy
	 * at it, so that the app's hosts reach it.
	 */
	public static synchronized int start() {
		if (server == null) {
			reset();
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			server.createContext("/", WebServiceStandIn::handle);
			server.setExecutor(Executors.newCachedThreadPool(WebServiceStandIn::daemon));
			// The server's dispatcher thread takes the daemon flag of the thread that starts it.
			Thread starter = daemon(server::start);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
		return port;
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "webservice-standin");
		t.setDaemon(true);
		return t;
	}

	/** Reloads the seed rows from the data file and forgets the uploads. */
	public static synchronized void reset() {
		try (InputStream in = WebServiceStandIn.class.getResourceAsStream("/webservice-data.json")) {
			JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			JSONObject seed = data.getJSONObject("tables");
			tables = new HashMap<>();
			for (Iterator<String> it = seed.keys(); it.hasNext();) {
				String table = it.next();
				JSONArray array = seed.getJSONArray(table);
				List<JSONObject> list = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getJSONObject(i));
				}
				tables.put(table, list);
			}
			uploads = new HashMap<>();
		} catch (Exception e) {
			throw new IllegalStateException("cannot load /webservice-data.json", e);
		}
	}

	/** The rows now stored in a table (a copy of the list; the rows themselves are live). */
	public static synchronized List<JSONObject> rows(String table) {
		return new ArrayList<>(tables.getOrDefault(table, List.of()));
	}

	// ---- Helpers for the methods -------------------------------------------------------------

	/** The rows whose field equals the value; all of them when the value is null or empty. */
	static List<JSONObject> filter(List<JSONObject> rows, String field, String value) {
		if (value == null || value.isEmpty()) {
			return rows;
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rows) {
			if (value.equals(row.optString(field))) {
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * One page of the rows; the page index (from 1) and the page size are read from the parameters
	 * of the given names ("pageIndex"/"pageCount", "PAGEINDEX"/"PAGESIZE"). Without a size, all rows.
	 */
	static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p, String indexParam,
			String sizeParam) {
		int index = number(p.get(indexParam), 1);
		int size = number(p.get(sizeParam), 0);
		if (size <= 0) {
			return rows;
		}
		int from = Math.max(0, (index - 1) * size);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	/** The rows ordered by a numeric field. */
	static List<JSONObject> sorted(List<JSONObject> rows, String field) {
		List<JSONObject> out = new ArrayList<>(rows);
		out.sort(Comparator.comparingDouble(row -> row.optDouble(field, 0)));
		return out;
	}

	/** Adds a row to a table (created when missing) and returns it. */
	static JSONObject insert(String table, JSONObject row) {
		tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
		return row;
	}

	/** One more than the largest number in a field of a table, as text ("1" for an empty table). */
	static String nextId(String table, String field) {
		long max = 0;
		for (JSONObject row : rows(table)) {
			max = Math.max(max, (long) row.optDouble(field, 0));
		}
		return String.valueOf(max + 1);
	}

	/** Keeps an uploaded file, served at the path ("/upload/x.jpg"). */
	static void putFile(String path, byte[] data) {
		uploads.put(path, data);
	}

	/** The rows whose field equals the value (trimmed); none when the value is missing. */
	static List<JSONObject> required(List<JSONObject> rows, String field, String value) {
		return blank(value) ? List.of() : filter(rows, field, value.trim());
	}

	/** The first row of a table whose field equals the value; null when none or no value. */
	static JSONObject first(String table, String field, String value) {
		List<JSONObject> list = required(rows(table), field, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The member (a row of the member table) with this code; null when the code is no member's. */
	static JSONObject member(String code) {
		return number(code, 0) <= 0 ? null : first("member", "CODE", code);
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Now, written as the service writes its dates. */
	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static JSONObject success(List<JSONObject> rows) throws Exception {
		return new JSONObject().put("status", "SUCCESS").put("data", new JSONArray(rows));
	}

	static JSONObject error(String log) throws Exception {
		return new JSONObject().put("status", "ERROR").put("log", log);
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static double decimal(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The distance in metres between two points given in degrees (haversine). */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ---- HTTP and SOAP -----------------------------------------------------------------------

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (exchange.getRequestMethod().equals("POST") && path.equalsIgnoreCase("/AppWebService.asmx")) {
				soap(exchange);
			} else {
				file(exchange, path);
			}
		} finally {
			exchange.close();
		}
	}

	/** Answers a SOAP call in the envelope version of the request; a broken call gets a Fault. */
	private static void soap(HttpExchange exchange) throws IOException {
		String envelope = SOAP11;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Element root = builder.parse(exchange.getRequestBody()).getDocumentElement();
			if (SOAP12.equals(root.getNamespaceURI())) {
				envelope = SOAP12;
			}
			Element body = child(root, "Body");
			Element call = body == null ? null : child(body, null);
			if (call == null) {
				throw new IllegalArgumentException("no method in the SOAP Body");
			}
			// The method is taken from the first element of the Body, and the SOAPAction header is
			// never read. An ASP.NET .asmx service routes SOAP 1.1 calls by that header by
			// default, so a call whose header and body disagree is answered here but not there.
			String name = call.getLocalName();
			Map<String, String> p = new HashMap<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					p.put(n.getLocalName(), n.getTextContent());
				}
			}
			String answer;
			synchronized (WebServiceStandIn.class) {
				Method method = METHODS.get(name);
				// An unknown method gets a normal response whose JSON status is ERROR. An ASP.NET
				// .asmx service instead answers a call it cannot route with a SOAP Fault.
				answer = (method == null ? error("unknown method " + name) : method.answer(p)).toString();
			}
			sendSoap(exchange, 200, envelope, "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name
					+ "Result>" + escape(answer) + "</" + name + "Result></" + name + "Response>");
		} catch (Exception e) {
			String why = escape(String.valueOf(e));
			sendSoap(exchange, 500, envelope, SOAP12.equals(envelope)
					? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
							+ "<soap:Text xml:lang=\"en\">" + why + "</soap:Text></soap:Reason></soap:Fault>"
					: "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + why
							+ "</faultstring></soap:Fault>");
		}
	}

	private static void sendSoap(HttpExchange exchange, int status, String envelope, String body)
			throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelope
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
		String type = SOAP12.equals(envelope) ? "application/soap+xml; charset=utf-8" : "text/xml; charset=utf-8";
		send(exchange, status, type, xml.getBytes(StandardCharsets.UTF_8));
	}

	/** An uploaded file, else the resource /images/<path>; 404 when neither is there. */
	private static void file(HttpExchange exchange, String path) throws IOException {
		byte[] data;
		synchronized (WebServiceStandIn.class) {
			data = uploads.get(path);
		}
		if (data == null) {
			try (InputStream in = WebServiceStandIn.class.getResourceAsStream("/images" + path)) {
				data = in == null ? null : in.readAllBytes();
			}
		}
		if (data == null) {
			send(exchange, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(path);
		send(exchange, 200, type == null ? "application/octet-stream" : type, data);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// No keep-alive: a pooled connection that the server has closed meanwhile would reset the
		// client's next call.
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, data.length);
		exchange.getResponseBody().write(data);
	}

	/** The first child element with the local name, or the first child element when name is null. */
	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
