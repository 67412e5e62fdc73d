/*
 * Each test seeds or reads the app's shared preferences, builds the Settings activity through
 * oeffnen, acts on its controls by resource id, and then checks both the stored value and what the
 * control shows. The colour tests open the picker dialog with picker and steer it with beruehren,
 * which touches the palette and returns the preview colour. view, hintergrund and bild read from
 * the settings field, so oeffnen has to run first in every test.
 */
package de.milavel.s.albom.a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import de.milavel.albom.R;
import de.milavel.geraet.EGLRunner;
import de.milavel.views.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(EGLRunner.class)
public class SettingsTest {
	ActivityController<Settings> controller;
	Settings settings;

	SharedPreferences prefs() {
		// Same file and mode as WallpaperActivity uses, so values put here before oeffnen are what
		// the screen reads, and values the screen writes can be checked here.
		return RuntimeEnvironment.getApplication().getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	String key(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	void oeffnen() {
		controller = Robolectric.buildActivity(Settings.class).setup();
		settings = controller.get();
	}

	<T extends View> T view(int id) {
		return settings.findViewById(id);
	}

	int hintergrund(int id) {
		return ((ColorDrawable) view(id).getBackground()).getColor();
	}

	int bild(int id) {
		// The shadow records the resource id the drawable was loaded from, which lets a test tell
		// a button's normal image from its _off variant.
		return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
	}

	/** Opens the picker of a colour button and returns it, laid out. */
	Dialog picker(int button) {
		view(button).performClick();
		// Idling the main looper lets the dialog show and lay out, so the palette has a width and
		// height before beruehren scales by them.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ColorPickerDialog && dialog.isShowing());
		return dialog;
	}

	/** Touches the palette at a share of its width and height; returns the preview colour. */
	int beruehren(Dialog dialog, float x, float y) {
		View palette = dialog.findViewById(R.id.color);
		// Only an ACTION_DOWN is sent, at a share of the palette's size: x 0.5 on a 300 px wide
		// palette lands at 150 px.
		palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x * palette.getWidth(), y * palette.getHeight(), 0));
		return ((ColorDrawable) dialog.findViewById(R.id.color_bg).getBackground()).getColor();
	}

	@Test
	public void everyControlShowsItsStoredValueOrDefault() {
		// Only some keys are seeded, so the asserts below cover stored values and also the
		// defaults of unseeded ones, such as 5, 50 and 50 for the other bars.
		prefs().edit().putInt(key(R.string.Partikel_Settings_Anzahl), 30)
				.putBoolean(key(R.string.Partikel_Settings_Anzeigen), false)
				.putBoolean(key(R.string.Cam_Settings_y), false)
				.putInt(key(R.string.Color_Settings_back2), Color.GREEN)
				.putInt(key(R.string.Texture_Settings), 3).commit();
		oeffnen();
		assertEquals(30, ((SeekBar) view(R.id.SeekBarParAnzahl)).getProgress());
		assertEquals(5, ((SeekBar) view(R.id.SeekBarParGroese)).getProgress());
		assertEquals(50, ((SeekBar) view(R.id.SeekBarParLeben)).getProgress());
		assertEquals(50, ((SeekBar) view(R.id.seekBar_cam_speed)).getProgress());
		assertFalse(((CheckBox) view(R.id.CheckBoxPartikel_On)).isChecked());
		assertTrue(((CheckBox) view(R.id.checkBox_cam_x)).isChecked());
		assertFalse(((CheckBox) view(R.id.checkBox_cam_y)).isChecked());
		assertEquals(Color.GREEN, hintergrund(R.id.ButtonColMod2));
		assertEquals(Color.WHITE, hintergrund(R.id.ButtonColMod1));
		assertEquals(Color.argb(255, 128, 0, 0), hintergrund(R.id.ButtonCOL_OL));
		// Texture_Settings holds a zero-based index: the stored 3 selects the fourth texture,
		// which shows tex4, while the others, such as the first, show their _off image.
		assertEquals(R.drawable.tex4, bild(R.id.ImageButtonTextur4));
		assertEquals(R.drawable.tex1_off, bild(R.id.ImageButtonTextur1));
		assertEquals(R.drawable.par1, bild(R.id.ImageButtonParticle_1));
	}

	@Test
	public void theChosenTextureShowsItsImageAndIsStored() {
		oeffnen();
		view(R.id.ImageButtonTextur6).performClick();
		view(R.id.ImageButtonParticle_8).performClick();
		// Each click stores its button's number minus one: Textur6 gives 5, Particle_8 gives 7.
		assertEquals(5, prefs().getInt(key(R.string.Texture_Settings), -1));
		assertEquals(7, prefs().getInt(key(R.string.Texture_Particle_Settings), -1));
		assertEquals(R.drawable.tex6, bild(R.id.ImageButtonTextur6));
		assertEquals(R.drawable.tex1_off, bild(R.id.ImageButtonTextur1));
		assertEquals(R.drawable.par8, bild(R.id.ImageButtonParticle_8));
		assertEquals(R.drawable.par1_off, bild(R.id.ImageButtonParticle_1));
	}

	@Test
	public void aPickedTextureColourBecomesTheButtonsBackgroundAndIsStored() {
		oeffnen();
		Dialog dialog = picker(R.id.ButtonColMod3);
		// The asserts map the palette: the top edge is white, the bottom black, the middle row
		// runs through hues by x (0 red, 2/3 blue), and y 0.25 lies halfway from white to red,
		// giving 255,128,128.
		assertEquals(Color.WHITE, beruehren(dialog, 0, 0));
		assertEquals(Color.BLACK, beruehren(dialog, 0.5f, 1));
		assertEquals(Color.rgb(255, 128, 128), beruehren(dialog, 0, 0.25f));
		assertEquals(Color.rgb(0, 0, 255), beruehren(dialog, 2 / 3f, 0.5f));
		assertEquals(Color.RED, beruehren(dialog, 0, 0.5f));
		// Confirming takes the colour of the last touch, red, not the first one previewed.
		dialog.findViewById(R.id.select_color).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(Color.RED, prefs().getInt(key(R.string.Color_Settings_back3), 0));
		assertEquals(Color.RED, hintergrund(R.id.ButtonColMod3));
		assertEquals(Color.BLACK, ((Button) view(R.id.ButtonColMod3)).getCurrentTextColor());
	}

	@Test
	public void theDefaultButtonHandsBackTheCornersDefaultColour() {
		oeffnen();
		Dialog dialog = picker(R.id.ButtonCOL_UR);
		beruehren(dialog, 0.1f, 0.1f);
		dialog.findViewById(R.id.def_color).performClick();
		assertEquals(Color.BLACK, prefs().getInt(key(R.string.Hintergrund_Settings_Farbe_ur), 0));
		assertEquals(Color.BLACK, hintergrund(R.id.ButtonCOL_UR));
		assertEquals(Color.WHITE, ((Button) view(R.id.ButtonCOL_UR)).getCurrentTextColor());
	}

	@Test
	public void backCancelsThePickerWithoutAColour() {
		oeffnen();
		Dialog dialog = picker(R.id.ButtonColMod1);
		beruehren(dialog, 0, 0.5f);
		// Back cancels without select or default; idling lets the dismissal finish before
		// isShowing is checked.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(ShadowLog.getLogsForTag("MMA").stream().anyMatch(l -> l.msg.endsWith(" Cancel")));
		// contains is used because the point is that the key was never written, which a getInt
		// default could hide.
		assertFalse(prefs().contains(key(R.string.Color_Settings_back1)));
	}

	@Test
	public void resetPutsBothColourGroupsBack() {
		prefs().edit().putInt(key(R.string.Color_Settings_back4), Color.BLACK)
				.putInt(key(R.string.Hintergrund_Settings_Farbe_or), Color.GREEN).commit();
		oeffnen();
		view(R.id.ButtonColZurueck).performClick();
		view(R.id.ButtonCol_Background_Zuruecksetzen).performClick();
		assertEquals(Color.WHITE, prefs().getInt(key(R.string.Color_Settings_back4), 0));
		assertEquals(Color.WHITE, hintergrund(R.id.ButtonColMod4));
		assertEquals(Color.argb(255, 80, 0, 0), prefs().getInt(key(R.string.Hintergrund_Settings_Farbe_or), 0));
		assertEquals(Color.argb(255, 80, 0, 0), hintergrund(R.id.ButtonCOL_OR));
		// UL was never seeded, yet it is stored afterwards, so the background reset writes its
		// default for this corner too.
		assertEquals(Color.BLACK, prefs().getInt(key(R.string.Hintergrund_Settings_Farbe_ul), 0));
	}

	@Test
	public void randomColoursAreOpaqueShownAndStored() {
		oeffnen();
		view(R.id.ButtonCol_Textur_Zufall).performClick();
		view(R.id.ButtonCol_Background_Zufall).performClick();
		int[][] paare = { { R.id.ButtonColMod5, R.string.Color_Settings_back5 },
				{ R.id.ButtonCOL_UL, R.string.Hintergrund_Settings_Farbe_ul } };
		for (int[] paar : paare) {
			int farbe = prefs().getInt(key(paar[1]), 0);
			assertEquals(farbe, hintergrund(paar[0]));
			assertEquals(255, Color.alpha(farbe));
			// A colour counts as dark only when all three channels are below 128: rgb 100,200,50
			// is not, so its text is black.
			boolean dunkel = Color.red(farbe) < 128 && Color.green(farbe) < 128 && Color.blue(farbe) < 128;
			assertEquals(dunkel ? Color.WHITE : Color.BLACK, ((Button) view(paar[0])).getCurrentTextColor());
		}
	}

	@Test
	public void particleAndCameraControlsStoreOnlyUserChanges() {
		oeffnen();
		view(R.id.CheckBoxPartikel_On).performClick();
		view(R.id.checkBox_cam_z).performClick();
		SeekBar anzahl = view(R.id.SeekBarParAnzahl);
		// A setProgress made in code stores nothing; the key is still absent right after it.
		anzahl.setProgress(80);
		assertFalse(prefs().contains(key(R.string.Partikel_Settings_Anzahl)));
		// The listener taken from the count bar is also handed the other three bars, and the
		// asserts show it stores under the key of the bar passed in.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(anzahl).getOnSeekBarChangeListener();
		listener.onProgressChanged(anzahl, 80, true);
		listener.onProgressChanged(view(R.id.SeekBarParGroese), 20, true);
		listener.onProgressChanged(view(R.id.SeekBarParLeben), 40, true);
		listener.onProgressChanged(view(R.id.seekBar_cam_speed), 10, true);

		assertFalse(prefs().getBoolean(key(R.string.Partikel_Settings_Anzeigen), true));
		assertFalse(prefs().getBoolean(key(R.string.Cam_Settings_z), true));
		assertEquals(80, prefs().getInt(key(R.string.Partikel_Settings_Anzahl), 0));
		assertEquals(20, prefs().getInt(key(R.string.Partikel_Settings_Groese), 0));
		assertEquals(40, prefs().getInt(key(R.string.Partikel_Settings_Leben), 0));
		assertEquals(10, prefs().getInt(key(R.string.Cam_Settings_speed), 0));
	}

	@Test
	public void animationToggleAndPauseKeepTheirCounters() {
		oeffnen();
		String an = key(R.string.Animation_Settings_waehrend_einstellungen);
		view(R.id.toggleButtonAnimationOn).performClick();
		assertTrue(prefs().getBoolean(an, false));
		// Each switch of the toggle also counts up SETTINGSSCREEN_ON or SETTINGSSCREEN_OFF besides
		// storing the flag.
		assertEquals(1, prefs().getInt("SETTINGSSCREEN_ON", 0));
		view(R.id.toggleButtonAnimationOn).performClick();
		assertFalse(prefs().getBoolean(an, true));
		assertEquals(1, prefs().getInt("SETTINGSSCREEN_OFF", 0));

		// Pausing the screen writes the flag back to true and counts a second SETTINGSSCREEN_ON,
		// although the toggle was last switched off.
		controller.pause();
		assertTrue(prefs().getBoolean(an, false));
		assertEquals(2, prefs().getInt("SETTINGSSCREEN_ON", 0));
	}
}
