// Stand-in for barteksc android-pdf-viewer's PDFView (not served; a renderer is not rebuilt): shows the loaded document's page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Unlike the library, whose load renders the pages, this stub only sets a line of text giving
     * the page count or saying the file could not be read.
     */
    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    private int countPages(byte[] bytes) {
        Matcher m = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (m.find()) count++;
        if (count > 0) return count;
        // Page objects hidden in compressed object streams: ask the platform renderer.
        try {
            File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                count = renderer.getPageCount();
                renderer.close();
            } finally {
                file.delete();
            }
        } catch (Throwable e) {
            count = 0;
        }
        return count;
    }

    public class Configurator {
        private final byte[] bytes;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public void load() {
            int pages = bytes == null ? 0 : countPages(bytes);
            setText(pages > 0 ? "PDF: " + pages + " pages" : "PDF could not be read");
        }
    }
}
