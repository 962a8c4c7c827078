package stubs.pdf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the native renderer behind android.graphics.pdf.PdfDocument, which Robolectric
 * does not have (there startPage throws "document is closed!"). It keeps the text that each page's
 * Canvas was given, and where, and writes it as a real PDF with PDFBox: one page per finished
 * page, each text at its place in the font size of its Paint. Lines and images are not drawn.
 * Listed as a shadow in robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /** One finished page: its size and the texts drawn on it. */
    private static final class Page {
        final int width;
        final int height;
        final List<ShadowCanvas.TextHistoryEvent> texts = new ArrayList<>();

        Page(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    @RealObject
    private PdfDocument realDocument;

    private PdfDocument.Page currentPage;
    private final List<Page> pages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // A fixed handle where the platform creates a native document; the other methods here
        // ignore it.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
            int contentLeft, int contentTop, int contentRight, int contentBottom) {
        // The page's Canvas releases this handle at finishPage: one of its own, that Robolectric's
        // canvas registered.
        return reflector(CanvasReflector.class).nInitRaster(0);
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        currentPage = reflector(PdfDocumentReflector.class, realDocument).startPage(pageInfo);
        return currentPage;
    }

    @Implementation
    protected void nativeFinishPage(long document) {
        PdfDocument.PageInfo info = currentPage.getInfo();
        Page page = new Page(info.getPageWidth(), info.getPageHeight());
        ShadowCanvas canvas = Shadow.extract(currentPage.getCanvas());
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            page.texts.add(canvas.getDrawnTextEvent(i));
        }
        pages.add(page);
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDDocument pdf = new PDDocument()) {
            for (Page page : pages) {
                PDPage pdfPage = new PDPage(new PDRectangle(page.width, page.height));
                pdf.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(pdf, pdfPage)) {
                    for (ShadowCanvas.TextHistoryEvent text : page.texts) {
                        String shown = printable(text.text);
                        float size = text.paint.getTextSize();
                        float width = font.getStringWidth(shown) / 1000 * size;
                        float x = text.x;
                        if (text.paint.getTextAlign() == Paint.Align.CENTER) {
                            x -= width / 2;
                        } else if (text.paint.getTextAlign() == Paint.Align.RIGHT) {
                            x -= width;
                        }
                        content.beginText();
                        content.setFont(font, size);
                        content.newLineAtOffset(x, page.height - text.y);
                        content.showText(shown);
                        content.endText();
                    }
                }
            }
            pdf.save(out);
        }
    }

    /**
     * Releases nothing, unlike the platform, which frees the native document on close.
     */
    @Implementation
    protected void nativeClose(long document) {
    }

    /** The standard font's encoding has Latin-1 only; other characters print as '?'. */
    private static String printable(String text) {
        StringBuilder shown = new StringBuilder();
        for (char c : text.toCharArray()) {
            shown.append(c < 32 || c > 255 || (c >= 127 && c < 160) ? '?' : c);
        }
        return shown.toString();
    }

    @ForType(PdfDocument.class)
    interface PdfDocumentReflector {
        @Direct
        PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo);
    }

    @ForType(Canvas.class)
    interface CanvasReflector {
        @Static
        long nInitRaster(long bitmapHandle);
    }
}
