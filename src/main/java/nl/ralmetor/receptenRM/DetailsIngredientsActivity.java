/*
 * Shows the ingredients tab for a recipe. It reads the recipe and person count from its parent tab
 * activity, puts that count between two string resources to form the header, and binds the
 * recipe's ingredient list to a list view.
 */
package nl.ralmetor.receptenRM;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

public class DetailsIngredientsActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_ingredients);
        
        // The cast needs this activity to be running as a tab of the tab host, which builds its
        // tabs only once its recipe has loaded.
        DetailsTabhostActivity t = (DetailsTabhostActivity) getParent();
        // set ingredient header
        TextView header = (TextView) findViewById((R.id.IngredientsHeaderTextView));
        String desc = this.getResources().getString(R.string.ingredientheader);
    	desc += Integer.toString(t.numberOfPersons);
    	desc += this.getResources().getString(R.string.ingredientheaderend);
    	header.setText(desc);
    	
    	// get list view
        ListView ingredientView = (ListView)findViewById(R.id.ingredientsListView);
        // init the adapter
        IngredientAdapter ad = new IngredientAdapter(this, R.layout.row_ingredient, t.recipe.Ingredients);
		ingredientView.setAdapter(ad);
			
    }

}
