/*
 * Runs the location classes in turn and prints what they give, with no asserts. Sunset is built
 * for a fixed date. Sunset_Service gets its place from the shadow LocationManager and does its
 * timed work in virtual main-looper time. Wetter reports through its listener, which releases a
 * latch. Each part is stopped before the next starts or at the end.
 */
package de.ralraren.locationbased;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import de.milavel.geraet.EGLRunner;
import de.ralraren.wetterdienst.WetterDienst;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the location package: sunrise and sunset for a place and a date, Sunset_Service
 * with a network fix, and Wetter reading the weather stand-in for that place.
 * Run: mvn -B test -Dtest=ExampleLocation
 */
@RunWith(EGLRunner.class)
public class ExampleLocation {
	@Test
	public void example() throws Exception {
		// Arguments run longitude, latitude, then year, month, day.
		Sunset berlin = new Sunset(13.4, 52.5, 2026, 6, 21);
		System.out.printf("Berlin, 21.6.2026: Aufgang %d:%02d, Untergang %d:%02d (UTC+2)%n",
				berlin.aufgang_stunden, berlin.aufgang_minuten, berlin.untergang_stunden, berlin.untergang_minuten);

		Context context = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(11.6);
		fix.setLatitude(48.1);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The provider is enabled and given a last known fix so the service has a place when it is
		// built.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Sunset_Service service = new Sunset_Service(context, new LocationListener() {
			public void onLocationChanged(Location location) {
				System.out.println("neuer Standort: " + location);
			}
		});
		// Five seconds of main-looper time let the service's timed work run before its fields are
		// printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.printf("Sunset_Service bei %.1f/%.1f: Aufgang %d:%02d, Untergang %d:%02d, Sonnenstand %.1f%n",
				service.sunset.laengengrad, service.sunset.breitengrad, service.sunset.aufgang_stunden,
				service.sunset.aufgang_minuten, service.sunset.untergang_stunden,
				service.sunset.untergang_minuten, service.sunset.sonnenstand);
		service.Destroy();

		WetterDienst dienst = new WetterDienst();
		dienst.Setze_Wetter(11.6, 48.1, "Leichter Regen", 12, "Feuchtigkeit: 80 %", "rain", "Wind: W mit 15 km/h");
		dienst.Als_Proxy_Setzen();
		CountDownLatch gelesen = new CountDownLatch(1);
		Wetter wetter = new Wetter(11.6, 48.1, new Wetter.Wetter_Listener() {
			public void on_Set_Wetter(Wetter.Wetter_details d) {
				System.out.println("Wetter:\n" + d.GetString() + "\nWolken: " + d.Get_Wolken_Status());
				gelesen.countDown();
			}
			public void on_Wetter_Change(Wetter.Wetter_details d) {
			}
			public void on_Wetter_Not_Change(Wetter.Wetter_details d) {
			}
		});
		// The result of await is not checked, so after ten seconds without weather the example
		// goes on and stops everything anyway.
		gelesen.await(10, TimeUnit.SECONDS);
		// The weather thread is told to end and interrupted, then the server is stopped.
		wetter.Beenden();
		wetter.interrupt();
		dienst.Beenden();
	}
}
