package de.milavel.s.albom.a1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import de.milavel.geraet.EGLRunner;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start of the settings screen: opens it as the host does and saves what the screen shows as
 * target/settings.png. Run: mvn -B test -Dtest=StartSettings
 */
@RunWith(EGLRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSettings {
	@Test
	public void start() throws Exception {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		View screen = settings.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes
		// draw() paint real pixels.
		Bitmap bild = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bild));
		// The path is relative to the working directory; under Maven that is the project root,
		// where target exists.
		try (FileOutputStream out = new FileOutputStream("target/settings.png")) {
			bild.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
