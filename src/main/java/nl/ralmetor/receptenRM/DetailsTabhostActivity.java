/*
 * Shows the details of one recipe as two tabs under a header. onCreate reads the recipe ID from
 * the intent and the person count from preferences, then shows a progress dialog while a worker
 * thread running this class's run builds the Recipe. The thread signals a handler on the UI
 * thread, which dismisses the dialog and either shows an error or sets the header and adds the
 * tabs. Those tab activities read the public recipe and numberOfPersons fields through getParent.
 * The options menu opens a settings dialog that changes the person count, saves it and rescales
 * the ingredients.
 */
package nl.ralmetor.receptenRM;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

public class DetailsTabhostActivity extends TabActivity implements Runnable  {
	private TabHost host;
	private Context ctx;
	private TextView header;
	public Recipe recipe = null;
	private long recipeID;
	private String TAG = "DetailTabhostActivity";
	private ProgressDialog progressDialog = null;
	/**
	 * Shown in the ingredients tab header; it comes from preferences and is replaced by the
	 * settings dialog.
	 */
	public int numberOfPersons; 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.details_tabhost);
        // A missing "ID" extra gives 0, which is still passed to the Recipe constructor.
        recipeID = getIntent().getLongExtra("ID", 0);  
        host = getTabHost();
        ctx = this;
        header = (TextView)findViewById(R.id.tabhostHeaderTextView);
        this.setTitle(R.string.app_name);
        // get preferences
        SharedPreferences settings = getSharedPreferences("receptenRM", Context.MODE_PRIVATE);
        // The default is 2 until a count has been saved through the settings dialog.
        numberOfPersons = settings.getInt("NumberOfPersons", 2);
        getRecipeDetails();
    }
	
	/**
	 * The dialog stays up until the handler receives the worker's message, and is dismissed there
	 * on success and on failure.
	 */
	private void getRecipeDetails(){
		progressDialog = ProgressDialog.show(this, this.getResources().getString(R.string.ProgressTitle), this.getResources().getString(R.string.ProgressGetRecipeDetails) );
    	Thread thread = new Thread(this);
    	thread.start();
	}
	// Handler that receives the message from the worker thread and shows the recipe
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	Log.d(TAG,"handleMEssage:Message received");
        	progressDialog.dismiss();
        	// recipe stays null when loading failed: the error is shown and no tabs are built.
        	if (recipe == null) {
        		header.setText(R.string.RecipeReceiptError);
        		return;
        	}
        	header.setText(recipe.ShortDescription);
        	initTabs();
        }
    };
	@Override
	public void run() {
		// Runs on the worker thread. The Recipe constructor fetches and parses the details itself;
		// if it throws, recipe is never assigned and stays null, which the handler reports as an
		// error.
		try	{	
			Log.d(TAG,"run: getting recepe details");
			recipe = new Recipe(recipeID);
			recipe.SetNumberOfPersons(numberOfPersons);
			
			// The message carries no data; the handler reads the shared recipe field.
			handler.sendEmptyMessage(0);
		} catch (Exception e)
		{
			handler.sendEmptyMessage(0);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The only menu item gets Menu.NONE as its ID, and onOptionsItemSelected does not check
		// the item.
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, this.getResources().getString(R.string.MenuText));
		return true;
	}
	/**
	 * Any selected item opens the settings dialog; the count is applied only when OK is pressed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.settings);
		Button dialogButton = (Button) dialog.findViewById(R.id.settingsOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View v) {
		        try{
		        	EditText numberOfPersonsText = (EditText)dialog.findViewById(R.id.NumberOfPersonsEditText);
		        	// Text such as "4" sets the count to 4 and scales every ingredient by 4. Empty
		        	// or non-numeric text makes parseInt throw before anything is saved, so the
		        	// old count stays, and the dialog is still dismissed below.
		        	numberOfPersons = Integer.parseInt(numberOfPersonsText.getText().toString());
		        	// save in preferences
		        	SharedPreferences settings = getSharedPreferences("receptenRM", Context.MODE_PRIVATE);
		        	SharedPreferences.Editor editor = settings.edit();
		        	editor.putInt("NumberOfPersons", numberOfPersons);
		        	editor.commit();
		        	recipe.SetNumberOfPersons(numberOfPersons);
		        	// Index 1 is the ingredients tab, the second one added in initTabs. When it is
		        	// current, the code switches to the description tab and back.
		        	if (host.getCurrentTab()==1){
		        			host.setCurrentTab(0);	
		            		host.setCurrentTab(1);
		        	}
		        }catch(Exception e){
		        	 
		        }
		        dialog.dismiss();
		        Log.d(TAG,String.valueOf(numberOfPersons));
		    }
		});
		Toast.makeText(this, "yep", Toast.LENGTH_LONG).show();
		dialog.show();
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Called once from the handler, after the recipe has loaded. The order of the addTab calls
	 * fixes the tab indexes that onOptionsItemSelected relies on.
	 */
	private void initTabs(){     
        // setup long description tab
		TabHost.TabSpec tabSpec;
		Intent tabIntent;
		
		tabSpec = host.newTabSpec("Desc");
        tabSpec.setIndicator("Instructie");
        tabIntent = new Intent(ctx, DetailsLongDescriptionActivity.class);
        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tabSpec.setContent(tabIntent);
        host.addTab(tabSpec);
        
        // setup ingredients tab
        tabSpec = host.newTabSpec("Ing");
        tabSpec.setIndicator("Ingredienten");
        tabIntent = new Intent(ctx, DetailsIngredientsActivity.class);
        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tabSpec.setContent(tabIntent);
        host.addTab(tabSpec);
	}
	
}
