package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recipeservice.RecipeService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, a stand-in for a device: runs the app under Robolectric, its host here, against the
 * recipe service stand-in, and prints what the launcher screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		HttpServer service = startService();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		TextView count = activity.findViewById(nl.ralmetor.receptenRM.R.id.NumberOfRecipes);
		waitFor(() -> count.length() > 0);
		System.out.println(count.getText());
		rows(activity.findViewById(nl.ralmetor.receptenRM.R.id.recipesListView)).forEach(row -> System.out.println("- " + row));
		service.stop(0);
	}

	/** The text of each row of a list whose rows are text views, as the list shows them. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	/** Starts the recipe service stand-in and points the app at it. */
	public static HttpServer startService() throws Exception {
		HttpServer service = RecipeService.start();
		InetSocketAddress address = service.getAddress();
		System.setProperty("receptenRM.service", "http://" + address.getHostString() + ":" + address.getPort() + "/");
		return service;
	}

	/** Lets the main looper handle what the worker threads send, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not finish in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
