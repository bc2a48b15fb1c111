/*
 * Shows a cached splash image as a view background and refreshes that cache in the background.
 * setImage reads the image URL last saved in default SharedPreferences under SPLASH_IMG_URL and
 * looks for a file in the splash directory named by the Base64 form of that URL; each of its
 * branches then calls obtainSplashInfo. obtainSplashInfo fetches placard JSON on a new thread and
 * emits the first SplashAd picUrl. downloadImgAction downloads that URL if it is not cached, and
 * obtainSplashInfoObserver saves the new URL and deletes the old file. A newly fetched image is
 * therefore shown by a later setImage call, not the current one.
 */
package com.lordalia.ysdk.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lordalia.analysis.security.Base64Coder;
import com.lordalia.ysdk.utils.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashLoader {
    /**
     * obtainSplashInfo appends a gameId parameter and an optional channel parameter to this
     * endpoint.
     */
    private static final String splashInfoUrl = "http://api.example/wshouyou/placardAction_getPlacardDetail";

    private Context context;
    /**
     * Directory "<rootPath>/splash" holding cached images, each named by the Base64 encoding of
     * its URL.
     */
    private final String path;
    /**
     * Only the first getInstance call's context and path are used; later arguments are ignored.
     */
    private static SplashLoader instance;
    /**
     * Set by setImage; the observer compares a newly fetched URL against it to decide whether to
     * replace the cache.
     */
    private String current_splash_img_url;
    /**
     * Assigned in setImage; if it is still null, the observer cannot save a new URL.
     */
    private SharedPreferences defaultSharedPreferences;

    private SplashLoader(Context context, String rootPath) {
        this.path = rootPath + File.separator + "splash";
        this.context = context;
    }


    public static SplashLoader getInstance(Context context, String path) {
        if (instance == null) {
            instance = new SplashLoader(context, path);
        }
        return instance;
    }


    /**
     * Returns true only when a cached image was set as the background; false means no background
     * was set on this call.
     */
    public boolean setImage(View relative_layout, String gameID, String channel) {
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        current_splash_img_url = defaultSharedPreferences.getString("SPLASH_IMG_URL", null);
        LOG.hzw("current_splash_img_url-->" + current_splash_img_url);

        //第一次加载，或者已经没有文件缓存的情况
        if (TextUtils.isEmpty(current_splash_img_url)) {
            // No saved URL means nothing can be shown yet; the fetch lets a later call display the
            // image.
            obtainSplashInfo(gameID, channel);
            return false;
        } else {
            //检查缓存文件是否存在并且完整
            File imgFileRoot = new File(path);
            // Naming matches downloadImgAction, so a URL always maps to the same file.
            File imgFile = new File(imgFileRoot, Base64Coder.encodeString(current_splash_img_url));
            LOG.hzw("imgFile-->" + imgFile.getAbsolutePath());
            LOG.hzw("imgFile.exists()-->" + imgFile.exists());
            LOG.hzw("imgFile.isFile()-->" + imgFile.isFile());
            LOG.hzw("imgFile.length()-->" + imgFile.length());

            // The length check rejects the empty placeholder that downloadImgAction creates before
            // the download has written any bytes.
            if (!imgFile.exists() || !imgFile.isFile() || imgFile.length() <= 0) {
                obtainSplashInfo(gameID, channel);
                return false;
            } else {
                long startTime = System.currentTimeMillis();
                Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bm);
                relative_layout.setBackgroundDrawable(bitmapDrawable);
                long stopTime = System.currentTimeMillis();
                LOG.hzw("设置服务器闪屏耗时-->" + (stopTime - startTime));
                // Refreshes even after showing the cached image, so a changed URL on the server is
                // picked up for the next call.
                obtainSplashInfo(gameID, channel);
                return true;
            }
        }
    }

    private OkHttpClient mOkHttpClient;

    {
        // Runs before the constructor body; one client serves both the info request and the image
        // downloads.
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * 获取闪屏的信息
     */
    private void obtainSplashInfo(String gameID, String channel) {
        LOG.hzw("obtainSplashInfo");
        StringBuilder urlBuilder = new StringBuilder(splashInfoUrl);
        if (TextUtils.isEmpty(gameID)) {
            // An empty gameID falls back to 3; for example gameID "" and channel "abc" give
            // "?gameId=3&channel=abc". Values are appended without encoding.
            urlBuilder.append("?gameId=" + 3);
        } else {
            urlBuilder.append("?gameId=" + gameID);
        }
        if (!TextUtils.isEmpty(channel)) {
            urlBuilder.append("&channel=" + channel);
        }
        // In RxJava 1 the subscribeOn closest to the source wins, so the request runs on a new
        // thread. With no observeOn, downloadImgAction and the observer also run on that thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Request.Builder builder = new Request.Builder().url(urlBuilder.toString());
                builder.method("GET", null);
                final Request request = builder.build();
                LOG.hzw("url:" + urlBuilder.toString());
                Call call = mOkHttpClient.newCall(request);
                Response response;
                try {
                    // This is a blocking call, which is acceptable only because it runs on the
                    // background thread.
                    response = call.execute();
                    String jsonDataStr = response.body().string();
                    if (!TextUtils.isEmpty(jsonDataStr)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonDataStr);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.optString("status");
                                // A missing status or one other than success skips this block and
                                // falls through to the generic error below.
                                if ("success".equals(status) && jsonObject.has("placards")) {

                                    JSONArray placards = jsonObject.optJSONArray("placards");
                                    JSONObject data;
                                    if (placards.length() > 0) {
                                        for (int i = 0; i < placards.length(); i++) {
                                            data = placards.getJSONObject(i);
                                            if (data.has("type") && data.optString("type").equalsIgnoreCase("SplashAd")) {
                                                if (data.has("picUrl")) {
                                                    // Only the first SplashAd placard with a picUrl is
                                                    // emitted, and the method returns without calling
                                                    // onCompleted.
                                                    subscriber.onNext(data.optString("picUrl"));
                                                    return;
                                                }
                                            }
                                        }
                                    } else {
                                        //没有闪屏数据，则清空保存过的缓存文件
                                        File imgFileRoot = new File(path);
                                        // An empty placards array clears the cache: each file is
                                        // renamed to a temp_<millis> name and then deleted.
                                        // SPLASH_IMG_URL is not cleared, so the next setImage
                                        // finds no file and fetches again.
                                        if (imgFileRoot.exists() && imgFileRoot.isDirectory()) {
                                            File[] files = imgFileRoot.listFiles();
                                            for (File file : files) {
                                                if (file.isFile()) {
                                                    File tempFile = new File(imgFileRoot, "temp_" + System.currentTimeMillis());
                                                    try {
                                                        tempFile.createNewFile();
                                                        file.renameTo(tempFile);
                                                        tempFile.delete();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Also reached when placards is non-empty but no entry is a
                                    // SplashAd with a picUrl, in which case nothing is emitted.
                                    subscriber.onCompleted();
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                            return;
                        }
                    }
                    // Reached for an empty body, a missing status, or a status other than success.
                    subscriber.onError(new Exception("服务器返回数据错误"));
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).doOnNext(downloadImgAction).subscribeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(obtainSplashInfoObserver);
    }

    /**
     * Receives each emitted URL after downloadImgAction has run for it, and only logs completion
     * and errors.
     */
    private Observer<String> obtainSplashInfoObserver = new Observer<String>() {
        @Override
        public void onCompleted() {
            LOG.hzw("obtain splash info onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            LOG.hzw("obtain splash info onError");
            e.printStackTrace();
        }

        @Override
        public void onNext(String newImgUrl) {
            LOG.hzw("obtain splash info onNext-->" + newImgUrl);
            // The cache is replaced only when the new URL is non-empty and differs from the one
            // read by setImage. The new URL is saved even while its download is still in flight;
            // setImage's length check covers the interval until the file is written.
            if (!TextUtils.isEmpty(newImgUrl) && !newImgUrl.equals(current_splash_img_url)) {
                if (defaultSharedPreferences != null) {
                    defaultSharedPreferences.edit().putString("SPLASH_IMG_URL", newImgUrl).apply();
                }
                // Deletes the previous image file so the old URL's cache does not remain beside
                // the new one.
                if (!TextUtils.isEmpty(current_splash_img_url)) {
                    File currentFile = new File(new File(path), Base64Coder.encodeString(current_splash_img_url));
                    if (currentFile.exists()) {
                        currentFile.delete();
                    }
                }
            }
        }
    };

    /**
     * 下载图片的Action
     */
    private Action1<String> downloadImgAction = new Action1<String>() {
        @Override
        public void call(String imgUrl) {

            LOG.hzw("loadSplashAction1 -- call-->" + imgUrl);
            File file = new File(path, Base64Coder.encodeString(imgUrl));

            // Skips downloading when a non-empty file for this URL already exists.
            if (!file.exists() || file.length() <= 0) {
                if (!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists() || !file.isFile()) {
                    try {
                        // Creates an empty placeholder, which setImage ignores because its length
                        // is zero.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Request request = new Request.Builder().url(imgUrl).build();
                Call call = mOkHttpClient.newCall(request);

                // The download is asynchronous, so this action returns before the file is written.
                // onFailure does nothing, which leaves the placeholder empty so a later refresh
                // downloads it again.
                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            // A non-2xx status is treated as failure and handled by the catch
                            // block below.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            LOG.hzw("文件下载成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Removes a partly written file so setImage never shows it and the
                            // next refresh downloads it again.
                            file.delete();
                            LOG.hzw("文件下载失败");
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                }
                            }
                        }

                    }
                });
            }
        }
    };

}
