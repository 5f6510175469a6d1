/*
 * Holds one recipe. The ID-only constructor fetches the full details document from WebConnector
 * and parses it at once, while the ID and short-description constructor builds a light list entry
 * with no ingredients. ReadData takes the fields from the direct children of the first recipe
 * element, then ReadIngredients rebuilds the ingredient list for one person. SetNumberOfPersons
 * later rescales every ingredient.
 */
package nl.ralmetor.receptenRM;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Recipe {
	public long ID;
	public String ShortDescription;
	public String LongDescription;
	public long CookingTime;
	public ArrayList<Ingredient> Ingredients = new ArrayList<Ingredient>();
	
	public Recipe(long recipeID){
		ID = recipeID;
		// Fetching and parsing run inside the constructor, so any exception thrown there reaches
		// the caller and no object is assigned.
		ReadData();
	}
	
	/**
	 * Long description, cooking time and ingredients keep their defaults; only the list screen
	 * uses this form.
	 */
	public Recipe(long recipeID, String shortDescription)
	{
		this.ID = recipeID;
		this.ShortDescription = shortDescription;
	}
	
	public void SetNumberOfPersons(int numPersons){
		if (Ingredients != null){
			for (int i = 0; i< Ingredients.size();i++){
				Ingredients.get(i).setNumberOfPersons(numPersons);
			}
		}
	}
	public void ReadData() {
			WebConnector con = new WebConnector();
			
			Document doc = con.getRecipe(this.ID);
			
			// Only the direct children of the first recipe element in the document are read.
			NodeList detail = doc.getElementsByTagName("recipe").item(0).getChildNodes();
			
			for (int i = 0; i < detail.getLength(); i++) {
	        	Node node = detail.item(i);
	        	// Upper-casing makes names match regardless of case, so "shortDescription" matches
	        	// "SHORTDESCRIPTION".
	        	String nodeName = node.getNodeName().toUpperCase();
	        	// Text that is not numeric throws a NumberFormatException, which ends ReadData.
	        	if (nodeName.equals("ID")) this.ID = new Long (node.getTextContent());

	        	if (nodeName.equals("SHORTDESCRIPTION")) this.ShortDescription = node.getTextContent();
	        	  
	        	if (nodeName.equals("LONGDESCRIPTION")) this.LongDescription = node.getTextContent();
	        	// The else belongs to the inner if: an empty COOKINGTIME element gives 0 instead
	        	// of a parse failure.
	        	if (nodeName.equals("COOKINGTIME")) 
	        		if (node.getTextContent().length()>0){
	        		this.CookingTime = new Long (node.getTextContent());
	        	}
	        	else this.CookingTime = 0;
			}
			
			ReadIngredients(doc);
	}
		
	// read ingredient list from the recipe document
	private void ReadIngredients(Document doc){
		
		// Clearing first means a second ReadData does not add the ingredients again.
		Ingredients.clear();
		
		// This searches the whole document, so ingredient elements at any depth are included.
		NodeList ingredients = doc.getElementsByTagName("ingredient");
		for (int i = 0; i<ingredients.getLength(); i++){
			
			Node e = ingredients.item(i);
			// Set anew for each ingredient, so one lacking a child element gets these defaults.
			String description = "";
			double quantityPerPerson = 0;
			String unit = "";
			
			
		 NodeList el =e.getChildNodes();
		 
		 for(int j = 0; j<el.getLength();j++){
			 Node detail = el.item(j);
			 
			 String nodeName = detail.getNodeName().toUpperCase();
			 if (nodeName.equals("DESCRIPTION")) description = detail.getTextContent();
       	  
			 // Text that is not a number makes parseDouble throw out of ReadData; an ingredient
			 // with no such child keeps 0.
			 if (nodeName.equals("QUANTITYPERPERSON")) quantityPerPerson = Double.parseDouble(detail.getTextContent());
       	  
			 if (nodeName.equals("UNIT")) unit = detail.getTextContent();
		 }
		 
	 
		 // Built for one person, so Quantity equals the per-person amount until SetNumberOfPersons
		 // is called.
		 this.Ingredients.add(new Ingredient(description,quantityPerPerson, unit));
 
	}
	}
}
