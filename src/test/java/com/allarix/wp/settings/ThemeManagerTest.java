/*
 * Robolectric tests of the theme manager screen and the theme library behind it. Before each test,
 * the static library is shut down and cleared, and the application's onCreate builds it again, so
 * no themes or threads carry over. The library refills the screen's items list later, off the main
 * thread, so tests poll that list through await while idling the main looper. Helpers find grid
 * cells, build long-press menu items and press dialog buttons. The tests cover listing with
 * thumbnails, applying, saving and replacing, deleting and restoring, backup and restore, shared
 * links and import, and dropping a retired default theme.
 */
package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.paperlandpro.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;

import com.allarix.wp.gl.Mountain;
import com.allarix.wp.lib.gl.ShareManager;
import com.allarix.wp.lib.gl.WallpaperHarness;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ConcurrentModificationException;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

	/**
	 * Held so that tearDown can pause, stop and destroy the activity the test opened.
	 */
	ActivityController<ThemeManager> controller;
	WallpaperHarness wp;

	/** The library is kept in a static, which outlives Robolectric's per-test application. */
	@Before
	public void freshLibrary() throws Exception {
		startLibrary();
	}

	/**
	 * Shuts down any existing library, then nulls the private static field through reflection so
	 * that onCreate builds a new one. Tests also call this to simulate a restart.
	 */
	static void startLibrary() throws Exception {
		ThemeLibrary old = JokoApplication.getThemeLibrary();
		if (old != null)
			old.shutdown();
		Field f = JokoApplication.class.getDeclaredField("themeLibrary");
		f.setAccessible(true);
		f.set(null, null);
		RuntimeEnvironment.getApplication().onCreate();
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
		if (wp != null)
			wp.stop();
	}

	static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Saves the live settings as a theme of the user's, as "Current" in the screen does. */
	static Theme ownTheme(String title) {
		// The key is CPX followed by the title's hashCode, so the same title always gives the same
		// key.
		return JokoApplication.getThemeLibrary().saveTheme("CPX" + title.hashCode(), title, settings(), false);
	}

	/** Waits for the library's delayed update to reach the screen. */
	static void await(ThemeManager tm, Predicate<List<String>> shown) throws InterruptedException {
		// Polls for up to 15 seconds, idling the main looper each round so that posted updates
		// reach items before the predicate runs.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			try {
				if (shown.test(titles(tm)))
					return;
			} catch (ConcurrentModificationException e) {
				// the library refilled the list meanwhile
			}
			// On timeout, the error lists the titles as they stand.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the list never changed: " + titles(tm));
			Thread.sleep(50);
		}
	}

	/**
	 * Searches only the grid's laid-out children, matching the Theme kept in each cell's tag. A
	 * theme without a child view fails here.
	 */
	static View cell(ThemeManager tm, String title) {
		GridView grid = grid(tm);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (title.equals(((Theme) grid.getChildAt(i).getTag()).title))
				return grid.getChildAt(i);
		throw new AssertionError("no cell " + title);
	}

	/** A long-press menu entry for the theme with this title. */
	static MenuItem contextItem(ThemeManager tm, int id, String title) {
		// The position is the title's index in items, or -1 if the title is absent.
		int pos = titles(tm).indexOf(title);
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, pos, pos);
		// The override supplies the AdapterContextMenuInfo that the long-press handler reads to
		// find the theme.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	/**
	 * Confirms the latest alert dialog and idles so that its action runs.
	 */
	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static Theme theme(ThemeManager tm, String title) {
		// Returns the first theme with this title, or null. Callers dereference the result, so a
		// missing title fails with NullPointerException.
		for (Theme t : tm.items)
			if (title.equals(t.title))
				return t;
		return null;
	}

	ThemeManager open() {
		// setup takes the activity through create, start and resume; the extra idle lets posted
		// work finish before the test reads the screen.
		controller = Robolectric.buildActivity(ThemeManager.class).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static GridView grid(ThemeManager tm) {
		return (GridView) tm.findViewById(R.id.list);
	}

	static List<String> titles(ThemeManager tm) {
		List<String> ret = new ArrayList<String>();
		for (Theme t : tm.items)
			ret.add(t.title);
		return ret;
	}

	/**
	 * The shown thumbnail of a cell, faded in or (when the cell is drawn again after the loader
	 * kept it in memory) set at once, or null while it still shows the placeholder.
	 */
	static Bitmap thumbnail(View cell) {
		// Layer 1 of a TransitionDrawable is the loaded image it fades to; a plain drawable made
		// from no_image is the placeholder.
		Drawable d = ((ImageView) cell.findViewById(R.id.image)).getDrawable();
		if (d instanceof TransitionDrawable)
			d = ((TransitionDrawable) d).getDrawable(1);
		else if (shadowOf(d).getCreatedFromResId() == R.drawable.no_image)
			return null;
		return ((BitmapDrawable) d).getBitmap();
	}

	@Test
	public void listsDefaultAndOwnThemesWithThumbnails() throws Exception {
		ownTheme("My Hills");
		ThemeManager tm = open();

		List<String> titles = titles(tm);
		assertEquals("Current", titles.get(0));
		assertTrue(titles.contains("My Hills"));
		assertTrue(titles.contains("Tundra"));
		assertTrue(titles.contains("Beach"));
		assertFalse(titles.contains("Default")); // retired default theme

		GridView grid = grid(tm);
		// More than two children means that theme cells beyond the first ones are laid out.
		assertTrue(grid.getChildCount() > 2);
		// Under Robolectric SystemClock.sleep does not wait, so the loader gives up on cells that
		// were not laid out yet when it looked; draw the cells again, as scrolling back would.
		grid.invalidateViews();
		idle();
		// One 60-second deadline bounds the wait for all cells together, not for each cell.
		long end = System.currentTimeMillis() + 60000;
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			ImageView image = (ImageView) cell.findViewById(R.id.image);
			while (thumbnail(cell) == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				idle();
			}
			Bitmap b = thumbnail(cell);
			// The loaded bitmap must match its ImageView's laid-out size exactly.
			assertEquals(image.getWidth(), b.getWidth());
			assertEquals(image.getHeight(), b.getHeight());
		}
	}

	@Test
	public void tappingAThemeAppliesItAndTheWallpaperShowsIt() throws Exception {
		// The first scene has mountains. Beach switches both mountain layers off, so the running
		// wallpaper must drop every Mountain model.
		wp = new WallpaperHarness(480, 800).awaitScene();
		assertFalse(wp.models(Mountain.class).isEmpty());
		ThemeManager tm = open();

		cell(tm, "Beach").performClick();
		// idleFor advances the looper clock by 500 ms so that delayed work after the click runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(settings().getBoolean("SHARED_PREFS_OBJ_MOUNTAINS_BACK", true));
		assertFalse(settings().getBoolean("SHARED_PREFS_OBJ_MOUNTAINS_FRONT", true));
		assertTrue(tm.isFinishing());

		// The scene changes on another thread, so the test sleeps in real time for up to 20
		// seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!wp.models(Mountain.class).isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(wp.models(Mountain.class).isEmpty());
	}

	@Test
	public void savingCurrentAddsAThemeAndReplaceOverwritesOne() throws Exception {
		ThemeManager tm = open();
		settings().edit().putBoolean("SHARED_PREFS_OBJ_CARS", false).commit();

		// Each pair holds a rejected name and the toast text it must produce.
		String[][] refused = { { "", "Name must not be blank." }, { "a|b", "Names may not contain |." } };
		for (String[] name : refused) {
			cell(tm, "Current").performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(name[0]);
			yes();
			assertEquals(name[1], ShadowToast.getTextOfLatestToast());
		}

		cell(tm, "Current").performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("A Mine");
		yes();
		await(tm, t -> t.contains("A Mine"));
		// The encode holds key~value pairs, so the cars flag saved here reads false.
		assertTrue(theme(tm, "A Mine").encode.contains("SHARED_PREFS_OBJ_CARS~false"));

		settings().edit().putBoolean("SHARED_PREFS_OBJ_CARS", true).commit();
		// Replace overwrites A Mine with the live settings, now with cars true, without adding a
		// second A Mine.
		tm.onContextItemSelected(contextItem(tm, ThemeManagerBase.REPLACE_ID, "A Mine"));
		yes();
		await(tm, t -> theme(tm, "A Mine").encode.contains("SHARED_PREFS_OBJ_CARS~true"));
		assertEquals(1, titles(tm).stream().filter("A Mine"::equals).count());

		// a name with the stored list's delimiter comes back whole after a restart
		String file = ownTheme("Me@home").file;
		startLibrary();
		assertTrue(JokoApplication.getThemeLibrary().getThemes().stream()
				.anyMatch(t -> "Me@home".equals(t.title) && file.equals(t.file)));
	}

	@Test
	public void deleteHideDeleteAllAndRestoreDefaultsChangeTheList() throws Exception {
		ThemeManager tm = open();
		// Themes saved through the library after the screen opened arrive through its delayed
		// update, hence the await.
		ownTheme("A Mine");
		ownTheme("B Mine");
		await(tm, t -> t.contains("B Mine"));

		tm.onContextItemSelected(contextItem(tm, ThemeManagerBase.DELETE_ID, "A Mine"));
		yes();
		await(tm, t -> !t.contains("A Mine"));
		// Built-in themes such as Tundra can be deleted too, while Beach stays.
		tm.onContextItemSelected(contextItem(tm, ThemeManagerBase.DELETE_ID, "Tundra"));
		yes();
		await(tm, t -> !t.contains("Tundra") && t.contains("Beach"));

		tm.onOptionsItemSelected(new RoboMenuItem(ThemeManagerBase.DELETE_ALL_ID));
		yes();
		await(tm, t -> t.size() == 1);

		// Restore asks for no confirmation here. It brings back the built-in themes but not the
		// deleted own ones.
		tm.onOptionsItemSelected(new RoboMenuItem(ThemeManagerBase.RESTORE_FACTORY_ID));
		await(tm, t -> t.contains("Tundra") && t.contains("Beach") && !t.contains("B Mine"));
	}

	@Test
	public void backupAndRestoreBringTheSameThemesBack() throws Exception {
		ThemeManager tm = open();
		settings().edit().putString("SHARED_PREFS_COLOR_SKY_1", "#ff123456").commit();
		String encode = ownTheme("A Mine").encode;
		ownTheme("B Mine");
		await(tm, t -> t.contains("B Mine"));

		tm.onOptionsItemSelected(new RoboMenuItem(ThemeManagerBase.ID_BACKUP_THEMES));
		// A half-second real sleep gives the backup time to write before everything is deleted.
		Thread.sleep(500);
		tm.onOptionsItemSelected(new RoboMenuItem(ThemeManagerBase.DELETE_ALL_ID));
		yes();
		await(tm, t -> t.size() == 1);

		tm.onOptionsItemSelected(new RoboMenuItem(ThemeManagerBase.ID_RESTORE_THEMES));
		await(tm, t -> t.contains("A Mine") && t.contains("B Mine"));
		// The restored theme keeps the exact encode it was saved with.
		assertEquals(encode, theme(tm, "A Mine").encode);

		// a backup that cannot be written says so: a file stands where its folder goes
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Paperland");
		for (File f : dir.listFiles())
			f.delete();
		// Empties and removes the backup folder, then creates a plain file in its place. The &&
		// chain fails the assertion if either step fails.
		assertTrue(dir.delete() && dir.createNewFile());
		tm.onOptionsItemSelected(new RoboMenuItem(ThemeManagerBase.ID_BACKUP_THEMES));
		TextView tip = (TextView) tm.findViewById(R.id.tip_bar);
		long end = System.currentTimeMillis() + 15000;
		// Waits until the tip bar shows either outcome, so a success also ends the loop and then
		// fails the next check with a readable message.
		while (!tip.getText().toString().matches("(Couldn't back up|Backed up) .*") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("Couldn't back up to /sdcard/Download/Paperland", tip.getText().toString());
	}

	@Test
	public void aSharedLinkImportsTheSameSettings() throws Exception {
		settings().edit().putString("SHARED_PREFS_COLOR_SKY_1", "#ff123456")
				.putBoolean("SHARED_PREFS_OBJ_CARS", false).commit();
		Theme mine = ownTheme("A Mine");
		ThemeManager tm = open();
		tm.onContextItemSelected(contextItem(tm, ThemeManagerBase.EXPORT_ID, "A Mine"));
		Intent chooser = shadowOf(tm).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String link = send.getStringExtra(Intent.EXTRA_TEXT);
		// The link is the old export prefix plus the encode, with each # written as %23.
		assertEquals(tm.getString(R.string.export_prefix_old) + mine.encode.replace("#", "%23"), link);

		// The helper lets ShareManager rebuild an encode from whatever the prefs hold, so each
		// import can be compared with the saved theme.
		ThemeHelper helper = ThemeManager.getStaticHelper(tm);
		// Clearing the prefs first shows that the imported settings come from the link.
		settings().edit().clear().commit();
		ImportAct pasted = Robolectric.setupActivity(ImportAct.class);
		((EditText) pasted.findViewById(R.id.import_edit_text)).setText(link);
		pasted.findViewById(R.id.import_button_import).performClick();
		assertEquals(mine.encode, ShareManager.getEncodeFromPrefs(helper, settings()));
		assertTrue(pasted.isFinishing());

		settings().edit().clear().commit();
		// Opening the link as an ACTION_VIEW Intent fills the import field, so only the button
		// press is needed.
		ImportAct opened = Robolectric.buildActivity(ImportAct.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		opened.findViewById(R.id.import_button_import).performClick();
		assertEquals(mine.encode, ShareManager.getEncodeFromPrefs(helper, settings()));

		// a link that holds no theme leaves the settings as they were
		ImportAct broken = Robolectric.setupActivity(ImportAct.class);
		((EditText) broken.findViewById(R.id.import_edit_text)).setText(tm.getString(R.string.export_prefix_old) + "summer-meadow-theme");
		broken.findViewById(R.id.import_button_import).performClick();
		assertEquals("Import error", ShadowToast.getTextOfLatestToast());
		assertEquals(mine.encode, ShareManager.getEncodeFromPrefs(helper, settings()));
		// lockdown is still stored as false after the failed import.
		assertFalse(settings().getBoolean("lockdown", true));
	}

	@Test
	public void anUpdateDropsARetiredDefaultThemeFromTheStoredList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The stored theme list and its metadata live in these preference files. The older
		// KEY_THEME_VERSION written here makes the rebuilt library run its update.
		SharedPreferences stored = app.getSharedPreferences("THEME_LIST_5_DefaultThemeList2", 0);
		stored.edit().putString("CPX0000000000099",
				"Default@CPX0000000000099@3@true@CPX0000000000099@null@null@0@0@false").commit();
		app.getSharedPreferences("THEME_LIST_5_META_DefaultThemeList2", 0).edit()
				.putLong("KEY_THEME_VERSION", 32).commit();
		startLibrary();

		ThemeManager tm = open();
		assertFalse(titles(tm).contains("Default"));
		assertTrue(titles(tm).contains("Tundra"));
		// The update removes the retired entry from storage as well as from the screen.
		assertFalse(stored.contains("CPX0000000000099"));
	}
}
