// Maintenance helper (not part of the build): writes the placeholder PNGs of the buttons that show
// only an icon (src/main/res/drawable-nodpi). Each is one solid rounded shape in its own colour with
// the button's word cut out of it (DejaVu Sans Bold, the machine's font), so the word stays readable
// when the icon is tinted; a control's two states get two colours. Run: java tools/ButtonPlaceholders.java
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class ButtonPlaceholders {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Font font = Font.createFont(Font.TRUETYPE_FONT,
                new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf")).deriveFont(28f);
        FontRenderContext frc = new FontRenderContext(null, true, true);
        double capHeight = font.createGlyphVector(frc, "H").getOutline().getBounds2D().getHeight();
        String[][] buttons = {
            {"headphones", "Listen", "6A1B9A"}, {"share", "Share", "1565C0"},
            {"bookmarked", "Saved", "2E7D32"}, {"unbookmarked", "Save", "455A64"},
            {"play", "Play", "00695C"}, {"pause", "Pause", "BF360C"},
            {"commenting", "Comments", "4527A0"}, {"font", "Text size", "37474F"},
            {"skip_last", "Restart", "AD1457"}, {"skip_next", "Next", "283593"},
            {"arrow_back", "Back", "424242"},
        };
        for (String[] button : buttons) {
            Shape word = font.createGlyphVector(frc, button[1]).getOutline();
            int width = (int) Math.ceil(word.getBounds2D().getWidth()) + 16, height = 40;
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(Integer.parseInt(button[2], 16)));
            g.fill(new RoundRectangle2D.Double(0, 0, width, height, 16, 16));
            g.setComposite(AlphaComposite.Clear);
            g.translate(8 - word.getBounds2D().getX(), (height + capHeight) / 2);
            g.fill(word);
            g.dispose();
            ImageIO.write(image, "png", new File("src/main/res/drawable-nodpi/" + button[0] + ".png"));
        }
    }
}
