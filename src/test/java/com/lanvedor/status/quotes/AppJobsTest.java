/*
 * Drives the app through Robolectric the way a user would. startMain, clickStart, categoryList,
 * tapCategory and openCategory each build the next activity from the intent that the previous
 * activity really started. A change to one screen's extras or flags therefore shows up in every
 * test further down that chain. Row texts, counts and positions assume the exact rows of the
 * bundled database asset. Dialog clicks and ad loads arrive as main-looper messages, so the
 * helpers idle the looper before asserting.
 */
package com.lanvedor.status.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.adapter.MessagesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of shared/JOBS.md, each reached the way a user reaches it: from the launcher start of
 * MainActivity, and each screen from the intent that the screen before it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	/**
	 * The rating URIs and the share link embed this value, so it must equal the app's package
	 * name.
	 */
	private static final String PACKAGE = "com.lanvedor.status.quotes";
	private static final String STORE = "https://play.google.com/store/apps/details?id=" + PACKAGE;

	private MainActivity startMain() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs the lifecycle through resume, so MainActivity's onCreate work, including
		// the database copy, is done when this returns.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private Intent clickStart() {
		MainActivity main = startMain();
		main.findViewById(R.id.button).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// yields the next intent or null.
		return shadowOf(main).getNextStartedActivity();
	}

	private ActivityController<CatagoryActivity> categoryList() {
		return Robolectric.buildActivity(CatagoryActivity.class, clickStart()).setup();
	}

	/** Taps the row of the category list that shows the given category. */
	private Intent tapCategory(String category) {
		CatagoryActivity list = categoryList().get();
		// Each row is inflated fresh through rowText and matched on its R.id.text label. The click
		// then goes through the list's own item listener.
		for (int i = 0; i < list.catagory_list.getCount(); i++) {
			if (rowText(list.catagory_list.getAdapter(), i, R.id.text).equals(category)) {
				shadowOf(list.catagory_list).performItemClick(i);
				return shadowOf(list).getNextStartedActivity();
			}
		}
		// Reached when no label matches, for example after a category is renamed in the database.
		throw new AssertionError("no row " + category);
	}

	private Catagorymassage openCategory(String category) {
		return Robolectric.buildActivity(Catagorymassage.class, tapCategory(category)).setup().get();
	}

	private static String rowText(ListAdapter adapter, int position, int id) {
		// A null convertView and parent make the adapter inflate a new row on every call.
		View row = adapter.getView(position, null, null);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> rows(ListAdapter adapter, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(rowText(adapter, i, id));
		}
		return texts;
	}

	// Job 1
	@Test
	public void firstStartCopiesTheDatabaseAndASecondStartKeepsIt() {
		MainActivity main = startMain();
		File db = main.getDatabasePath(MessagesAdapter.MYDATABASE_NAME);
		// The file exists only if MainActivity ran the copy during startup.
		assertTrue(db.exists());
		assertEquals("Status Quotes", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.button).getVisibility());
		assertNotNull(main.findViewById(R.id.adView));

		// Writes a marker row into the copy. If the second start overwrote the file from the
		// asset, the count below would be 0 instead of 1.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		copy.execSQL("insert into status (status, catagory, imagelink) values (?, ?, ?)",
				new Object[] {"kept", "Kept", "kept"});
		copy.close();
		startMain();
		copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, copy.rawQuery("select * from status where catagory = ?", new String[] {"Kept"}).getCount());
		copy.close();
	}

	// Job 2
	@Test
	public void startButtonOpensTheCategoryList() {
		Intent next = clickStart();
		assertEquals(CatagoryActivity.class.getName(), next.getComponent().getClassName());
		// Masks out the other flag bits, so only the presence of CLEAR_TOP is checked.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	// Job 3
	@Test
	public void theAppLinkOpensTheCategoryListAndAPlainStartDoesNot() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapps://status"));
		// Resolves through the manifest's intent filters for the scheme, which proves that
		// MainActivity claims the link.
		ComponentName handler = link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		assertEquals(MainActivity.class.getName(), handler.getClassName());

		// setComponent keeps the link's action and data while targeting the resolved activity.
		MainActivity cold = Robolectric.buildActivity(MainActivity.class, link.setComponent(handler)).setup().get();
		assertEquals(CatagoryActivity.class.getName(),
				shadowOf(cold).getNextStartedActivity().getComponent().getClassName());

		MainActivity plain = startMain();
		assertNull(shadowOf(plain).getNextStartedActivity());
	}

	// Job 4
	@Test
	public void categoryListHasOneRowPerCategoryWithItsCountAndNoDirtyStatus() {
		ListAdapter adapter = categoryList().get().catagory_list.getAdapter();
		// The lists pair by position: Attitude 3, Friendship 2, Life 4, Love 3.
		assertEquals(Arrays.asList("Attitude", "Friendship", "Life", "Love"), rows(adapter, R.id.text));
		assertEquals(Arrays.asList("3", "2", "4", "3"), rows(adapter, R.id.count));
	}

	// Job 5
	@Test
	public void tappingACategoryOpensItsStatuses() {
		Intent next = tapCategory("Life");
		assertEquals(Catagorymassage.class.getName(), next.getComponent().getClassName());
		// These extra keys are what Catagorymassage reads to pick its rows and title.
		assertEquals("Life", next.getStringExtra("catagorymassage"));
		assertEquals("life", next.getStringExtra("imagelink"));
	}

	// Job 6
	@Test
	public void categoryScreenShowsOnlyThatCategorysStatuses() {
		Catagorymassage screen = openCategory("Friendship");
		assertEquals("Friendship", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals(Arrays.asList("Good friends are the family we get to pick.",
				"A friend knows the song in your heart when you forget the words."),
				rows(screen.random_list.getAdapter(), R.id.text));
	}

	// Job 7
	@Test
	public void copyPutsTheRowOnTheClipboard() {
		Catagorymassage screen = openCategory("Love");
		// Position 1 is the second Love status in query order.
		View row = screen.random_list.getAdapter().getView(1, null, null);
		row.findViewById(R.id.imgcopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Every song makes sense since I met you.", clipboard.getText().toString());
		assertEquals("Text Copy", ShadowToast.getTextOfLatestToast());
	}

	// Job 8
	@Test
	public void shareOffersTheStatusWithTheAppNameAndStoreLink() {
		Catagorymassage screen = openCategory("Attitude");
		View row = screen.random_list.getAdapter().getView(0, null, null);
		row.findViewById(R.id.imgshare).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Expected text is the status, a newline, "-Status Quotes", a newline, and the store link
		// in parentheses.
		assertEquals("I walk my own road, and the map is in my pocket.\n-Status Quotes\n(" + STORE + ")",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void pressBack(CatagoryActivity list, int repeat) {
		// The last constructor argument is the repeat count. A value above 0 stands for a held
		// key, which must not open the dialog.
		list.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
	}

	/** Presses a button of the dialog; the dialog hands the click on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The button's listener runs only once the main looper processes the posted click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog rateDialog(CatagoryActivity list) {
		pressBack(list, 0);
		// This returns the last dialog shown in this test, or null if no dialog has been shown
		// since the last reset.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate App", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	// Job 9: Later, and a held Back key that repeats
	@Test
	public void backAsksToRateAndLaterClosesTheList() {
		CatagoryActivity list = categoryList().get();
		pressBack(list, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		press(rateDialog(list), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(list.isFinishing());
	}

	// Job 9: Now, then Back leaves without asking
	@Test
	public void rateNowStoresTheFlagOpensTheMarketAndBackThenLeaves() {
		CatagoryActivity list = categoryList().get();
		press(rateDialog(list), AlertDialog.BUTTON_POSITIVE);
		// The flag is stored as the string "true". The default "" tells an absent flag apart from
		// a stored one.
		assertEquals("true", list.getSharedPreferences("rating", 0).getString("rate", ""));
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(list).getNextStartedActivity().getData());
		assertFalse(list.isFinishing());

		// Clears the record of the first dialog, so the null check sees only what the second Back
		// produces.
		ShadowAlertDialog.reset();
		pressBack(list, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(list.isFinishing());
	}

	// Job 9: no store app
	@Test
	public void rateNowFallsBackToTheWebStoreWhenNothingHandlesMarket() {
		// With checkActivities on, starting an intent that nothing resolves throws. That makes the
		// market intent fail, and the app must fall back.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName(PACKAGE, "Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// Registers an activity that accepts http views, so the fallback intent resolves and is
		// recorded.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

		CatagoryActivity list = categoryList().get();
		press(rateDialog(list), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE),
				shadowOf(list).getNextStartedActivity().getData());
	}

	// Job 10
	@Test
	public void recreatedListsGetTheDefaultTransitionEffect() {
		ActivityController<CatagoryActivity> list = categoryList();
		// recreate destroys and rebuilds the activity, so the effect value 8 must be set again on
		// the new instance, not carried over.
		assertEquals(8, list.recreate().get().catagory_list.getTransitionEffect());
		ActivityController<Catagorymassage> screen =
				Robolectric.buildActivity(Catagorymassage.class, tapCategory("Love")).setup();
		assertEquals(8, screen.recreate().get().random_list.getTransitionEffect());
	}

	// Job 11
	@Test
	public void randomStatusReturnsEveryRow() {
		// createDatabase and open each return the adapter, so the calls chain.
		MessagesAdapter adapter = new MessagesAdapter(RuntimeEnvironment.getApplication()).createDatabase().open();
		// 14 counts every row in the table, which is two more than the 12 that the category counts
		// add up to.
		assertEquals(14, adapter.RandomStatus().getCount());
		adapter.close();
	}

	// Job 12
	@Test
	public void interstitialsLoadOnTheStandInAndTheListShowsItsOwnAtOnce() {
		// show() clears the loaded flag, so true here means MainActivity loaded the ad and has not
		// shown it.
		assertTrue(startMain().interstitial.isLoaded());
		// False means the list's ad was loaded and then shown straight away, which used it up.
		assertFalse(categoryList().get().interstitial.isLoaded());
		Catagorymassage screen = openCategory("Life");
		assertTrue(screen.interstitial.isLoaded());
		screen.random_list.getAdapter().getView(0, null, null).findViewById(R.id.imgcopy).performClick();
		// The copy click shows the ad, which clears its loaded flag.
		assertFalse(screen.interstitial.isLoaded());
	}

	@Test
	public void aCategoryWithoutStatusesShowsAnEmptyList() {
		// Only the category extra is replaced, with a name that matches no row. The rest of the
		// real intent stays as it was.
		Intent intent = tapCategory("Love").putExtra("catagorymassage", "Nothing here");
		Catagorymassage screen = Robolectric.buildActivity(Catagorymassage.class, intent).setup().get();
		assertEquals(0, screen.random_list.getAdapter().getCount());
	}
}
