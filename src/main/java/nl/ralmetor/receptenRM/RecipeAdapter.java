/*
 * List adapter for recipe rows. It inflates row_recipe only when no view is recycled and fills in
 * each recipe's short description only.
 */
package nl.ralmetor.receptenRM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RecipeAdapter extends ArrayAdapter<Recipe> {

	private ArrayList<Recipe> recipeItems;
	private Context ctx;
	

	public RecipeAdapter(Context context, int textViewResourceId, ArrayList<Recipe> items) {
		super(context, textViewResourceId, items);
		this.recipeItems = items;
		this.ctx = context;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled convertView is reused; a new row layout is inflated only when it is null.
		if (v == null) {
		LayoutInflater vi = (LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.row_recipe, null);
		}
		// This is the same list passed to super, which in the main screen is recipeList.Recipes.
		Recipe r = recipeItems.get(position);
		
		if (r != null) {
			TextView tt = (TextView) v.findViewById(R.id.recipeShortDescription);
			if (tt != null) {
			tt.setText(r.ShortDescription);
		}
		}
		return v;
	}

}
