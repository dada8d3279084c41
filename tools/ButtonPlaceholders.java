// Maintenance helper (not part of the build): writes the placeholder PNGs of the buttons that show
// only an icon (src/main/res/drawable-nodpi). Each is one solid rounded shape in its own colour with
// the button's word cut out of it (DejaVu Sans Bold, the machine's font), so the word stays readable
// when the icon is tinted; a control's two states get two colours. The buttons whose icon is loaded as
// a vector get the same as vector path data (src/main/res/drawable). Run: java tools/ButtonPlaceholders.java
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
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
        // The vectors keep their 24dp square, as their callers size them. The word spans the width and
        // is stretched 1.6 times in height so it still reads at 16-24dp; it is cut out of a
        // rounded band by the even-odd rule (its letters' counters stay filled).
        String[][] vectors = {
            {"annotation_toolbar_close", "Close", "B71C1C"}, {"icon_material_close", "Close", "424242"},
            {"back", "Back", "424242"}, {"back_arrow", "Back", "616161"}, {"bin", "Delete", "C62828"},
            {"calendar", "Date", "00838F"}, {"calender_icon", "Date", "00695C"},
            {"magnifying_glass", "Search", "37474F"},
        };
        for (String[] button : vectors) {
            Shape word = font.createGlyphVector(frc, button[1]).getOutline();
            Rectangle2D bounds = word.getBounds2D();
            double scale = 22 / bounds.getWidth(), height = Math.min(24, bounds.getHeight() * scale * 1.6 + 4);
            AffineTransform fit = AffineTransform.getTranslateInstance(12, 12);
            fit.scale(scale, scale * 1.6);
            fit.translate(-bounds.getCenterX(), -bounds.getCenterY());
            Path2D shape = new Path2D.Double(new RoundRectangle2D.Double(0, 12 - height / 2, 24, height, 4, 4));
            shape.append(word.getPathIterator(fit), false);
            StringBuilder data = new StringBuilder();
            double[] point = new double[6];
            for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
                int segment = it.currentSegment(point);
                data.append("MLQCZ".charAt(segment));
                for (int i = 0; i < new int[] {2, 2, 4, 6, 0}[segment]; i++) {
                    data.append(i == 0 ? "" : i % 2 == 1 ? "," : " ").append(BigDecimal.valueOf(point[i])
                            .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                }
            }
            Files.writeString(Path.of("src/main/res/drawable/" + button[0] + ".xml"),
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<!-- Placeholder written by tools/ButtonPlaceholders.java: \"" + button[1] + "\" cut out of one shape. -->\n"
                    + "<vector xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                    + "    android:width=\"24dp\"\n    android:height=\"24dp\"\n"
                    + "    android:viewportWidth=\"24\"\n    android:viewportHeight=\"24\">\n"
                    + "    <path\n        android:fillColor=\"#FF" + button[2] + "\"\n"
                    + "        android:fillType=\"evenOdd\"\n"
                    + "        android:pathData=\"" + data + "\" />\n</vector>\n");
        }
    }
}
