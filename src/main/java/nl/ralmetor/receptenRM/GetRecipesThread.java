/*
 * Runnable that loads recipes for a search string into a shared Recipes object, then refills the
 * given adapter in list order and notifies it. It dismisses the progress dialog whether or not
 * loading succeeded.
 */
package nl.ralmetor.receptenRM;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ListView;

public class GetRecipesThread implements Runnable {

	public Recipes recipes = null;
	ProgressDialog dialog = null;
	ListView listview = null;
	Context context = null;
	RecipeAdapter recipead = null;
	private String SearchString;
	
	public GetRecipesThread(Recipes rl, String searchString,ProgressDialog d, RecipeAdapter rad)
	{
		this.SearchString = searchString;
		this.dialog = d;
		this.recipead = rad;
		this.recipes = rl;
	}
	@Override
	public void run() {
		try{
		// ReadData signals failure by returning false, which is not checked here; the adapter is
		// then refilled from whatever the list holds.
		recipes.ReadData(SearchString);
			
		this.recipead.clear();
		for (int i = 0; i < this.recipes.Recipes.size(); i++) {
			this.recipead.insert(this.recipes.Recipes.get(i), i);
		}
		this.recipead.notifyDataSetChanged();
		
        // dismiss the progress dialog
        dialog.dismiss();
		}catch (Exception e)
		{
			// Any exception still closes the dialog, so it does not stay on screen.
			dialog.dismiss();
		}
	}

}
