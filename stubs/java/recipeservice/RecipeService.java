package recipeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the recipe web service, which can't be had here. It serves the recipes of an XML
 * data file (system property recipes.data, stubs/recipes.xml by default) on this machine's loopback:
 * GET /recipes?search=TEXT answers the recipes whose short description holds TEXT, ignoring case,
 * each as a recipe element with an ID and a SHORTDESCRIPTION and no white space between elements;
 * GET /recipe?id=N answers the recipe with that ID, with its ingredients, as the data file has it.
 */
public class RecipeService {

	/** Starts the service on a free loopback port. */
	public static HttpServer start() throws Exception {
		File file = new File(System.getProperty("recipes.data", "stubs/recipes.xml"));
		NodeList recipes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getElementsByTagName("recipe");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/recipes", exchange -> {
			String search = parameter(exchange, "search").toLowerCase(Locale.ROOT);
			StringBuilder xml = new StringBuilder("<recipes>");
			for (int i = 0; i < recipes.getLength(); i++) {
				Element recipe = (Element) recipes.item(i);
				String description = text(recipe, "SHORTDESCRIPTION");
				if (description.toLowerCase(Locale.ROOT).contains(search)) {
					xml.append("<recipe><ID>").append(text(recipe, "ID")).append("</ID><SHORTDESCRIPTION>")
							.append(description.replace("&", "&amp;").replace("<", "&lt;"))
							.append("</SHORTDESCRIPTION></recipe>");
				}
			}
			answer(exchange, 200, xml.append("</recipes>").toString());
		});
		server.createContext("/recipe", exchange -> {
			String id = parameter(exchange, "id");
			for (int i = 0; i < recipes.getLength(); i++) {
				if (text((Element) recipes.item(i), "ID").equals(id)) {
					answer(exchange, 200, serialize(recipes.item(i)));
					return;
				}
			}
			answer(exchange, 404, "<error>Recept " + id + " bestaat niet</error>");
		});
		server.start();
		return server;
	}

	private static String text(Element recipe, String name) {
		return recipe.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	private static String parameter(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static String serialize(org.w3c.dom.Node recipe) {
		try {
			StringWriter out = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(recipe), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void answer(HttpExchange exchange, int status, String xml) throws IOException {
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
