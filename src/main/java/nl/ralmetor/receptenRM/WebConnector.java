package nl.ralmetor.receptenRM;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Asks the recipe web service over HTTP and parses its XML answer. The service's address is the
 * system property receptenRM.service.
 */
public class WebConnector {
	private final String serviceUrl = System.getProperty("receptenRM.service", "http://localhost:8080/");

	public Document GetRecipes(String searchString) {
		return read("recipes?search=" + URLEncoder.encode(searchString, StandardCharsets.UTF_8));
	}

	public Document getRecipe(long id) {
		return read("recipe?id=" + id);
	}

	private Document read(String path) {
		try (InputStream in = new URL(serviceUrl + path).openStream()) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
