// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc, a renderer, not served): a plain view that
// reads the document it is given, counts its pages and reports load / page / error events; it draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private OnDrawListener onDrawListener;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(final File file) {
        return new Configurator() {
            @Override
            InputStream open() throws IOException {
                return new FileInputStream(file);
            }
        };
    }

    public Configurator fromStream(final InputStream stream) {
        return new Configurator() {
            @Override
            InputStream open() {
                return stream;
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (onDrawListener != null && pageCount > 0) {
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
        }
    }

    public abstract class Configurator {
        private OnDrawListener onDraw;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private DefaultScrollHandle scrollHandle;
        private int defaultPage;

        abstract InputStream open() throws IOException;

        /** Swipe, direction, double tap, annotations, password and page scrolling: nothing is rendered here. */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * This stub ignores the password, whereas the library uses it to open an encrypted
         * document.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Unlike the library, which decodes on a background task, this stub reads the whole
         * document on the calling thread. It counts pages by matching page dictionaries in the raw
         * bytes.
         */
        public void load() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                InputStream in = open();
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        bytes.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                }
                String text = bytes.toString("ISO-8859-1");
                if (!text.startsWith("%PDF")) {
                    throw new IOException("not a PDF document");
                }
                int pages = 0;
                for (Matcher m = PAGE.matcher(text); m.find(); ) {
                    pages++;
                }
                pageCount = pages;
                currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
                onDrawListener = onDraw;
                if (onLoad != null) {
                    onLoad.loadComplete(pages);
                }
                if (onPageChange != null) {
                    onPageChange.onPageChanged(currentPage, pages);
                }
                if (scrollHandle != null) {
                    scrollHandle.setText(String.valueOf(currentPage + 1));
                }
                invalidate();
            } catch (IOException | RuntimeException e) {
                if (onError != null) {
                    onError.onError(e);
                }
            }
        }
    }
}
