/*
 * Shows the long description of the recipe that the parent tab host holds, in a text view that
 * scrolls on its own.
 */
package nl.ralmetor.receptenRM;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class DetailsLongDescriptionActivity extends Activity{
	public Recipe recipe = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.details_description);
        
        // The parent is the tab host activity, which adds this tab only after it has a recipe.
        DetailsTabhostActivity t = (DetailsTabhostActivity) getParent();
        // set long description
        TextView descr = (TextView)findViewById(R.id.LongDescriptionTextView);
        descr.setText(t.recipe.LongDescription);
        //enforce scrolling
        descr.setMovementMethod(new ScrollingMovementMethod());
    }
	
	
}
