/*
 * Runs a polling loop that sends images left in the cache "image" folder to a face-detection
 * endpoint and reports finished names through MoodResultListener. Each pass takes the first
 * waiting image, saves a compressed copy into the "density" folder, deletes the original and
 * uploads the copy. The reply's smile value is folded into the DouInfoBean record named by the
 * file-name prefix, and the copy is deleted before the next pass. With no image waiting, the
 * handler checks every record every two seconds and finishes any whose time window has run out.
 * Clients bind through MoodBinder and call setListener; until then no completion is reported.
 */
package com.seldania.foryou.chat.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.seldania.foryou.bean.MoodBean;
import com.seldania.foryou.chat.Constant;
import com.seldania.foryou.chat.util.ImageUtil;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.FileUtil;
import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.dao.DouInfoBean;
import com.hyphenate.easeui.dao.DouInfoBeanDao;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;

public class MoodService extends Service {

    /**
     * Per-name records: result keeps the highest smile value seen and count the uploads still
     * owed, both stored as strings, alongside a start time and a time window.
     */
    private DouInfoBeanDao douInfoBeanDao;
    /**
     * Holds in-flight upload subscriptions so onDestroy can cancel them.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set by a bound client; while null, sendMoodInfo skips its record update and no completion is
     * reported.
     */
    private MoodResultListener listener;
    /**
     * Absolute path of the "density" cache folder, where compressed copies wait to be uploaded and
     * are then deleted.
     */
    private String image_url;
    /**
     * Absolute path of the "image" cache folder; only the first listed entry is taken on each
     * pass.
     */
    private String originalPath;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every one of them hands back this same service
        // instance.
        return new MoodBinder();
    }


    public class MoodBinder extends Binder {
        public MoodService getService() {
            return MoodService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        douInfoBeanDao = DaoHelper.getDaoSession().getDouInfoBeanDao();
        compositeDisposable = new CompositeDisposable();
        originalPath = FileUtil.getCacheDir() + File.separator + "image";
        if (!FileUtil.isFileExist(originalPath)) {
            File file = new File(originalPath);
            file.mkdirs();
        }
        image_url = FileUtil.getCacheDir() + File.separator + "density";
        if (!FileUtil.isFileExist(image_url)) {
            File file = new File(image_url);
            file.mkdirs();
        }
        // Starts the loop at once, either processing a waiting image or scheduling the first
        // two-second poll.
        getFilesList();

    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued polls; each poll schedules the next one, so without this the loop would
        // keep running after destruction.
        handler.removeCallbacksAndMessages(null);
        // Cancelling in-flight uploads stops their callbacks, whose onError would otherwise
        // restart the loop.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
            compositeDisposable.dispose();
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * Every pass starts here; finished uploads, failed uploads and the empty-table check all
     * return to this method.
     */
    private void getFilesList() {
        boolean hasOriginal = hasFile(originalPath);
        if (hasOriginal) {
            getOriginalMoodData();
        } else {
            // Message 1 carries no data; handleMessage ignores its what value and only rechecks
            // the folder.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * With no image waiting, every stored record is checked. An empty table falls back to
     * getFilesList, which reschedules.
     */
    private void sendResultNoNormal() {
        QueryBuilder<DouInfoBean> douInfoBeanQueryBuilder = douInfoBeanDao.queryBuilder();
        List<DouInfoBean> list = douInfoBeanQueryBuilder.list();
        if (list != null && list.size() > 0) {
            for (DouInfoBean douInfoBean : list) {
                // sendMoodInfo queues the next poll; only the last record's stays queued
                handler.removeCallbacksAndMessages(null);
                sendMoodInfo(douInfoBean);
            }
        } else {
            getFilesList();
        }
    }

    private void sendMoodInfo(DouInfoBean douInfoBean) {
        // Example: startTime 1000 and totaLTime 60000 mean the record is finished from wall-clock
        // time 61000 ms on, provided its count is still above zero.
        long startTime = douInfoBean.getStartTime();
        long totaLTime = douInfoBean.getTotaLTime();
        String count = douInfoBean.getCount();
        if ((System.currentTimeMillis() - startTime >= totaLTime) && Integer.valueOf(count) > 0) {
            if (listener != null) {
                // Marks the record finished with result "99" and count "0", so this check no
                // longer fires for it, and isSendMessage would take the count to -1 rather than 0.
                douInfoBeanDao.update(new DouInfoBean(douInfoBean.get_id(), douInfoBean.getName(), "99", "0", douInfoBean.getStartTime(), douInfoBean.getTotaLTime()));
                listener.moodRequestData(douInfoBean.getName());
            }
        }
        // Reschedules the poll whether or not the record finished, so the loop keeps running.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the service; polls and the listener calls they trigger happen on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isStart = hasFile(originalPath);
            if (isStart) {
                // Clears other queued polls so only the upload chain drives the loop until it
                // returns to getFilesList.
                handler.removeCallbacksAndMessages(null);
                getOriginalMoodData();
            } else {
                sendResultNoNormal();
            }
        }
    };


    private void getOriginalMoodData() {

        //取图像
        File file = new File(originalPath);
        // Callers reach this only after hasFile found at least one entry, which taking element 0
        // relies on.
        File[] filesArr = file.listFiles();
        //去文件列表中FILE
        File firstFile = filesArr[0];//只去第一个
        //压缩图像

        Bitmap value = ImageUtil.getBitmap(firstFile.getAbsolutePath(), 320, 480);
        Bitmap quality_bitmap = ImageUtil.compressByQuality(value, 50, true);// 0-100
        // The copy keeps the original file name, which dealWithMoodData later parses for the
        // record key.
        ImageUtil.save(quality_bitmap, new File(image_url, firstFile.getName()), Bitmap.CompressFormat.PNG);
        File deletefile = new File(firstFile.getAbsolutePath());
        if (firstFile.exists() && firstFile.isFile()) {
            // The original is deleted before the upload, so a failed upload never retries this
            // image.
            deletefile.delete();
        }
        getCompressedImagePath(firstFile.getName());
    }

    private void getCompressedImagePath(String name) {
        //取刚压缩的图像
        File compressedFile = new File(image_url, name);
        String image_compressed_url = compressedFile.getAbsolutePath();
        // Passes the full path, used for the upload and the later deletion, and the bare name,
        // used for the record key.
        getModeData(image_compressed_url, compressedFile.getName());
    }

    public interface MoodResultListener {
        void moodRequestData(String ivkeys);
    }

    /**
     * Call after binding; a later call redirects completions, and null stops them.
     */
    public void setListener(MoodResultListener listener) {
        this.listener = listener;
    }


    /**
     * The originalPath parameter is the compressed copy's path and hides the field of the same
     * name.
     */
    private void getModeData(final String originalPath, final String name) {
        File file = new File(originalPath);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                );
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("image_file", file.getName(), requestFile);
        // The request runs on the io scheduler and its callbacks on the main thread, the thread
        // the listener is also called on from the handler.
        RetrofitController.getInstance().faceDetail(Constant.FACE_URL, part).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoodBean>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull MoodBean moodBean) {
                        dealWithMoodData(moodBean, originalPath, name);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the compressed copy stays in the density folder and no record
                        // changes; the loop moves on to the next image.
                        compositeDisposable.delete(disposable);
                        getFilesList();
                    }

                    @Override
                    public void onComplete() {
                        compositeDisposable.delete(disposable);
                    }
                });

    }

    private void deleteImage(String url) {
        File deletefile = new File(url);
        if (deletefile.exists() && deletefile.isFile()) {
            deletefile.delete();
        }
        getFilesList();
    }

    private void dealWithMoodData(MoodBean moodBean, String orginalPath, String name) {
        // Example: name "abc_42.png" gives fileDealName "abc_42" and key "abc"; the name must
        // contain a dot and, before it, an underscore.
        String fileDealName = name.substring(0, name.lastIndexOf("."));
        String ivkeys = fileDealName.substring(0, fileDealName.indexOf("_"));
        // Every branch ends in deleteImage, which removes the copy and starts the next pass;
        // missing data is counted as a smile value of 0.0.
        if (moodBean == null) {
            sendMessgeFailed(ivkeys);
            deleteImage(orginalPath);
        } else {
            String error_message = moodBean.error_message;
            if (!TextUtils.isEmpty(error_message)) {
                sendMessgeFailed(ivkeys);
                deleteImage(orginalPath);
            } else {
                List<MoodBean.ModeFaces> faces = moodBean.faces;
                if (faces != null && faces.size() > 0) {
                    // Only the first detected face is read.
                    MoodBean.ModeFaces firstFace = faces.get(0);
                    MoodBean.Attributes attributes = firstFace.attributes;
                    if (attributes == null) {
                        sendMessgeFailed(ivkeys);
                        deleteImage(orginalPath);
                    } else {
                        MoodBean.Smile smile = attributes.smile;
                        if (smile == null) {
                            sendMessgeFailed(ivkeys);
                            deleteImage(orginalPath);
                        } else {
                            double smileValue = smile.value;
                            boolean sendmessageState = isSendMessage(ivkeys, smileValue);
                            if (sendmessageState) {
                                if (listener != null) {
                                    listener.moodRequestData(ivkeys);
                                }
                            }
                            deleteImage(orginalPath);
                        }
                    }
                } else {
                    sendMessgeFailed(ivkeys);
                    deleteImage(orginalPath);
                }
            }
        }
    }

    private void sendMessgeFailed(String ivkeys) {
        // A failed read still uses up one owed upload; 0.0 leaves any non-negative stored result
        // unchanged.
        boolean sendMessage = isSendMessage(ivkeys, 0.0);
        if (sendMessage) {
            if (listener != null) {
                listener.moodRequestData(ivkeys);
            }
        }
    }

    /**
     * Finds the first record whose name equals the key, saves the larger of its result and value,
     * lowers its count by one, and returns true only when the count reaches exactly 0. Example:
     * result "12.5", count "1" and value 30.0 are saved as "30.0" and "0" and give true; with
     * count "3" it saves "2" and gives false. With no matching record it returns false and changes
     * nothing.
     */
    private boolean isSendMessage(String name, double value) {
        QueryBuilder<DouInfoBean> douInfoBeanQueryBuilder = douInfoBeanDao.queryBuilder();
        List<DouInfoBean> list = douInfoBeanQueryBuilder.where(DouInfoBeanDao.Properties.Name.eq(name)).build().list();
        if (list != null && list.size() > 0) {
            DouInfoBean douInfoBean = list.get(0);
            String result = douInfoBean.getResult();
            Double resultNumber = Double.valueOf(result);
            String count = douInfoBean.getCount();
            int countLast = Integer.valueOf(count) - 1;
            if (resultNumber < value) {
                resultNumber = value;
            }
            // The record is rebuilt from its fields, keeping its id, start time and time window.
            douInfoBeanDao.update(new DouInfoBean(douInfoBean.get_id(), name, resultNumber + "", countLast + "", douInfoBean.getStartTime(), douInfoBean.getTotaLTime()));
            if (countLast == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @param path
     * @return true 目录存在且其中有文件
     */
    private boolean hasFile(String path) {
        boolean isHasFile = false;
        File file = new File(path);
        // Any entry counts, subdirectories included; listFiles returns null when the folder cannot
        // be read, which is also treated as empty.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] filesArr = file.listFiles();
            if (filesArr != null && filesArr.length > 0) {
                isHasFile = true;
            }
        } else {
            isHasFile = false;
        }
        return isHasFile;
    }
}
