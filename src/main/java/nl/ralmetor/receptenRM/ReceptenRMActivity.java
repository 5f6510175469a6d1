/*
 * Main screen that lists recipes and searches them. refreshRecipes shows a progress dialog and
 * starts a worker thread running this class's run, which fills a fresh Recipes object and stores a
 * result text. The thread then signals a handler on the UI thread, which binds a new RecipeAdapter
 * to the list, shows the text and closes the dialog. recipeList, searchString and searchResult are
 * shared between the two threads. Tapping a row opens the detail tabs for that recipe's ID.
 */
package nl.ralmetor.receptenRM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class ReceptenRMActivity extends Activity implements Runnable   {
	/**
	 * Replaced by a new object on every refresh; the list view's adapter always wraps the Recipes
	 * list of the latest finished load.
	 */
	public Recipes recipeList = new Recipes();
	private ProgressDialog progressDialog;
	/**
	 * Written by the worker thread and shown by the handler: either the recipe count or an error
	 * text.
	 */
	private String searchResult;
	private String searchString;
	private final String TAG = "ReceptenRMActivity";
	private Context c;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        c = this;
        ListView recipesView = (ListView) findViewById(R.id.recipesListView);
        recipesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	// method called when user clicks on a recipe in the list
        	public void onItemClick(AdapterView<?> parent, final View view, 
 		          int position, long id) {
        		Log.d(TAG,"onItemClick: calling detail action");
        		// The position indexes recipeList.Recipes, the list the current adapter was built
        		// from.
        		Recipe recipe = recipeList.Recipes.get(position);
        		Intent i = new Intent(getApplicationContext(),DetailsTabhostActivity.class);
        		// DetailsTabhostActivity reads this "ID" extra and falls back to 0 when it is
        		// missing.
        		i.putExtra("ID", recipe.ID);
        		startActivity(i);
        	}
        });
        // The first load runs with an empty search string.
        refreshRecipes("");
    }
    
    // method called when user clicks search button
    public void searchClick(View view){
    	Log.d(TAG,"searchClick: refresh data");
    	TextView searchText = (TextView)findViewById(R.id.searchTextView);
    	// The text field's content becomes the new search string.
    	refreshRecipes(searchText.getText().toString());
    	// close the software keyboard
    	InputMethodManager imm = (InputMethodManager)getSystemService(
    		      Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);   
    }
    
    // refresh the list with recipes
    private void refreshRecipes(String search){
    	// A fresh object is used so the worker fills a list that the adapter currently shown does
    	// not wrap.
    	recipeList = new Recipes();
    	progressDialog = ProgressDialog.show(this, this.getResources().getString(R.string.ProgressTitle), this.getResources().getString(R.string.ProgressGetRecipes) );
    	searchString = search;
    	Thread thread = new Thread(this);
    	thread.start();
    }
 // Handler that receives the message from the worker thread and shows the recipe list
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	Log.d(TAG,"handleMEssage:Message received");
        	ListView recipesView = (ListView) findViewById(R.id.recipesListView);
        	// A new adapter is built over the freshly filled list on each load instead of updating
        	// the old one.
        	RecipeAdapter ad = new RecipeAdapter(c,R.layout.row_recipe, recipeList.Recipes);
        	recipesView.setAdapter(ad);
        	progressDialog.dismiss();
        	TextView tv = (TextView)findViewById(R.id.NumberOfRecipes);
        	tv.setText(searchResult);
        	recipesView.requestFocus();
        }
    };

	// worker thread: reads the recipes
	
	public void run() {
		try	{	
			Log.d(TAG,"Thread started");
			// ReadData returns false on any failure. On success with 12 recipes, the text is the
			// SearchResult string followed by "12".
			if (recipeList.ReadData(searchString)){
				searchResult = this.getResources().getString(R.string.SearchResult) + String.valueOf(recipeList.Recipes.size());
			}
			else
			{
				searchResult = this.getResources().getString(R.string.RecipeReceiptError);
			}
			// The message carries no data; the handler reads recipeList and searchResult.
			handler.sendEmptyMessage(0);
		} catch (Exception e)
		{
			// Exceptions outside ReadData, such as from getResources, still produce the error text
			// and the handler call.
			searchResult = this.getResources().getString(R.string.RecipeReceiptError);
			handler.sendEmptyMessage(0);
		}
	}
}
