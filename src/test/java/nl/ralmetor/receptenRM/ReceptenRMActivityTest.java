package nl.ralmetor.receptenRM;

import static host.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Start;

@RunWith(RobolectricTestRunner.class)
public class ReceptenRMActivityTest {
	private HttpServer service;
	private ReceptenRMActivity activity;
	private ListView list;

	@Before
	public void startService() throws Exception {
		service = Start.startService();
	}

	@After
	public void stopService() {
		service.stop(0);
	}

	private void launch() throws Exception {
		activity = Robolectric.buildActivity(ReceptenRMActivity.class).setup().get();
		list = activity.findViewById(R.id.recipesListView);
		waitFor(() -> list.getAdapter() != null);
	}

	private String count() {
		return ((TextView) activity.findViewById(R.id.NumberOfRecipes)).getText().toString();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	@Test
	public void listsAllRecipesAtStart() throws Exception {
		launch();
		assertEquals(activity.getString(R.string.SearchResult) + "4", count());
		assertEquals(Arrays.asList("Erwtensoep", "Boerenkool stamppot", "Tomatensoep", "Pannenkoeken"), rows());
	}

	@Test
	public void showsTheErrorWhenTheServiceCantBeReached() throws Exception {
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
		search.setText("kool stamp");
		shadowOf(activity).setCurrentFocus(search);
		activity.findViewById(R.id.searchButton).performClick();
		waitFor(() -> list.getAdapter() != all);
		assertEquals(activity.getString(R.string.SearchResult) + "1", count());
		assertEquals(Arrays.asList("Boerenkool stamppot"), rows());
	}
}
