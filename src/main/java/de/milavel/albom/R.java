package de.milavel.albom;

public final class R {
    public static final class anim {
        public static final int ausblenden=0x7f040000;
        public static final int einblenden=0x7f040001;
    }
    public static final class array {
        public static final int textur_n=0x7f080000;
        public static final int textur_v=0x7f080001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int color=0x7f020000;
        public static final int color1=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_launcher_bigger=0x7f020003;
        public static final int par1=0x7f020004;
        public static final int par1_off=0x7f020005;
        public static final int par2=0x7f020006;
        public static final int par2_off=0x7f020007;
        public static final int par3=0x7f020008;
        public static final int par3_off=0x7f020009;
        public static final int par4=0x7f02000a;
        public static final int par4_off=0x7f02000b;
        public static final int par5=0x7f02000c;
        public static final int par5_off=0x7f02000d;
        public static final int par6=0x7f02000e;
        public static final int par6_off=0x7f02000f;
        public static final int par7=0x7f020010;
        public static final int par7_off=0x7f020011;
        public static final int par8=0x7f020012;
        public static final int par8_off=0x7f020013;
        public static final int tex1=0x7f020014;
        public static final int tex1_off=0x7f020015;
        public static final int tex2=0x7f020016;
        public static final int tex2_off=0x7f020017;
        public static final int tex3=0x7f020018;
        public static final int tex3_off=0x7f020019;
        public static final int tex4=0x7f02001a;
        public static final int tex4_off=0x7f02001b;
        public static final int tex5=0x7f02001c;
        public static final int tex5_off=0x7f02001d;
        public static final int tex6=0x7f02001e;
        public static final int tex6_off=0x7f02001f;
        public static final int tex7=0x7f020020;
        public static final int tex7_off=0x7f020021;
        public static final int tex8=0x7f020022;
        public static final int tex8_off=0x7f020023;
    }
    public static final class id {
        public static final int ButtonCOL_OL=0x7f09001b;
        public static final int ButtonCOL_OR=0x7f09001c;
        public static final int ButtonCOL_UL=0x7f09001d;
        public static final int ButtonCOL_UR=0x7f09001e;
        public static final int ButtonColMod1=0x7f090014;
        public static final int ButtonColMod2=0x7f090015;
        public static final int ButtonColMod3=0x7f090017;
        public static final int ButtonColMod4=0x7f090018;
        public static final int ButtonColMod5=0x7f090016;
        public static final int ButtonColZurueck=0x7f09001a;
        public static final int ButtonCol_Background_Zufall=0x7f09001f;
        public static final int ButtonCol_Background_Zuruecksetzen=0x7f090020;
        public static final int ButtonCol_Textur_Zufall=0x7f090019;
        public static final int CheckBoxPartikel_On=0x7f090029;
        public static final int FrameLayout1=0x7f090005;
        public static final int ImageButtonParticle_1=0x7f090021;
        public static final int ImageButtonParticle_2=0x7f090022;
        public static final int ImageButtonParticle_3=0x7f090023;
        public static final int ImageButtonParticle_4=0x7f090024;
        public static final int ImageButtonParticle_5=0x7f090025;
        public static final int ImageButtonParticle_6=0x7f090026;
        public static final int ImageButtonParticle_7=0x7f090027;
        public static final int ImageButtonParticle_8=0x7f090028;
        public static final int ImageButtonTextur1=0x7f09000b;
        public static final int ImageButtonTextur2=0x7f09000c;
        public static final int ImageButtonTextur3=0x7f09000d;
        public static final int ImageButtonTextur4=0x7f09000e;
        public static final int ImageButtonTextur5=0x7f09000f;
        public static final int ImageButtonTextur6=0x7f090010;
        public static final int ImageButtonTextur7=0x7f090011;
        public static final int ImageButtonTextur8=0x7f090012;
        public static final int ImageButtonTextur9=0x7f090013;
        public static final int SeekBarParAnzahl=0x7f09002a;
        public static final int SeekBarParGroese=0x7f09002c;
        public static final int SeekBarParLeben=0x7f09002b;
        public static final int checkBox_cam_x=0x7f09002e;
        public static final int checkBox_cam_y=0x7f09002d;
        public static final int checkBox_cam_z=0x7f09002f;
        public static final int color=0x7f090001;
        public static final int color_bg=0x7f090000;
        public static final int def_color=0x7f090004;
        public static final int glSurface=0x7f090006;
        public static final int linearLayout1=0x7f090002;
        public static final int linearLayout2=0x7f090007;
        public static final int linearLayout4=0x7f09000a;
        public static final int scrollView1=0x7f090009;
        public static final int seekBar_cam_speed=0x7f090030;
        public static final int select_color=0x7f090003;
        public static final int toggleButtonAnimationOn=0x7f090008;
    }
    public static final class layout {
        public static final int colorpicker=0x7f030000;
        public static final int main=0x7f030001;
        public static final int settings=0x7f030002;
    }
    public static final class string {
        public static final int Animation_Settings_waehrend_einstellungen=0x7f060008;
        public static final int Cam=0x7f06001d;
        public static final int Cam_Settings_speed=0x7f060025;
        public static final int Cam_Settings_x=0x7f060022;
        public static final int Cam_Settings_y=0x7f060023;
        public static final int Cam_Settings_z=0x7f060024;
        public static final int Cam_speed=0x7f06001e;
        public static final int Cam_x=0x7f06001f;
        public static final int Cam_y=0x7f060020;
        public static final int Cam_z=0x7f060021;
        public static final int Color_Settings_back1=0x7f060027;
        public static final int Color_Settings_back2=0x7f060028;
        public static final int Color_Settings_back3=0x7f060029;
        public static final int Color_Settings_back4=0x7f06002a;
        public static final int Color_Settings_back5=0x7f06002b;
        public static final int Hintergrund=0x7f06000a;
        public static final int Hintergrund_Farb_Hindergrund=0x7f060013;
        public static final int Hintergrund_Farb_Modifikation=0x7f06000c;
        public static final int Hintergrund_Farbe_1=0x7f06000d;
        public static final int Hintergrund_Farbe_2=0x7f06000e;
        public static final int Hintergrund_Farbe_3=0x7f06000f;
        public static final int Hintergrund_Farbe_4=0x7f060010;
        public static final int Hintergrund_Farbe_5=0x7f060011;
        public static final int Hintergrund_Farbe_Zuruecksetzen=0x7f060012;
        public static final int Hintergrund_Farbe_ol=0x7f060014;
        public static final int Hintergrund_Farbe_or=0x7f060015;
        public static final int Hintergrund_Farbe_ul=0x7f060017;
        public static final int Hintergrund_Farbe_ur=0x7f060016;
        public static final int Hintergrund_Settings_Farbe_ol=0x7f060031;
        public static final int Hintergrund_Settings_Farbe_or=0x7f060032;
        public static final int Hintergrund_Settings_Farbe_ul=0x7f060034;
        public static final int Hintergrund_Settings_Farbe_ur=0x7f060033;
        public static final int Hintergrund_Textur=0x7f06000b;
        public static final int LiveVorschau=0x7f060006;
        public static final int Partikel=0x7f060018;
        public static final int Partikel_Anzahl=0x7f06001c;
        public static final int Partikel_Anzeigen=0x7f060019;
        public static final int Partikel_Groese_Max=0x7f06001a;
        public static final int Partikel_Lebenszeit=0x7f06001b;
        public static final int Partikel_Settings_Anzahl=0x7f06002e;
        public static final int Partikel_Settings_Anzeigen=0x7f06002d;
        public static final int Partikel_Settings_Groese=0x7f06002f;
        public static final int Partikel_Settings_Leben=0x7f060030;
        public static final int Ruckeln=0x7f060007;
        public static final int Textur_Einstellungen=0x7f060009;
        public static final int Texture_Particle_Settings=0x7f06002c;
        public static final int Texture_Settings=0x7f060026;
        public static final int Wallpaper_Control_Center_Start=0x7f060005;
        public static final int Zufaellige_Farben=0x7f060035;
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int settings_bg_color_confirm=0x7f060003;
        public static final int settings_bg_color_dialog=0x7f060004;
        public static final int settings_default_color_confirm=0x7f060002;
    }
    public static final class style {
        public static final int DialogZoom=0x7f070000;
        public static final int DialogZoomAnimation=0x7f070001;
    }
    public static final class xml {
        public static final int myglwallpaper=0x7f050000;
        public static final int pref=0x7f050001;
    }
}
