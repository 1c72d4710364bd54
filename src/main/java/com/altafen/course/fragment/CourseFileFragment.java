/*
 * Displays a course handout PDF in a PDFView. On creation it reads the "entity" argument, joins
 * Address.IMAGE_NET with the course's handout path and downloads the result; the body is copied
 * into memory and handed to loadByOnline. getPdfFile is a second path that stores a PDF under
 * external storage, reuses an existing file of the same name, and shows it through loadByFile.
 * Both loaders apply the same viewer settings and differ only in the scroll handle.
 */
package com.altafen.course.fragment;

import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class CourseFileFragment extends BaseFragment {

    private EntityPublic entityPublic;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int initContentView() {
        return R.layout.fragment_course_file;
    }

    @Override
    protected void initComponent() {
        // The "entity" argument must be present with a course, since the handout is read without a
        // null check.
        entityPublic = (EntityPublic) getArguments().getSerializable("entity");
        getPdfInputStream(Address.IMAGE_NET + entityPublic.getCourse().getHandout());
    }

    @Override
    protected void initData() {

    }

    /**
     * Fetches the URL with GET. parseNetworkResponse turns the body into a stream, and onResponse
     * passes that stream to loadByOnline.
     */
    public void getPdfInputStream(String url) {
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        InputStream is = null ;
                        try {
                            is = response.body().byteStream();
                            // Any exception from getting or resetting the stream is swallowed
                            // here, so the copy loop below still runs.
                            is.reset();
                        }catch (Exception e){

                        }
                        // The whole body is copied into memory, so PDFView gets a byte-array
                        // stream that no longer depends on the response. The buffer is 512 bytes:
                        // a 1,300-byte file is read as 512, 512 and 276 bytes, then -1 ends the
                        // loop.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024 / 2];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bos.flush();
                        return new ByteArrayInputStream(bos.toByteArray());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the loading indicator is dismissed and nothing is
                        // displayed.
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // If the fragment has lost its activity by the time the response arrives,
                        // nothing is loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        // This cast matches the ByteArrayInputStream returned by
                        // parseNetworkResponse.
                        loadByOnline((InputStream) response);
                        cancelLoading();
                    }
                });
    }

    /**
     * 下载对应的pdf文件
     */
    public void getPdfFile(String pdfUrl, String pdfName) {
        // An empty name stops here, before any path is built, because the name becomes the file
        // name.
        if (TextUtils.isEmpty(pdfName)) {
            IToast.makeText(getActivity(), "文件名为空");
            return;
        }

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhongqing/pdf/" + pdfName);
        // An existing file of the same name is loaded without any network call, even if pdfUrl now
        // differs.
        if (file.exists()) {
            IToast.makeText(getActivity(), "该文件已下载");
            loadByFile(file);
        } else {
            if (TextUtils.isEmpty(pdfUrl)) {
                IToast.makeText(getActivity(), "下载url不存在");
                return;
            }
            // FileCallBack saves into the same directory that was checked above, so the next call
            // with this name finds the file.
            OkHttpUtils.get().url(pdfUrl).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhongqing/pdf", pdfName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(File response, int id) {
                    IToast.makeText(getActivity(), "下载成功");
                    loadByFile(response);
                }

            });
        }


    }

    /**
     * 加载文件
     */
    public void loadByFile(File file) {
        // Vertical scrolling, swipe paging, double-tap zoom, first page, annotations shown, no
        // password and no scroll handle. The listeners are empty, so load errors and page changes
        // have no effect.
        pdfView.fromFile(file)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                }) // called after document is loaded and starts to be rendered
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    /**
     * 加载网络文件
     */
    public void loadByOnline(InputStream stream) {
        // Same settings as loadByFile, except that a DefaultScrollHandle bound to the activity is
        // attached.
        pdfView.fromStream(stream)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                }) // called after document is loaded and starts to be rendered
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
    }

    @Override
    protected void addListener() {

    }
}
