/*
 * Starts the MIDlet once in a headless MicroEmulator, waits for its canvas to become current, and
 * shares both through static fields that every test uses. One test paints the canvas into an
 * off-screen image and checks the background and picture colours. The other two press twice,
 * expecting each press to stop and rewind the previous player and start a new one.
 */
package grasshopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletTest {
    static Midlet midlet;
    static Midlet.ImageCanvas canvas;

    @BeforeClass
    public static void start() throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "grasshopper.Midlet"});
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        // Polls up to 50 times at 100 ms, about five seconds, for the canvas; if it never appears,
        // the cast below throws.
        for (int i = 0; i < 50 && !(Display.getDisplay(midlet).getCurrent() instanceof Midlet.ImageCanvas); i++)
            Thread.sleep(100);
        canvas = (Midlet.ImageCanvas) Display.getDisplay(midlet).getCurrent();
    }

    @Test
    public void launchShowsPictureCentredOnWhite() {
        // The program's first paint turns on full-screen mode, so the size is read after it.
        canvas.paint(Image.createImage(1, 1).getGraphics());
        int w = canvas.getWidth(), h = canvas.getHeight();
        Image screen = Image.createImage(w, h);
        canvas.paint(screen.getGraphics());
        int[] px = new int[w * h];
        screen.getRGB(px, 0, w, 0, 0, w, h);
        // Index of the centre pixel; with w=240 and h=320 this is 160*240+120 = 38520.
        int centre = h / 2 * w + w / 2;
        // Masking drops the alpha byte so only RGB is compared.
        assertEquals(0xffffff, px[0] & 0xffffff);
        // The 64x64 picture's corners lie 32 pixels around the centre.
        assertEquals(0x00a000, px[centre - 32 * w - 32] & 0xffffff);
        assertEquals(0x00a000, px[centre + 31 * w + 31] & 0xffffff);
    }

    static void assertPlays(Player player) throws InterruptedException {
        // Media time above zero shows playback actually advanced, not just that start was called.
        for (int i = 0; i < 50 && player.getMediaTime() <= 0; i++)
            Thread.sleep(100);
        assertTrue(player.getMediaTime() > 0);
    }

    static void assertEachPressRestarts(Runnable press) throws InterruptedException {
        press.run();
        Player first = midlet.player;
        assertPlays(first);
        press.run();
        // Holding the first player lets this check that the second press rewound it.
        assertEquals(0, first.getMediaTime());
        assertNotSame(first, midlet.player);
        assertPlays(midlet.player);
    }

    @Test
    public void touchPlaysSound() throws InterruptedException {
        assertEachPressRestarts(() -> canvas.pointerPressed(10, 10));
    }

    @Test
    public void keyPlaysSound() throws InterruptedException {
        assertEachPressRestarts(() -> canvas.keyPressed(Canvas.KEY_NUM5));
    }
}
