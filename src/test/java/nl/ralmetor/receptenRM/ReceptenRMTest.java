/*
 * Drives the recipe app under Robolectric as a user would, against a local HTTP recipe service
 * that each test starts before it runs and stops after it. Tests launch the main activity, then
 * call Start.waitFor so that results from worker threads reach the main looper before any
 * assertion. The tests cover the list, search, the two-tab details screen and the persons setting.
 * Helpers depend on order: launch comes before count or list use, and open comes before text on
 * details, ingredientsHeader or setPersons.
 */
package nl.ralmetor.receptenRM;

import static host.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Start;

/** What the app offers a user, run as a user runs it, against the recipe service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceptenRMTest {
	private HttpServer service;
	private ReceptenRMActivity activity;
	private ListView list;
	private DetailsTabhostActivity details;
	private TabHost host;

	@Before
	public void startService() throws Exception {
		// startService points the receptenRM.service property at the new port; WebConnector reads
		// that property when it is constructed, so the service must start before any activity
		// launches.
		service = Start.startService();
	}

	@After
	public void stopService() {
		service.stop(0);
	}

	private void launch() throws Exception {
		// setup() runs the create, start and resume steps, but the recipes are fetched off the
		// main thread, so the adapter may still be null here.
		activity = Robolectric.buildActivity(ReceptenRMActivity.class).setup().get();
		list = activity.findViewById(R.id.recipesListView);
		// The error path also installs an adapter, an empty one, so this wait ends whether or not
		// the fetch succeeds.
		waitFor(() -> list.getAdapter() != null);
	}

	private String count() {
		return ((TextView) activity.findViewById(R.id.NumberOfRecipes)).getText().toString();
	}

	@Test
	public void listsAllRecipesAtStart() throws Exception {
		launch();
		// The label is the SearchResult string with the count appended, so four listed recipes
		// give a suffix of "4".
		assertEquals(activity.getString(R.string.SearchResult) + "4", count());
		assertEquals(Arrays.asList("Erwtensoep", "Boerenkool stamppot", "Tomatensoep", "Pannenkoeken"), Start.rows(list));
	}

	@Test
	public void showsTheErrorWhenTheServiceCantBeReached() throws Exception {
		// With the service stopped, the fetch fails and the label shows RecipeReceiptError in
		// place of a count.
		service.stop(0);
		launch();
		assertEquals(activity.getString(R.string.RecipeReceiptError), count());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void searchListsTheMatchingRecipes() throws Exception {
		launch();
		ListAdapter all = list.getAdapter();
		TextView search = activity.findViewById(R.id.searchTextView);
		// The match is a case-insensitive substring test, so "kool stamp" matches only "Boerenkool
		// stamppot".
		search.setText("kool stamp");
		shadowOf(activity).setCurrentFocus(search);
		activity.findViewById(R.id.searchButton).performClick();
		// This checks identity against the old adapter, because a null check would pass at once
		// with the launch-time list.
		waitFor(() -> list.getAdapter() != all);
		assertEquals(activity.getString(R.string.SearchResult) + "1", count());
		assertEquals(Arrays.asList("Boerenkool stamppot"), Start.rows(list));
	}

	/** Opens the recipe in the given row of the list, as a click on that row does. */
	private void open(int row) throws Exception {
		launch();
		// The position and the id are both row; the started intent is recorded by the shadow and
		// not run.
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsTabhostActivity.class.getName(), intent.getComponent().getClassName());
		// The details activity is built by hand from the recorded intent so the test can reach it.
		details = Robolectric.buildActivity(DetailsTabhostActivity.class, intent).setup().get();
		host = details.getTabHost();
		// Tabs are added only after the recipe has loaded in the background.
		waitFor(() -> host.getTabWidget().getTabCount() > 0);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String ingredientsHeader(int persons) {
		return details.getString(R.string.ingredientheader) + persons + details.getString(R.string.ingredientheaderend);
	}

	/** The quantity as the ingredients tab shows it, in the default locale. */
	private String quantity(double quantity) {
		// The default locale decides the decimal separator, so 0.5 gives "0.50" in an English
		// locale, matching the app's output.
		return String.format("%.2f", quantity);
	}

	private void setPersons(String persons) {
		// Menu item 0 opens the settings dialog.
		shadowOf((Activity) details).clickMenuItem(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.NumberOfPersonsEditText)).setText(persons);
		dialog.findViewById(R.id.settingsOK).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aRowOpensTheRecipeInTwoTabs() throws Exception {
		open(2); // its cooking time is empty
		// Row 2 carries ID 3, so ids are not list positions.
		assertEquals(3L, details.getIntent().getLongExtra("ID", 0));
		assertEquals("Tomatensoep", text(details.getWindow().getDecorView(), R.id.tabhostHeaderTextView));
		assertEquals(2, host.getTabWidget().getTabCount());
		assertEquals("Instructie", text(host.getTabWidget().getChildTabViewAt(0), android.R.id.title));
		assertEquals("Ingredienten", text(host.getTabWidget().getChildTabViewAt(1), android.R.id.title));

		service.stop(0); // a recipe that can't be loaded shows the error and no tabs
		// The activity is rebuilt from the same intent, so it fetches the recipe again, this time
		// with no service.
		details = Robolectric.buildActivity(DetailsTabhostActivity.class, details.getIntent()).setup().get();
		// The header stays empty until the failed fetch writes the error into it.
		waitFor(() -> text(details.getWindow().getDecorView(), R.id.tabhostHeaderTextView).length() > 0);
		assertEquals(details.getString(R.string.RecipeReceiptError), text(details.getWindow().getDecorView(), R.id.tabhostHeaderTextView));
		assertEquals(0, details.getTabHost().getTabWidget().getTabCount());
	}

	@Test
	public void theFirstTabShowsTheInstructions() throws Exception {
		open(0);
		assertEquals(0, host.getCurrentTab());
		assertEquals("Week de spliterwten een nacht. Kook ze met de bouillon en het spek twee uur zacht. "
				+ "Voeg de groenten toe en kook nog een half uur. Snijd de rookworst erdoor.",
				text(host.getCurrentView(), R.id.LongDescriptionTextView));
	}

	@Test
	public void theSecondTabShowsTheIngredientsForTheSavedNumberOfPersons() throws Exception {
		open(0);
		host.setCurrentTab(1);
		View tab = host.getCurrentView();
		assertEquals(ingredientsHeader(2), text(tab, R.id.IngredientsHeaderTextView));
		ListView ingredients = tab.findViewById(R.id.ingredientsListView);
		assertEquals(3, ingredients.getAdapter().getCount());
		View row = ingredients.getAdapter().getView(1, null, ingredients);
		assertEquals("Rookworst", text(row, R.id.ingredientdescription));
		assertEquals(quantity(0.5), text(row, R.id.ingredientquantity));
		assertEquals("stuk", text(row, R.id.ingredientunit));
	}

	@Test
	public void theSettingsDialogSavesAndAppliesTheNumberOfPersons() throws Exception {
		open(0);
		host.setCurrentTab(1);
		setPersons("4");
		assertEquals(4, details.getSharedPreferences("receptenRM", Context.MODE_PRIVATE).getInt("NumberOfPersons", 0));
		View tab = host.getCurrentView();
		assertEquals(ingredientsHeader(4), text(tab, R.id.IngredientsHeaderTextView));
		ListView ingredients = tab.findViewById(R.id.ingredientsListView);
		assertEquals(quantity(500), text(ingredients.getAdapter().getView(0, null, ingredients), R.id.ingredientquantity));

		setPersons("veel");
		// Non-numeric input such as "veel" still closes the dialog but leaves the saved 4.
		assertEquals(4, details.getSharedPreferences("receptenRM", Context.MODE_PRIVATE).getInt("NumberOfPersons", 0));
		assertEquals(ingredientsHeader(4), text(host.getCurrentView(), R.id.IngredientsHeaderTextView));

		// A fresh list and details activity still show 4, because the value lives in the
		// receptenRM shared preferences.
		open(1);
		host.setCurrentTab(1);
		assertEquals(ingredientsHeader(4), text(host.getCurrentView(), R.id.IngredientsHeaderTextView));
	}
}
