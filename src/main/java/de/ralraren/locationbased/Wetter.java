/*
 * Fetches the current weather for a coordinate pair as XML over HTTP, keeps it in one reused
 * details object, classifies it by its icon path and reports each result to a listener. The
 * constructor fetches once on the caller's thread, then starts this thread, which loops: refresh,
 * then sleep for the update interval. Each refresh parses the first "current_conditions" element,
 * copies six "data" attributes into the details object and calls CheckWetter. CheckWetter picks an
 * enum value, and Set_Wetter compares it with the stored type to choose one of the three listener
 * callbacks.
 */
package de.ralraren.locationbased;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class Wetter extends Thread{
	//###################################################
	//Wetter Interface
	//###################################################
	public interface Wetter_Listener{
		/**
		 * Called on the first classification of a details object, when its typ is still null; on
		 * the first refresh this runs inside the details constructor, so GetCurrentWetter still
		 * returns null here.
		 */
		void on_Set_Wetter(Wetter_details d);
	    void on_Wetter_Change(Wetter_details d);
	    void on_Wetter_Not_Change(Wetter_details d);
	}
	public enum Wetter_Enum{
		CHANCE_OF_RAIN,
		SUNNY,
		MOSTLY_SUNNY,
		PARTLY_CLOUDLY,
		MOSTLY_CLOUDLY,
		CHANCE_OF_STORM,
		RAIN,
		CHANCE_OF_SNOW,
		CLOUDY,
		MIST,
		STORM,
		THUNDERSTORM,
		CHANCE_OF_TSTORM,
		SLEET,
		SNOW,
		ICY,
		DUST,
		FOG,
		SMOKE,
		HAZE,
		FLURRIES
	}
	/**
	 * Coarser cloud levels that Get_Wolken_Status derives from Wetter_Enum.
	 */
	public enum WolkenStatus{
		KLAR,
		LEICHT_BEWOELKT,
		BEWOELKT,
		STARK_BEWOELKT
	}
	
	
	//###################################################
	//Wetter Variablen
	//###################################################
	String google_url = "http://www.google.de/ig/api?weather=,,,";
	/**
	 * Holds "latitude,longitude" as integer micro-degrees and is appended to google_url after its
	 * three commas.
	 */
	public String	location			= "";
	/**
	 * Set only by the constructor; SetLocation does not update this or breitengrad, so GetString
	 * shows the constructor's values.
	 */
	public double	laengengrad		= 0.0;
	public double	breitengrad		= 0.0;
	public URL 		weather_url		= null;
	Document 		doc				= null;
	Wetter_Listener mListener		= null;
	/**
	 * Volatile so that Beenden, called from another thread, is seen by the loop in run.
	 */
	volatile boolean runing			= true;
	/**
	 * Null until the first successful refresh; afterwards the same object is updated in place.
	 */
	Wetter_details  current_Wetter	= null;
	/**
	 * Sleep time between refreshes in milliseconds; 600000 ms is 10 minutes.
	 */
	public long aktualisierungsinterwall = 600000;
	
	//###################################################
	//Wetter Konstruktor
	//###################################################
	public Wetter(double laengengrad, double breitengrad,Wetter_Listener Listener){
		mListener=Listener;
		// Builds the URL and fetches and parses once on the calling thread, before the worker
		// thread starts.
		SetLocation(laengengrad, breitengrad);
		this.laengengrad=laengengrad;
		this.breitengrad=breitengrad;
		Log.i("MMA","WetterApp Initialisiert");
		// From here on run refreshes the weather on the new thread, so listener callbacks come
		// from that thread.
		start();
		Log.i("MMA","WetterService gestartet");
	}
	//###################################################
	//Thread Stuff
	//###################################################
	@Override
	public void run() {
		// After Beenden the loop only ends once the current sleep finishes, so stopping can take
		// up to one full interval.
		while (runing) {
			Log.i("MMA","WetterService run()");
			Wetter_Aktualisieren();
			try {
				// The interval is read again on each pass, so a new value from
				// SetAktualisierungsInterwall applies from the next sleep on.
				Thread.sleep(aktualisierungsinterwall);//10min
			} catch (InterruptedException e) {
				// An interrupt only cuts the sleep short; the loop goes on while runing is true.
				e.printStackTrace();
			}
		}		
	}
	public void SetAktualisierungsInterwall(long time){
		aktualisierungsinterwall=time;
	}
	public void Beenden(){
		runing=false;
	}
	//###################################################
	//Setzt die Location von Laengengrad und Breitengrad
	//###################################################
	public void SetLocation(double laengengrad, double breitengrad){
		// Multiplies by one million and truncates toward zero; for example breitengrad 52.5 and
		// laengengrad 13.25 give location "52500000,13250000", with latitude first.
		String laenge = String.valueOf((int) (laengengrad*1E6));
		String breite = String.valueOf((int) (breitengrad*1E6));
	
		this.location=breite + "," + laenge;

		Create_Weather_Url();
		// Fills doc but does not parse it into current_Wetter; only Wetter_Aktualisieren does
		// that.
		Connect_To_Google_Weather_Service();
		
	}
	//###################################################
	//Wetter_url wird erstellt mit Hilfe des Laengengrads
	//und des Breitengrads
	//###################################################
	private void Create_Weather_Url(){
		// If the URL is malformed, weather_url keeps its previous value, null on the first call.
		try {
			weather_url = new URL(google_url + location);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	//###################################################
	//Verbindet mit dem Wetter Service von Google
	//###################################################
	private void Connect_To_Google_Weather_Service(){
		try {
			// Reset first, so that a failed fetch or parse leaves doc null rather than keeping an
			// older document.
			doc =null;
			InputStream is = weather_url.openStream();
			try {
				DocumentBuilderFactory factory =  DocumentBuilderFactory.newInstance();
				// Entity references stay as nodes in the tree and are not replaced by their text.
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.parse(is);
			} finally {
				// Closes the stream whether or not parsing threw.
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	//###################################################
	//Wetter wird mit Hilfe des neuen Weather xmls actualisiert
	//###################################################
	public void Wetter_Aktualisieren(){	
		// Any failure, including a null doc or a missing element, ends in the catch below and
		// leaves current_Wetter unchanged.
		try {
			Connect_To_Google_Weather_Service();

			Element root = doc.getDocumentElement();
			// Only the first "weather" element and its first "current_conditions" child are used.
			Element weather_obj = (Element) root.getElementsByTagName("weather").item(0);
			Element current_conditions_obj = (Element) weather_obj.getElementsByTagName("current_conditions").item(0);
				
			Refresh_CurrentWetter(current_conditions_obj);
			Log.i("MMA","WetterApp Aktualisiert");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("MMA","WetterApp Aktualisierung fehlgeschlagen");
		}
	}
	//###################################################
	//CurrentWetter wird z.b. bei abfragen aktualisiert
	//###################################################
	private void Refresh_CurrentWetter(Element current_conditions_obj){
		// Order matches the Wetter_details parameters: description, Fahrenheit, Celsius, humidity,
		// icon path, wind.
		String[] tags = {"condition", "temp_f", "temp_c", "humidity", "icon", "wind_condition"};
		String[] d = new String[tags.length];
		// Each value is the "data" attribute of the first element with that tag; a missing element
		// or attribute throws, and Wetter_Aktualisieren catches it.
		for (int x = 0; x < tags.length; x++)
			d[x] = ((Element)current_conditions_obj.getElementsByTagName(tags[x]).item(0)).getAttributeNode("data").getNodeValue();
		//vorhandene Details werden aktualisiert, damit eine Aenderung gemeldet wird
		if(current_Wetter == null)
			current_Wetter= new Wetter_details(d[0], d[1], d[2], d[3], d[4], d[5]);
		else
			current_Wetter.Refresh_Wetter_Details(d[0], d[1], d[2], d[3], d[4], d[5]);
	}
	//###################################################
	//Guckt ob das Wetter sich geaendert hat
	//###################################################
	private void CheckWetter(Wetter_details d) {
		// Exact string match on the icon path; any path not listed below, including an empty one,
		// is classed as SUNNY.
		if (d.icon_data.equals("/ig/images/weather/chance_of_rain.gif"))
			Set_Wetter(d,Wetter_Enum.CHANCE_OF_RAIN);
		else if (d.icon_data.equals("/ig/images/weather/sunny.gif"))
			Set_Wetter(d,Wetter_Enum.SUNNY);
		else if (d.icon_data.equals("/ig/images/weather/mostly_sunny.gif"))
			Set_Wetter(d,Wetter_Enum.MOSTLY_SUNNY);
		else if (d.icon_data.equals("/ig/images/weather/partly_cloudy.gif"))
			Set_Wetter(d,Wetter_Enum.PARTLY_CLOUDLY);
		else if (d.icon_data.equals("/ig/images/weather/mostly_cloudy.gif"))
			Set_Wetter(d,Wetter_Enum.MOSTLY_CLOUDLY);
		else if (d.icon_data.equals("/ig/images/weather/chance_of_storm.gif"))
			Set_Wetter(d,Wetter_Enum.CHANCE_OF_STORM);
		else if (d.icon_data.equals("/ig/images/weather/rain.gif"))
			Set_Wetter(d,Wetter_Enum.RAIN);
		else if (d.icon_data.equals("/ig/images/weather/chance_of_snow.gif"))
			Set_Wetter(d,Wetter_Enum.CHANCE_OF_SNOW);
		else if (d.icon_data.equals("/ig/images/weather/cloudy.gif"))
			Set_Wetter(d,Wetter_Enum.CLOUDY);
		else if (d.icon_data.equals("/ig/images/weather/mist.gif"))
			Set_Wetter(d,Wetter_Enum.MIST);
		else if (d.icon_data.equals("/ig/images/weather/storm.gif"))
			Set_Wetter(d,Wetter_Enum.STORM);
		else if (d.icon_data.equals("/ig/images/weather/thunderstorm.gif"))
			Set_Wetter(d,Wetter_Enum.THUNDERSTORM);
		else if (d.icon_data.equals("/ig/images/weather/chance_of_tstorm.gif"))
			Set_Wetter(d,Wetter_Enum.CHANCE_OF_TSTORM);
		else if (d.icon_data.equals("/ig/images/weather/sleet.gif"))
			Set_Wetter(d,Wetter_Enum.SLEET);
		else if (d.icon_data.equals("/ig/images/weather/snow.gif"))
			Set_Wetter(d,Wetter_Enum.SNOW);
		else if (d.icon_data.equals("/ig/images/weather/icy.gif"))
			Set_Wetter(d,Wetter_Enum.ICY);
		else if (d.icon_data.equals("/ig/images/weather/dust.gif"))
			Set_Wetter(d,Wetter_Enum.DUST);
		else if (d.icon_data.equals("/ig/images/weather/fog.gif"))
			Set_Wetter(d,Wetter_Enum.FOG);
		else if (d.icon_data.equals("/ig/images/weather/smoke.gif"))
			Set_Wetter(d,Wetter_Enum.SMOKE);
		else if (d.icon_data.equals("/ig/images/weather/haze.gif"))
			Set_Wetter(d,Wetter_Enum.HAZE);
		else if (d.icon_data.equals("/ig/images/weather/flurries.gif"))
			Set_Wetter(d,Wetter_Enum.FLURRIES);
		else 
			Set_Wetter(d,Wetter_Enum.SUNNY);
	}
	//###################################################
	//Setzt das Wetter och -> setzt typ
	//###################################################
	public void Set_Wetter(Wetter_details d,Wetter_Enum aktuelles_Wetter) {
		// The details object's typ is the previous classification, so the callback chosen here
		// depends on reusing that object across refreshes.
		if(d.typ == null){
			d.typ=aktuelles_Wetter;
			mListener.on_Set_Wetter(d);
		}else{
			// Enum values are singletons, so != compares by identity; the same type twice in a row
			// gives on_Wetter_Not_Change.
			if(d.typ != aktuelles_Wetter){
				d.typ=aktuelles_Wetter;
				mListener.on_Wetter_Change(d);
			}else
				mListener.on_Wetter_Not_Change(d);
		}
	}
	/**
	 * May return null before the first successful refresh.
	 */
	public Wetter_details GetCurrentWetter(){
		return current_Wetter;
	}
	//###################################################
	//Alle Wetter infos
	//###################################################
	public class Wetter_details{
		/**
		 * Null until CheckWetter has run once for this object, which happens before the
		 * constructor returns.
		 */
		public Wetter_Enum typ = null;
		
		String beschreibung = "";
		String temp_f = "";
		String temp_c="";
		String feuchtigkeit = "";
		String icon_data="";
		String wind = "";
		
		public Wetter_details(String beschreibung,String temp_f,String temp_c,String feuchtigkeit,String icon_data,String wind){
			this.beschreibung=beschreibung;
			this.temp_f=temp_f;
			this.temp_c=temp_c;
			this.feuchtigkeit=feuchtigkeit;
			this.icon_data=icon_data;
			this.wind = wind;
			
			// Classifies right away, so creating a details object calls the listener.
			CheckWetter(this);
		}
		
		public void Refresh_Wetter_Details(String beschreibung,String temp_f,String temp_c,String feuchtigkeit,String icon_data,String wind){
			this.beschreibung=beschreibung;
			this.temp_f=temp_f;
			this.temp_c=temp_c;
			this.feuchtigkeit=feuchtigkeit;
			this.icon_data=icon_data;
			this.wind = wind;
			// Reclassifies after the new values are stored; Set_Wetter compares against the typ
			// left by the previous call.
			CheckWetter(this);
		}
		
		public String GetString(){
			// Also includes the outer object's coordinates and request URL.
			return "" +
					"Beschreibung:\t" + beschreibung + "\n" +
					"Fahrenheit:\t"+ temp_f +"\n"+
					"Grad Cels.:\t"+ temp_c +"\n"+
					"Feuchtigkeit:\t"+ feuchtigkeit + "\n"+
					"icon data:\t"+ icon_data + "\n"+
					"wind:\t\t"+ wind + "\n"+
					"Typ:\t"+ typ + "\n"+
					"L\u00e4nge:\t"+ laengengrad + "\n"+			
					"Breite:\t"+ breitengrad + "\n"+	
					"url: "+ weather_url. toString()
					;
			
		}
		/**
		 * Reads the outer current_Wetter, not this object's own typ.
		 */
		public WolkenStatus Get_Wolken_Status(){
			if(current_Wetter != null){
				// Sunny types count as clear; for example CLOUDY gives BEWOELKT, and any type not
				// listed (such as FOG or MIST) gives LEICHT_BEWOELKT.
				if(current_Wetter.typ == Wetter_Enum.SUNNY || current_Wetter.typ == Wetter_Enum.MOSTLY_SUNNY)
					return WolkenStatus.KLAR; 
				else if(current_Wetter.typ == Wetter_Enum.PARTLY_CLOUDLY ||current_Wetter.typ == Wetter_Enum.CHANCE_OF_RAIN||current_Wetter.typ == Wetter_Enum.CHANCE_OF_SNOW)
					return WolkenStatus.LEICHT_BEWOELKT;
				else if(current_Wetter.typ == Wetter_Enum.MOSTLY_CLOUDLY ||current_Wetter.typ == Wetter_Enum.CLOUDY||current_Wetter.typ == Wetter_Enum.SNOW||current_Wetter.typ == Wetter_Enum.RAIN)
					return WolkenStatus.BEWOELKT;
				else if(current_Wetter.typ == Wetter_Enum.CHANCE_OF_TSTORM ||current_Wetter.typ == Wetter_Enum.FLURRIES||current_Wetter.typ == Wetter_Enum.CHANCE_OF_STORM||current_Wetter.typ == Wetter_Enum.THUNDERSTORM||current_Wetter.typ == Wetter_Enum.SLEET||current_Wetter.typ == Wetter_Enum.STORM)
					return WolkenStatus.STARK_BEWOELKT;
				else 
					return WolkenStatus.LEICHT_BEWOELKT;
			}else{
				// With no weather loaded yet, the medium level LEICHT_BEWOELKT is returned.
				return WolkenStatus.LEICHT_BEWOELKT;
			}
		}
	}
}
