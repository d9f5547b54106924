package grasshopper;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletTest {
    static Midlet midlet;

    @BeforeClass
    public static void start() throws InterruptedException {
        if (midlet != null)
            return;
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "grasshopper.Midlet"});
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() throws InterruptedException {
        for (int i = 0; i < 50 && !(Display.getDisplay(midlet).getCurrent() instanceof Midlet.ImageCanvas); i++)
            Thread.sleep(100);
        return Display.getDisplay(midlet).getCurrent();
    }

    @Test
    public void launchShowsPictureCentredOnWhite() throws InterruptedException {
        Midlet.ImageCanvas canvas = (Midlet.ImageCanvas) current();
        int w = canvas.getWidth(), h = canvas.getHeight();
        Image screen = Image.createImage(w, h);
        canvas.paint(screen.getGraphics());
        int[] centre = new int[1], corner = new int[1];
        screen.getRGB(centre, 0, 1, w / 2, h / 2, 1, 1);
        screen.getRGB(corner, 0, 1, 0, 0, 1, 1);
        assertEquals(0xffffff, corner[0] & 0xffffff);
        assertEquals(0x00a000, centre[0] & 0xffffff);
    }
}
