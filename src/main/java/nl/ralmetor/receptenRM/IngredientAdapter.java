/*
 * List adapter for ingredient rows. It inflates row_ingredient only when no view is recycled, and
 * fills in the description, the quantity to two decimals and the unit, with quantity and unit
 * right-aligned.
 */
package nl.ralmetor.receptenRM;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class IngredientAdapter extends ArrayAdapter<Ingredient> {

	private ArrayList<Ingredient> ingredientItems;
	private Context ctx;
	

	public IngredientAdapter(Context context, int textViewResourceId, ArrayList<Ingredient> items) {
		super(context, textViewResourceId, items);
		this.ingredientItems = items;
		this.ctx = context;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled convertView is reused as it is; only a null one causes a new row layout to be
		// inflated.
		if (v == null) {
		LayoutInflater vi = (LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.row_ingredient, null);
		}
		// This is the same list passed to super, so entries added or removed through the adapter
		// show up here too.
		Ingredient ingredient = ingredientItems.get(position);
		
		if (ingredient != null) {
			TextView tt = (TextView) v.findViewById(R.id.ingredientdescription);
			if (tt != null) {
			tt.setText(ingredient.Description);
			}
			
			tt = (TextView) v.findViewById(R.id.ingredientquantity);
			if (tt != null) {
			// Formats with the default locale, so 1.5 becomes "1.50", or "1,50" where the locale
			// uses a decimal comma.
			tt.setText(String.format("%.2f", ingredient.Quantity));
			tt.setGravity(Gravity.RIGHT);
			}
			
			tt = (TextView) v.findViewById(R.id.ingredientunit);
			if (tt != null) {
			tt.setText(ingredient.Unit);
			tt.setGravity(Gravity.RIGHT);
			}
			}
		return v;
	}

}
