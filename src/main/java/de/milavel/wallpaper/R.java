package de.milavel.wallpaper;

public final class R {
	public static final class anim {
		public static final int ausblenden = 2130968576;
		public static final int einblenden = 2130968577;
	}
	public static final class array {
		public static final int textur_n = 2131230720;
		public static final int textur_v = 2131230721;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int color = 2130837504;
		public static final int color1 = 2130837505;
		public static final int ic_launcher = 2130837506;
		public static final int ic_launcher_bigger = 2130837507;
		public static final int par1 = 2130837508;
		public static final int par1_off = 2130837509;
		public static final int par2 = 2130837510;
		public static final int par2_off = 2130837511;
		public static final int par3 = 2130837512;
		public static final int par3_off = 2130837513;
		public static final int par4 = 2130837514;
		public static final int par4_off = 2130837515;
		public static final int par5 = 2130837516;
		public static final int par5_off = 2130837517;
		public static final int par6 = 2130837518;
		public static final int par6_off = 2130837519;
		public static final int par7 = 2130837520;
		public static final int par7_off = 2130837521;
		public static final int par8 = 2130837522;
		public static final int par8_off = 2130837523;
		public static final int tex1 = 2130837524;
		public static final int tex1_off = 2130837525;
		public static final int tex2 = 2130837526;
		public static final int tex2_off = 2130837527;
		public static final int tex3 = 2130837528;
		public static final int tex3_off = 2130837529;
		public static final int tex4 = 2130837530;
		public static final int tex4_off = 2130837531;
		public static final int tex5 = 2130837532;
		public static final int tex5_off = 2130837533;
		public static final int tex6 = 2130837534;
		public static final int tex6_off = 2130837535;
		public static final int tex7 = 2130837536;
		public static final int tex7_off = 2130837537;
		public static final int tex8 = 2130837538;
		public static final int tex8_off = 2130837539;
	}
	public static final class id {
		public static final int ButtonCOL_OL = 2131296283;
		public static final int ButtonCOL_OR = 2131296284;
		public static final int ButtonCOL_UL = 2131296285;
		public static final int ButtonCOL_UR = 2131296286;
		public static final int ButtonColMod1 = 2131296276;
		public static final int ButtonColMod2 = 2131296277;
		public static final int ButtonColMod3 = 2131296279;
		public static final int ButtonColMod4 = 2131296280;
		public static final int ButtonColMod5 = 2131296278;
		public static final int ButtonColZurueck = 2131296282;
		public static final int ButtonCol_Background_Zufall = 2131296287;
		public static final int ButtonCol_Background_Zuruecksetzen = 2131296288;
		public static final int ButtonCol_Textur_Zufall = 2131296281;
		public static final int CheckBoxPartikel_On = 2131296297;
		public static final int FrameLayout1 = 2131296261;
		public static final int ImageButtonParticle_1 = 2131296289;
		public static final int ImageButtonParticle_2 = 2131296290;
		public static final int ImageButtonParticle_3 = 2131296291;
		public static final int ImageButtonParticle_4 = 2131296292;
		public static final int ImageButtonParticle_5 = 2131296293;
		public static final int ImageButtonParticle_6 = 2131296294;
		public static final int ImageButtonParticle_7 = 2131296295;
		public static final int ImageButtonParticle_8 = 2131296296;
		public static final int ImageButtonTextur1 = 2131296267;
		public static final int ImageButtonTextur2 = 2131296268;
		public static final int ImageButtonTextur3 = 2131296269;
		public static final int ImageButtonTextur4 = 2131296270;
		public static final int ImageButtonTextur5 = 2131296271;
		public static final int ImageButtonTextur6 = 2131296272;
		public static final int ImageButtonTextur7 = 2131296273;
		public static final int ImageButtonTextur8 = 2131296274;
		public static final int ImageButtonTextur9 = 2131296275;
		public static final int SeekBarParAnzahl = 2131296298;
		public static final int SeekBarParGroese = 2131296300;
		public static final int SeekBarParLeben = 2131296299;
		public static final int checkBox_cam_x = 2131296302;
		public static final int checkBox_cam_y = 2131296301;
		public static final int checkBox_cam_z = 2131296303;
		public static final int color = 2131296257;
		public static final int color_bg = 2131296256;
		public static final int def_color = 2131296260;
		public static final int glSurface = 2131296262;
		public static final int linearLayout1 = 2131296258;
		public static final int linearLayout2 = 2131296263;
		public static final int linearLayout4 = 2131296266;
		public static final int scrollView1 = 2131296265;
		public static final int seekBar_cam_speed = 2131296304;
		public static final int select_color = 2131296259;
		public static final int toggleButtonAnimationOn = 2131296264;
	}
	public static final class layout {
		public static final int colorpicker = 2130903040;
		public static final int main = 2130903041;
		public static final int settings = 2130903042;
	}
	public static final class string {
		public static final int Animation_Settings_waehrend_einstellungen = 2131099656;
		public static final int Cam = 2131099677;
		public static final int Cam_Settings_speed = 2131099685;
		public static final int Cam_Settings_x = 2131099682;
		public static final int Cam_Settings_y = 2131099683;
		public static final int Cam_Settings_z = 2131099684;
		public static final int Cam_speed = 2131099678;
		public static final int Cam_x = 2131099679;
		public static final int Cam_y = 2131099680;
		public static final int Cam_z = 2131099681;
		public static final int Color_Settings_back1 = 2131099687;
		public static final int Color_Settings_back2 = 2131099688;
		public static final int Color_Settings_back3 = 2131099689;
		public static final int Color_Settings_back4 = 2131099690;
		public static final int Color_Settings_back5 = 2131099691;
		public static final int Hintergrund = 2131099658;
		public static final int Hintergrund_Farb_Hindergrund = 2131099667;
		public static final int Hintergrund_Farb_Modifikation = 2131099660;
		public static final int Hintergrund_Farbe_1 = 2131099661;
		public static final int Hintergrund_Farbe_2 = 2131099662;
		public static final int Hintergrund_Farbe_3 = 2131099663;
		public static final int Hintergrund_Farbe_4 = 2131099664;
		public static final int Hintergrund_Farbe_5 = 2131099665;
		public static final int Hintergrund_Farbe_Zuruecksetzen = 2131099666;
		public static final int Hintergrund_Farbe_ol = 2131099668;
		public static final int Hintergrund_Farbe_or = 2131099669;
		public static final int Hintergrund_Farbe_ul = 2131099671;
		public static final int Hintergrund_Farbe_ur = 2131099670;
		public static final int Hintergrund_Settings_Farbe_ol = 2131099697;
		public static final int Hintergrund_Settings_Farbe_or = 2131099698;
		public static final int Hintergrund_Settings_Farbe_ul = 2131099700;
		public static final int Hintergrund_Settings_Farbe_ur = 2131099699;
		public static final int Hintergrund_Textur = 2131099659;
		public static final int LiveVorschau = 2131099654;
		public static final int Partikel = 2131099672;
		public static final int Partikel_Anzahl = 2131099676;
		public static final int Partikel_Anzeigen = 2131099673;
		public static final int Partikel_Groese_Max = 2131099674;
		public static final int Partikel_Lebenszeit = 2131099675;
		public static final int Partikel_Settings_Anzahl = 2131099694;
		public static final int Partikel_Settings_Anzeigen = 2131099693;
		public static final int Partikel_Settings_Groese = 2131099695;
		public static final int Partikel_Settings_Leben = 2131099696;
		public static final int Ruckeln = 2131099655;
		public static final int Textur_Einstellungen = 2131099657;
		public static final int Texture_Particle_Settings = 2131099692;
		public static final int Texture_Settings = 2131099686;
		public static final int Wallpaper_Control_Center_Start = 2131099653;
		public static final int Zufaellige_Farben = 2131099701;
		public static final int app_name = 2131099649;
		public static final int hello = 2131099648;
		public static final int settings_bg_color_confirm = 2131099651;
		public static final int settings_bg_color_dialog = 2131099652;
		public static final int settings_default_color_confirm = 2131099650;
	}
	public static final class style {
		public static final int DialogZoom = 2131165184;
		public static final int DialogZoomAnimation = 2131165185;
	}
	public static final class xml {
		public static final int myglwallpaper = 2131034112;
		public static final int pref = 2131034113;
	}
}
