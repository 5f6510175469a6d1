/*
 * Loads the recipe list for a search string from WebConnector, builds one light Recipe per recipe
 * element from its ID and short description, and reports failure as false instead of throwing.
 */
package nl.ralmetor.receptenRM;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Recipes {

	public ArrayList<Recipe> Recipes = new ArrayList<Recipe>();
	private final String TAG = "Recipes";
	
	public boolean ReadData(String searchString) {
		try {
			// Cleared first, so a failure partway through leaves only the recipes added before it.
			Recipes.clear();
			WebConnector con = new WebConnector();
		
			NodeList nodes = con.GetRecipes(searchString).getElementsByTagName("recipe");
			
			if (nodes==null) throw new Exception("probleem met ophalen");
			for (int i = 0; i<nodes.getLength(); i++){
				
				Node e = nodes.item(i);
				
			 NodeList el =e.getChildNodes();
			 
			 // Child nodes are read by position: the first must hold the numeric ID and the second
			 // the short description.
			 long id= new Long(el.item(0).getTextContent());
			 String shortDescription = new String (el.item(1).getTextContent());
			 
			 this.Recipes.add(new Recipe(id,shortDescription));
	 
		 }
		 return true;
		 } catch (Exception e ) { return false;}
	}
	
	/**
	 * Same as ReadData with an empty search string, with its boolean result dropped.
	 */
	public void ReadData(){
		ReadData("");
	}
	
}
