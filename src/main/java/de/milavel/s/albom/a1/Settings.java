/*
 * Settings screen that loads stored wallpaper options into its widgets and writes each user change
 * straight back to the SharedPreferences file named by WallpaperActivity.SHARED_PREFS_NAME.
 * onCreate reads every value, with a default, into buttons, seek bars and check boxes, and only
 * then registers this activity as their listener. The callbacks onClick, onProgressChanged,
 * onCheckedChanged and colorChanged each open an Editor and commit at once, so every change is
 * stored as soon as it is made. Color buttons open a ColorPickerDialog tagged with a key from "1"
 * to "9", and colorChanged maps that key back to the same button and preference. onDestroy calls
 * Close_ALL, which nulls every widget reference.
 */
package de.milavel.s.albom.a1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.ToggleButton;

import com.google.ads.AdView;

import de.milavel.albom.R;
import de.milavel.views.ColorPickerDialog;
import de.milavel.views.ColorPickerDialog.OnColorChangedListener;

import java.util.Random;

/**
 * One instance is the listener for every widget, so each callback tells its source apart by
 * comparing the View reference with the fields below.
 */
public class Settings extends Activity implements OnCheckedChangeListener,
		OnSeekBarChangeListener, OnClickListener,
		OnItemSelectedListener, OnColorChangedListener,
		DialogInterface.OnCancelListener {
	// SharedPref
	private SharedPreferences mPrefs;
	// Check
	private CheckBox partikel_on = null;
	/**
	 * Eight texture buttons in layout order. The array position is the integer stored under
	 * Texture_Settings, and Check_TextureButton relies on that order when it picks the lit image.
	 */
	private ImageButton[] texturen = new ImageButton[8];
	/**
	 * Eight particle-texture buttons. The array position is the integer stored under
	 * Texture_Particle_Settings.
	 */
	private ImageButton[] texturen_particle = new ImageButton[8];
	private CheckBox cam_x = null;
	private CheckBox cam_y = null;
	private CheckBox cam_z = null;
	// Button
	private Button back_color_1 = null;
	private Button back_color_2 = null;
	private Button back_color_3 = null;
	private Button back_color_4 = null;
	private Button back_color_5 = null;
	private Button col_zurueck = null;
	private Button col_back_zurueck = null;
	private Button col_textur_random = null;
	private Button col_background_random = null;
	private Button back_color_ol = null;
	private Button back_color_or = null;
	private Button back_color_ur = null;
	private Button back_color_ul = null;
	private ToggleButton animation_on = null;
	// Key
	private int color_change_index = 0;
	// SeekBar
	private SeekBar part_anzahl = null;
	private SeekBar part_groese = null;
	private SeekBar part_lebens = null;
	private SeekBar cam_speed = null;
	/**
	 * One shared generator for both random-color methods, so successive presses give different
	 * colors.
	 */
	private Random rand=new Random();
	//Ad-Mob Layout
	private AdView adView=null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// mPrefs must be assigned first, because every widget set up below reads its start value
		// from it.
		mPrefs = getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		setContentView(R.layout.settings);
		Init_AdMob();
		//Toggle Button
		animation_on = (ToggleButton) findViewById(R.id.toggleButtonAnimationOn);
		animation_on.setOnCheckedChangeListener(this);
		// Button
		back_color_1 = (Button) findViewById(R.id.ButtonColMod1);
		// Each swatch shows its stored color as its background and falls back to white when
		// nothing is stored yet. Farben_Zuruecksetzen writes the same white default.
		back_color_1.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Color_Settings_back1), Color.WHITE));
		back_color_1.setOnClickListener(this);

		back_color_2 = (Button) findViewById(R.id.ButtonColMod2);
		back_color_2.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Color_Settings_back2), Color.WHITE));
		back_color_2.setOnClickListener(this);

		back_color_3 = (Button) findViewById(R.id.ButtonColMod3);
		back_color_3.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Color_Settings_back3), Color.WHITE));
		back_color_3.setOnClickListener(this);

		back_color_4 = (Button) findViewById(R.id.ButtonColMod4);
		back_color_4.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Color_Settings_back4), Color.WHITE));
		back_color_4.setOnClickListener(this);

		back_color_5 = (Button) findViewById(R.id.ButtonColMod5);
		back_color_5.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Color_Settings_back5), Color.WHITE));
		back_color_5.setOnClickListener(this);

		back_color_ol = (Button) findViewById(R.id.ButtonCOL_OL);
		// The four corner buttons default to argb(255,128,0,0), argb(255,80,0,0), black and black.
		// Farben_Back_Zuruecksetzen writes these same values, so the two places must change
		// together.
		back_color_ol.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Hintergrund_Settings_Farbe_ol),
				Color.argb(255, 128, 0, 0)));
		back_color_ol.setOnClickListener(this);

		back_color_or = (Button) findViewById(R.id.ButtonCOL_OR);
		back_color_or.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Hintergrund_Settings_Farbe_or),
				Color.argb(255, 80, 0, 0)));
		back_color_or.setOnClickListener(this);

		back_color_ul = (Button) findViewById(R.id.ButtonCOL_UL);
		back_color_ul.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Hintergrund_Settings_Farbe_ul),
				Color.BLACK));
		back_color_ul.setOnClickListener(this);

		back_color_ur = (Button) findViewById(R.id.ButtonCOL_UR);
		back_color_ur.setBackgroundColor(mPrefs.getInt(
				getString(R.string.Hintergrund_Settings_Farbe_ur),
				Color.BLACK));
		back_color_ur.setOnClickListener(this);

		col_zurueck = (Button) findViewById(R.id.ButtonColZurueck);
		col_zurueck.setOnClickListener(this);

		col_back_zurueck = (Button) findViewById(R.id.ButtonCol_Background_Zuruecksetzen);
		col_back_zurueck.setOnClickListener(this);

		col_textur_random = (Button) findViewById(R.id.ButtonCol_Textur_Zufall);
		col_textur_random.setOnClickListener(this);

		col_background_random = (Button) findViewById(R.id.ButtonCol_Background_Zufall);
		col_background_random.setOnClickListener(this);
		//SeekBar
		part_anzahl = (SeekBar) findViewById(R.id.SeekBarParAnzahl);
		// The progress is set before the listener is attached. onProgressChanged also ignores
		// changes that do not come from the user, so loading the stored value never writes it
		// back. The default is 50.
		part_anzahl.setProgress(mPrefs.getInt(
				getString(R.string.Partikel_Settings_Anzahl), 50));
		part_anzahl.setOnSeekBarChangeListener(this);
		//SeekBar
		part_groese = (SeekBar) findViewById(R.id.SeekBarParGroese);
		part_groese.setProgress(mPrefs.getInt(
				getString(R.string.Partikel_Settings_Groese), 5));
		part_groese.setOnSeekBarChangeListener(this);
		//SeekBar
		part_lebens = (SeekBar) findViewById(R.id.SeekBarParLeben);
		part_lebens.setProgress(mPrefs.getInt(
				getString(R.string.Partikel_Settings_Leben), 50));
		part_lebens.setOnSeekBarChangeListener(this);
		//CheckBox
		partikel_on = (CheckBox) findViewById(R.id.CheckBoxPartikel_On);
		// setChecked runs before setOnCheckedChangeListener, so putting back the stored state does
		// not trigger a write in onCheckedChanged. All four check boxes default to checked.
		partikel_on.setChecked(mPrefs.getBoolean(
				getString(R.string.Partikel_Settings_Anzeigen), true));
		partikel_on.setOnCheckedChangeListener(this);
		//Cam-X
		cam_x = (CheckBox) findViewById(R.id.checkBox_cam_x);
		cam_x.setChecked(mPrefs.getBoolean(
				getString(R.string.Cam_Settings_x), true));
		cam_x.setOnCheckedChangeListener(this);
		//Cam-Y
		cam_y = (CheckBox) findViewById(R.id.checkBox_cam_y);
		cam_y.setChecked(mPrefs.getBoolean(
				getString(R.string.Cam_Settings_y), true));
		cam_y.setOnCheckedChangeListener(this);
		//Cam-Z
		cam_z = (CheckBox) findViewById(R.id.checkBox_cam_z);
		cam_z.setChecked(mPrefs.getBoolean(
				getString(R.string.Cam_Settings_z), true));
		cam_z.setOnCheckedChangeListener(this);
		//CAM-SPEED
		cam_speed = (SeekBar) findViewById(R.id.seekBar_cam_speed);
		// The camera speed bar uses the same pattern as the particle bars: stored value or 50,
		// then the listener.
		cam_speed.setProgress(mPrefs.getInt(
				getString(R.string.Cam_Settings_speed), 50));
		cam_speed.setOnSeekBarChangeListener(this);

		texturen[0] = (ImageButton) findViewById(R.id.ImageButtonTextur1);
		texturen[1] = (ImageButton) findViewById(R.id.ImageButtonTextur2);
		texturen[2] = (ImageButton) findViewById(R.id.ImageButtonTextur3);
		texturen[3] = (ImageButton) findViewById(R.id.ImageButtonTextur4);
		texturen[4] = (ImageButton) findViewById(R.id.ImageButtonTextur5);
		texturen[5] = (ImageButton) findViewById(R.id.ImageButtonTextur6);
		texturen[6] = (ImageButton) findViewById(R.id.ImageButtonTextur7);
		texturen[7] = (ImageButton) findViewById(R.id.ImageButtonTextur8);
		// Called only after all eight buttons are found, because it sets an image on every entry.
		// A null entry would throw. The stored index defaults to 0, so the first texture is lit.
		Check_TextureButton(mPrefs.getInt(getString(R.string.Texture_Settings),
				0));
		// Click listeners are attached after the images are set. The array index doubles as the
		// stored value in onClick.
		for (int x = 0; x < texturen.length; x++) {
			texturen[x].setOnClickListener(this);
		}

		texturen_particle[0] = (ImageButton) findViewById(R.id.ImageButtonParticle_1);
		texturen_particle[1] = (ImageButton) findViewById(R.id.ImageButtonParticle_2);
		texturen_particle[2] = (ImageButton) findViewById(R.id.ImageButtonParticle_3);
		texturen_particle[3] = (ImageButton) findViewById(R.id.ImageButtonParticle_4);
		texturen_particle[4] = (ImageButton) findViewById(R.id.ImageButtonParticle_5);
		texturen_particle[5] = (ImageButton) findViewById(R.id.ImageButtonParticle_6);
		texturen_particle[6] = (ImageButton) findViewById(R.id.ImageButtonParticle_7);
		texturen_particle[7] = (ImageButton) findViewById(R.id.ImageButtonParticle_8);
		// Same order as for the main textures: find all eight, light the stored index (default 0),
		// then attach listeners.
		Check_TextureButton_Paricle(mPrefs.getInt(getString(R.string.Texture_Particle_Settings), 0));
		for (int x = 0; x < texturen_particle.length; x++) {
			texturen_particle[x].setOnClickListener(this);
		}
		Log.i("MMA","SETTINGS onCreate()");
	}

	/**
	 * Gives every particle button an image: parN for the position equal to index and parN_off for
	 * the rest, so at most one looks selected. With index 2, button 2 shows par3 and the other
	 * seven show their _off images. An index outside 0 to 7, such as a stored 9, leaves all eight
	 * in the off state.
	 */
	private void Check_TextureButton_Paricle(int index) {
		for (int x = 0; x < texturen_particle.length; x++) {
			if (x == index) {
				if (x == 0) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par1));
				} else if (x == 1) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par2));
				} else if (x == 2) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par3));
				} else if (x == 3) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par4));
				} else if (x == 4) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par5));
				} else if (x == 5) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par6));
				} else if (x == 6) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par7));
				} else if (x == 7) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par8));
				}
			} else {
				if (x == 0) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par1_off));
				} else if (x == 1) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par2_off));
				} else if (x == 2) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par3_off));
				} else if (x == 3) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par4_off));
				} else if (x == 4) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par5_off));
				} else if (x == 5) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par6_off));
				} else if (x == 6) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par7_off));
				} else if (x == 7) {
					texturen_particle[x].setImageDrawable(getResources()
							.getDrawable(R.drawable.par8_off));
				}
			}
		}
	}

	/**
	 * Same scheme for the main textures: texN for the selected position and texN_off for the rest.
	 * With index 0, button 0 shows tex1 and buttons 1 to 7 show tex2_off to tex8_off. An index
	 * outside 0 to 7 leaves every button off.
	 */
	private void Check_TextureButton(int index) {
		for (int x = 0; x < texturen.length; x++) {
			if (x == index) {
				if (x == 0) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex1));
				} else if (x == 1) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex2));
				} else if (x == 2) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex3));
				} else if (x == 3) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex4));
				} else if (x == 4) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex5));
				} else if (x == 5) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex6));
				} else if (x == 6) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex7));
				} else if (x == 7) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex8));
				}
			} else {
				if (x == 0) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex1_off));
				} else if (x == 1) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex2_off));
				} else if (x == 2) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex3_off));
				} else if (x == 3) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex4_off));
				} else if (x == 4) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex5_off));
				} else if (x == 5) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex6_off));
				} else if (x == 6) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex7_off));
				} else if (x == 7) {
					texturen[x].setImageDrawable(getResources().getDrawable(
							R.drawable.tex8_off));
				}
			}
		}
	}

	/**
	 * Sets all five swatches to white on screen and in the preferences with a single commit. The
	 * text color is then picked from white: each channel is 255, not below 128, so SettextColor
	 * gives black text.
	 */
	private void Farben_Zuruecksetzen() {
		back_color_1.setBackgroundColor(Color.WHITE);
		back_color_2.setBackgroundColor(Color.WHITE);
		back_color_3.setBackgroundColor(Color.WHITE);
		back_color_4.setBackgroundColor(Color.WHITE);
		back_color_5.setBackgroundColor(Color.WHITE);
		Editor edi = mPrefs.edit();
		edi.putInt(getString(R.string.Color_Settings_back1), Color.WHITE);
		edi.putInt(getString(R.string.Color_Settings_back2), Color.WHITE);
		edi.putInt(getString(R.string.Color_Settings_back3), Color.WHITE);
		edi.putInt(getString(R.string.Color_Settings_back4), Color.WHITE);
		edi.putInt(getString(R.string.Color_Settings_back5), Color.WHITE);
		edi.commit();
		SettextColor(back_color_1, Color.WHITE);
		SettextColor(back_color_2, Color.WHITE);
		SettextColor(back_color_3, Color.WHITE);
		SettextColor(back_color_4, Color.WHITE);
		SettextColor(back_color_5, Color.WHITE);
	}

	/**
	 * Restores the four corner colors to the defaults that onCreate uses and stores them in one
	 * commit. The text color is picked from Color.BLACK for all four, whose channels are all 0, so
	 * each button gets white text.
	 */
	private void Farben_Back_Zuruecksetzen() {
		back_color_ol.setBackgroundColor(Color.argb(255, 128, 0, 0));
		back_color_or.setBackgroundColor(Color.argb(255, 80, 0, 0));
		back_color_ur.setBackgroundColor(Color.BLACK);
		back_color_ul.setBackgroundColor(Color.BLACK);
		Editor edi = mPrefs.edit();
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_ol),
				Color.argb(255, 128, 0, 0));
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_or),
				Color.argb(255, 80, 0, 0));
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_ur), Color.BLACK);
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_ul), Color.BLACK);
		edi.commit();
		SettextColor(back_color_ol, Color.BLACK);
		SettextColor(back_color_or, Color.BLACK);
		SettextColor(back_color_ul, Color.BLACK);
		SettextColor(back_color_ur, Color.BLACK);
	}

	/**
	 * Gives each of the five swatches its own random opaque color. rand.nextInt(255) yields 0 to
	 * 254, so no channel reaches 255. All five puts go into one Editor, so the preferences change
	 * in a single commit at the end.
	 */
	public void Set_Random_Textur_Color() {
		Editor edi=mPrefs.edit();
		int farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_1.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Color_Settings_back1),farbe);
		SettextColor(back_color_1, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_2.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Color_Settings_back2),farbe);
		SettextColor(back_color_2, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_3.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Color_Settings_back3),farbe);
		SettextColor(back_color_3, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_4.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Color_Settings_back4),farbe);
		SettextColor(back_color_4, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_5.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Color_Settings_back5),farbe);
		SettextColor(back_color_5, farbe);
		edi.commit();
	}
	/**
	 * Same approach for the four corners, in the order ol, or, ul, ur. Each corner gets a fresh
	 * color with alpha 255 and channels from 0 to 254, and all four are committed together.
	 */
	public void Set_Random_Background_Color(){
		Editor edi=mPrefs.edit();
		int farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_ol.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_ol),farbe);
		SettextColor(back_color_ol, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_or.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_or),farbe);
		SettextColor(back_color_or, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_ul.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_ul),farbe);
		SettextColor(back_color_ul, farbe);
		farbe=Color.argb(255, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		back_color_ur.setBackgroundColor(farbe);
		edi.putInt(getString(R.string.Hintergrund_Settings_Farbe_ur),farbe);
		SettextColor(back_color_ur, farbe);
		edi.commit();
	}
	/**
	 * Only logs. The widgets keep the values loaded in onCreate and are not reloaded from the
	 * preferences here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("MMA","SETTINGS onResum()");
	}

	public void Init_AdMob() {
	}
	/**
	 * Picks readable text for a colored button. It uses white text only when red, green and blue
	 * are all below 128, and black otherwise. For argb(255,80,0,0) all channels are below 128, so
	 * the text is white. For argb(255,128,0,0) red is 128, so the text is black.
	 */
	public void SettextColor(Button b, int color) {
		if (Color.red(color) < 128 && Color.green(color) < 128
				&& Color.blue(color) < 128) {
			b.setTextColor(Color.WHITE);
		} else {
			b.setTextColor(Color.BLACK);
		}
	}

	/**
	 * On every pause, sets the Animation_Settings_waehrend_einstellungen flag to true and raises
	 * the "SETTINGSSCREEN_ON" counter by one. The counter is read from mPrefs and written back in
	 * the same commit, so 4 becomes 5. After any pause the flag is true, whatever the toggle last
	 * stored.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Editor edi=mPrefs.edit();
		edi.putBoolean(getString(R.string.Animation_Settings_waehrend_einstellungen), true);
		edi.putInt("SETTINGSSCREEN_ON", mPrefs.getInt("SETTINGSSCREEN_ON", 0)+1);
		edi.commit();
		Log.i("MMA","CHECK");
	}

	/**
	 * Close_ALL runs before super.onDestroy, while the activity is still fully alive.
	 */
	@Override
	protected void onDestroy() {
		Log.i("MMA","SETTINGS onDestroy()");
		Close_ALL();
		super.onDestroy();
	}

	/**
	 * Nulls every widget field and both button arrays. No listener callback in this class may run
	 * after this call, because they all dereference these fields.
	 */
	public void Close_ALL() {
		partikel_on = null;
		texturen = null;
		texturen_particle = null;
		cam_x = null;
		cam_y = null;
		cam_z = null;
		//Button
		back_color_1 = null;
		back_color_2 = null;
		back_color_3 = null;
		back_color_4 = null;
		back_color_5 = null;
		col_zurueck = null;
		col_back_zurueck = null;
		col_textur_random = null;
		col_background_random = null;
		back_color_ol = null;
		back_color_or = null;
		back_color_ur = null;
		back_color_ul = null;
		animation_on = null;
		//SeekBar
		part_anzahl = null;
		part_groese = null;
		part_lebens = null;
		cam_speed = null;
	}

	/**
	 * One Editor is opened for every click and committed at the end, whichever branch runs. Only
	 * the texture branches put values into it. The reset and random branches commit through their
	 * own editors, and the color branches only open a dialog.
	 */
	@Override
	public void onClick(View v) {
		Editor editor = mPrefs.edit();
		// Swatches 1 to 5 open a picker with keys "1" to "5". colorChanged matches these exact
		// strings to decide which button and preference to update.
		if (v == back_color_1) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "1",
					Color.WHITE, Color.WHITE);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_2) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "2",
					Color.WHITE, Color.WHITE);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_3) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "3",
					Color.WHITE, Color.WHITE);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_4) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "4",
					Color.WHITE, Color.WHITE);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_5) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "5",
					Color.WHITE, Color.WHITE);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == col_zurueck) {
			Farben_Zuruecksetzen();
		} else if (v == col_back_zurueck) {
			Farben_Back_Zuruecksetzen();
		} else if (v == back_color_ol) {
			// Corner buttons use keys "6" (ol), "7" (or), "8" (ur) and "9" (ul). colorChanged
			// follows the same mapping, so a key changed here must also be changed there.
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "6",
					Color.BLACK, Color.BLACK);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_or) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "7",
					Color.BLACK, Color.BLACK);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_ur) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "8",
					Color.BLACK, Color.BLACK);
			cp.setOnCancelListener(this);
			cp.show();
		} else if (v == back_color_ul) {
			ColorPickerDialog cp = new ColorPickerDialog(this, this, "9",
					Color.BLACK, Color.BLACK);
			cp.setOnCancelListener(this);
			cp.show();
		} else if(v==col_textur_random){
			Set_Random_Textur_Color();
		} else if(v==col_background_random){
			Set_Random_Background_Color();
		} else if (v==texturen[0]){
			editor.putInt(getString(R.string.Texture_Settings), 0);
			Check_TextureButton(0);
		} else if (v==texturen[1]){
			editor.putInt(getString(R.string.Texture_Settings), 1);
			Check_TextureButton(1);
		} else if (v==texturen[2]){
			editor.putInt(getString(R.string.Texture_Settings), 2);
			Check_TextureButton(2);
		} else if (v==texturen[3]){
			editor.putInt(getString(R.string.Texture_Settings), 3);
			Check_TextureButton(3);
		} else if (v==texturen[4]){
			editor.putInt(getString(R.string.Texture_Settings), 4);
			Check_TextureButton(4);
		} else if (v==texturen[5]){
			editor.putInt(getString(R.string.Texture_Settings), 5);
			Check_TextureButton(5);
		} else if (v==texturen[6]){
			editor.putInt(getString(R.string.Texture_Settings), 6);
			Check_TextureButton(6);
		} else if (v==texturen[7]){
			editor.putInt(getString(R.string.Texture_Settings), 7);
			Check_TextureButton(7);
		} else if (v==texturen_particle[0]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 0);
			Check_TextureButton_Paricle(0);
		} else if (v==texturen_particle[1]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 1);
			Check_TextureButton_Paricle(1);
		} else if (v==texturen_particle[2]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 2);
			Check_TextureButton_Paricle(2);
		} else if (v==texturen_particle[3]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 3);
			Check_TextureButton_Paricle(3);
		} else if (v==texturen_particle[4]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 4);
			Check_TextureButton_Paricle(4);
		} else if (v==texturen_particle[5]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 5);
			Check_TextureButton_Paricle(5);
		} else if (v==texturen_particle[6]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 6);
			Check_TextureButton_Paricle(6);
		} else if (v==texturen_particle[7]){
			editor.putInt(getString(R.string.Texture_Particle_Settings), 7);
			Check_TextureButton_Paricle(7);
		}
		editor.commit();
	}

	/**
	 * Stores the raw progress of whichever bar moved, so the value range is the bar's own range
	 * from the layout. Dragging part_groese to 12 stores 12. Programmatic changes are skipped
	 * through fromUser, and a commit happens on every step of a drag.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			Editor editor = mPrefs.edit();
			if (seekBar == part_anzahl) {
				editor.putInt(getString(R.string.Partikel_Settings_Anzahl),
						progress);
			} else if (seekBar == part_groese) {
				editor.putInt(getString(R.string.Partikel_Settings_Groese),
						progress);
			} else if (seekBar == part_lebens) {
				editor.putInt(getString(R.string.Partikel_Settings_Leben),
						progress);
			} else if(seekBar==cam_speed) {
				editor.putInt(getString(R.string.Cam_Settings_speed), progress);
			}
			editor.commit();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Has no branches: it opens an Editor and commits it without changes.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Editor editor = mPrefs.edit();
		editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Separate if blocks rather than else-if, but only one can match because buttonView is a
	 * single widget. The check boxes store isChecked under their own key through the outer editor.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Editor editor = mPrefs.edit();
		if (buttonView == partikel_on) {
			editor.putBoolean(getString(R.string.Partikel_Settings_Anzeigen),
					isChecked);
		}
		if (buttonView == cam_x) {
			editor.putBoolean(getString(R.string.Cam_Settings_x), isChecked);
		}
		if (buttonView == cam_y) {
			editor.putBoolean(getString(R.string.Cam_Settings_y), isChecked);
		}
		if (buttonView == cam_z) {
			editor.putBoolean(getString(R.string.Cam_Settings_z), isChecked);
		}
		// The animation toggle writes through its own Editor and commits at once. The outer editor
		// then commits with nothing added. Each change raises one counter: checking raises
		// SETTINGSSCREEN_ON and unchecking raises SETTINGSSCREEN_OFF, so OFF going from 3 to 4
		// means a fourth uncheck.
		if(buttonView==animation_on){
			if(isChecked==true){
				Editor edi=mPrefs.edit();
				edi.putBoolean(getString(R.string.Animation_Settings_waehrend_einstellungen), true);
				edi.putInt("SETTINGSSCREEN_ON", mPrefs.getInt("SETTINGSSCREEN_ON", 0)+1);
				edi.commit();
				Log.i("MMA","CHECK");
			}else{
				Editor edi=mPrefs.edit();
				edi.putBoolean(getString(R.string.Animation_Settings_waehrend_einstellungen), false);
				edi.putInt("SETTINGSSCREEN_OFF", mPrefs.getInt("SETTINGSSCREEN_OFF", 0)+1);
				edi.commit();
				Log.i("MMA","UNCHEck");
			}
		}
		editor.commit();
	}

	/**
	 * Callback from ColorPickerDialog. It receives the key passed in onClick and applies the color
	 * to that button's background, its preference and its text color. An unmatched key changes
	 * nothing, but the method still logs and commits an empty editor.
	 */
	@Override
	public void colorChanged(String key, int color) {
		Editor editor = mPrefs.edit();
		if (key.equals("1")) {
			back_color_1.setBackgroundColor(color);
			editor.putInt(getString(R.string.Color_Settings_back1), color);
			SettextColor(back_color_1, color);
		} else if (key.equals("2")) {
			back_color_2.setBackgroundColor(color);
			editor.putInt(getString(R.string.Color_Settings_back2), color);
			SettextColor(back_color_2, color);
		} else if (key.equals("3")) {
			back_color_3.setBackgroundColor(color);
			editor.putInt(getString(R.string.Color_Settings_back3), color);
			SettextColor(back_color_3, color);
		} else if (key.equals("4")) {
			back_color_4.setBackgroundColor(color);
			editor.putInt(getString(R.string.Color_Settings_back4), color);
			SettextColor(back_color_4, color);
		} else if (key.equals("5")) {
			back_color_5.setBackgroundColor(color);
			editor.putInt(getString(R.string.Color_Settings_back5), color);
			SettextColor(back_color_5, color);
		} else if (key.equals("6")) {
			back_color_ol.setBackgroundColor(color);
			editor.putInt(getString(R.string.Hintergrund_Settings_Farbe_ol),
					color);
			SettextColor(back_color_ol, color);
		} else if (key.equals("7")) {
			back_color_or.setBackgroundColor(color);
			editor.putInt(getString(R.string.Hintergrund_Settings_Farbe_or),
					color);
			SettextColor(back_color_or, color);
		} else if (key.equals("8")) {
			back_color_ur.setBackgroundColor(color);
			editor.putInt(getString(R.string.Hintergrund_Settings_Farbe_ur),
					color);
			SettextColor(back_color_ur, color);
		} else if (key.equals("9")) {
			back_color_ul.setBackgroundColor(color);
			editor.putInt(getString(R.string.Hintergrund_Settings_Farbe_ul),
					color);
			SettextColor(back_color_ul, color);
		}
		Log.i("MMA", "Color " + color);
		editor.commit();
	}

	/**
	 * A cancelled picker only logs and closes. colorChanged is not called, so the button and its
	 * stored color stay as they were.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		Log.i("MMA", "DIALOG " + dialog.toString() + " Cancel");
		dialog.dismiss();
	}
}
