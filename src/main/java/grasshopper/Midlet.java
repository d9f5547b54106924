/*
 * Shows an image centered on a white full-screen canvas and plays an MP3 sound whenever the screen
 * is touched or a key is pressed. The canvas stores the image in the MIDlet's shared field and
 * calls playGrass, which replaces the shared player. The previous player is closed before each
 * replay, and destroyApp closes the last one.
 */
package grasshopper;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {
    public Display display;
    public Image image;
    public Player player;

    public void startApp() {
        display = Display.getDisplay(this);
        // startApp also runs on each resume, so every resume builds a new canvas and reloads the
        // image.
        display.setCurrent(new ImageCanvas(this));
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (player != null)
            player.close();
    }

    static class ImageCanvas extends Canvas {
        private final Midlet midlet;

        public ImageCanvas(Midlet midlet) {
            this.midlet = midlet;
            try {
                // A missing or unreadable resource becomes an unchecked exception, so the canvas
                // is never built without its image.
                midlet.image = Image.createImage("/grasshopper.png");
            } catch(IOException e) {
                throw new RuntimeException("Unable to load: " + e);
            }
        }

        public void paint(Graphics g) {
            setFullScreenMode(true);
            // Gray level 255 is white, so the whole canvas is cleared before the image is drawn.
            g.setGrayScale(255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(midlet.image, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
        }

        protected void pointerPressed(int x, int y)
        {
            // Closing first stops any sound still playing, so repeated taps restart it instead of
            // overlapping.
            if (midlet.player != null)
                midlet.player.close();

            midlet.playGrass();
        }

        protected void keyPressed(int keyCode)
        {
            if (midlet.player != null)
                midlet.player.close();

            midlet.playGrass();
        }

    }

    public void playGrass() {
        try
        {
            // Each call builds a fresh player from the resource stream and replaces player, which is
            // why callers close the old one beforehand.
            player = Manager.createPlayer(getClass().getResourceAsStream("/grasshopper.mp3"), "audio/mpeg");
            // Realizing and prefetching first acquires the player's resources, so start can begin
            // playback with less delay.
            player.realize();
            player.prefetch();
            player.start();
        } catch(IOException ioe)
        {
            throw new RuntimeException("Unable to load: " + ioe);
        } catch(MediaException me)
        {
            throw new RuntimeException("Unable to load: " + me);
        }
    }
}
