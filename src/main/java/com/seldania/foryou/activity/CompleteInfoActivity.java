/*
 * Lets a user fill in a profile: nickname, sex, birthday, home region and an avatar. The profile
 * is posted to the server, and on success the app moves on to MainActivity. initView seeds the sex
 * from values read through SpUtil and builds the date picker, and setOnClick routes every tap into
 * onClick. The region picker parses a bundled province file on a worker thread and returns to the
 * main thread through handler. The avatar is chosen with ImagePicker, comes back in
 * onActivityResult and is uploaded at once on its own. Saving checks the nickname in commitData,
 * sends the fields in fillInfomation, and on a success reply stores the returned values locally.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.FillInfomationBean;
import com.seldania.foryou.bean.JsonBean;
import com.seldania.foryou.bean.UploadPicBean;
import com.seldania.foryou.imagepicker.ImagePicker;
import com.seldania.foryou.imagepicker.data.ImageBean;
import com.seldania.foryou.imagepicker.data.ImagePickType;
import com.seldania.foryou.imagepicker.data.ImagePickerCropParams;
import com.seldania.foryou.imagepicker.utils.GlideImagePickerDisplayer;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.CalendarUtils;
import com.seldania.foryou.util.FileUtil;
import com.seldania.foryou.util.GetJsonDataUtil;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * Handles every click itself through onClick; the nickname field also has its own focus listener
 * and text watcher, which share the isSave flag with commitData.
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.text_save)
    TextView text_save;
    @BindView(R.id.rl_set_header)
    RelativeLayout rl_set_header;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.image_header)
    ImageView image_header;
    @BindView(R.id.et_nick)
    EditText et_nick;
    @BindView(R.id.line_nick)
    View line_nick;
    @BindView(R.id.ll_male)
    LinearLayout ll_male;
    @BindView(R.id.iamge_male)
    ImageView iamge_male;
    @BindView(R.id.text_male)
    TextView text_male;
    @BindView(R.id.ll_female)
    LinearLayout ll_female;
    @BindView(R.id.image_felame)
    ImageView image_felame;
    @BindView(R.id.text_female)
    TextView text_female;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.et_birthday)
    EditText et_birthday;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.et_address)
    EditText et_address;
    /**
     * Cache path handed to ImagePicker for the cropped avatar, built in initView from
     * FileUtil.getCacheDir().
     */
    private String avatorUrl;
    /**
     * Ties the ImagePicker launch in onClick to the result check in onActivityResult.
     */
    private final int REQUEST_CODE = 111;
    /**
     * Current sex code: "1" shows male as chosen and any other value shows female; the two buttons
     * set "1" and "0", and fillInfomation sends the value unchanged.
     */
    private String sex;
    private TimePickerView birthdayPickView;
    /**
     * Last accepted nickname; it is left unchanged while isSave is false, so a rejected over-long
     * name can be put back into the field.
     */
    private String nick_name;
    private String nick_str;
    /**
     * False only between a rejected save (nickname over 12 characters) and the next time the
     * nickname field gains focus; while it is false, edits do not overwrite nick_name.
     */
    private boolean isSave = true;
    /**
     * Read from storage each time fillInfomation runs, and sent with the form.
     */
    private String lid;

    @Override
    protected int onSetRootViewId() {

        return R.layout.activity_complete_info;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.complete_info);
        text_save.setTextColor(getResources().getColor(R.color.orange));
        // Avatar crops go to an "avator" entry inside the app cache directory.
        avatorUrl = FileUtil.getCacheDir() + File.separator + "avator";
        // Uses "1" when nothing is stored, and an empty stored value also falls back to "1", so in
        // both cases the male option starts selected.
        sex = SpUtil.getStringData("sex", "1");
        if (TextUtils.isEmpty(sex)) {
            sex = "1";
        }
        showSex(sex);
        initTimePickView();
    }


    /**
     * Builds the birthday picker once. Its range runs from January 1 of the current year minus 100
     * (month 0 is January) up to today, so no future date can be picked.
     */
    private void initTimePickView() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar endCalendar = Calendar.getInstance();
        // Only year, month and day are set; the time-of-day fields keep the values from
        // getInstance.
        endCalendar.set(currentYear, currentMonth, currentDay);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(currentYear - 100, 0, 1);

        birthdayPickView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the picked date as text via CalendarUtils.getTime; onClick later parses
                // that same text back with CalendarUtils.getCalendar to preset the wheels.
                et_birthday.setText(CalendarUtils.getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setTitleText("设置生日")
                .setTitleColor(ContextCompat.getColor(this, R.color.black_1))
                .setDividerColor(ContextCompat.getColor(this, R.color.line))
                .setCancelColor(ContextCompat.getColor(this, R.color.orange))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange))
                .setContentSize(18)   //滚轮显示文字size
                .isDialog(false)  // 是否显示为对话框样式
                .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
                .build();
    }

    @Override
    protected void setOnClick() {
        // The row layouts and the edit fields inside them share click cases, so a tap on either
        // part opens the same picker.
        rl_back.setOnClickListener(this);
        rl_sava.setOnClickListener(this);
        rl_set_header.setOnClickListener(this);
        ll_male.setOnClickListener(this);
        ll_female.setOnClickListener(this);
        et_birthday.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        et_nick.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        et_address.setOnClickListener(this);
        // When the field gains focus after a rejected save, this puts the rejected name back,
        // resets the underline color and leaves error mode.
        et_nick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isSave && hasFocus) {
                    isSave = true;
                    et_nick.setText(nick_name);
                    line_nick.setBackgroundColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.line));
                }
            }
        });
        et_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText calls in commitData and the focus
                // listener; with isSave false, the clearing setText("") leaves nick_name holding
                // the rejected name.
                nick_str = s.toString().trim();
                if (isSave) {
                    nick_name = nick_str;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_sava:
                // Drops focus from the nickname field before the check; the focus listener acts
                // only when the field gains focus again later.
                et_nick.clearFocus();
                commitData();
                break;
            case R.id.rl_set_header:
                // Single image, camera allowed, crop enabled and cached at avatorUrl; the result
                // returns through onActivityResult matched by REQUEST_CODE.
                new ImagePicker()
                        .pickType(ImagePickType.SINGLE)
                        .maxNum(1).needCamera(true)
                        .cachePath(avatorUrl)
                        .doCrop(new ImagePickerCropParams(1, 1, 400, 400))
                        .displayer(new GlideImagePickerDisplayer())
                        .start(this, REQUEST_CODE);
                break;
            case R.id.et_nick:
                et_nick.setFocusable(true);
                break;
            case R.id.ll_male:
                // The sex buttons also drop nickname focus and then redraw the selection through
                // showSex.
                et_nick.clearFocus();
                sex = "1";
                showSex(sex);
                break;
            case R.id.ll_female:
                et_nick.clearFocus();
                sex = "0";
                showSex(sex);
                break;
            case R.id.rl_birthday:
            case R.id.et_birthday:
                // Presets the wheels to the date already in the field, or to today when the field
                // is empty, before showing the picker.
                if (birthdayPickView != null) {
                    String birthday = et_birthday.getText().toString().trim();
                    if (!TextUtils.isEmpty(birthday)) {
                        birthdayPickView.setDate(CalendarUtils.getCalendar(birthday));
                    } else {
                        birthdayPickView.setDate(Calendar.getInstance());
                    }
                    birthdayPickView.show();
                }
                break;
            case R.id.rl_address:
            case R.id.et_address:
                setAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Three parallel levels for the region picker: provinces; then, per province, its city names;
     * then, per province and city, its area names. Index i in each list refers to the same
     * province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Message codes sent from the parsing thread to handler.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Starts a new parsing thread on every tap so the main thread stays free; the picker opens
     * only when handler receives MSG_LOAD_SUCCESS.
     */
    private void setAddress() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //写子线程中的操作,解析省市区数据
                initJsonData();
            }
        });
        thread.start();

    }

    /**
     * Runs on the worker thread: it reads province.json through GetJsonDataUtil, parses it with
     * parseData, then flattens it into the three picker levels.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // Each tap parses into its own lists, which replace the fields once complete.
        ArrayList<ArrayList<String>> allCityList = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> allAreaList = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city with a null or empty area list gets one empty string, so its third column
                // still has an entry and the picker index stays valid; the joined address then
                // ends with an empty part.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            allCityList.add(CityList);
            allAreaList.add(Province_AreaList);
        }
        // The city and area lists are swapped in only after every province has been built; then
        // the main thread is told to show the picker.
        options2Items = allCityList;
        options3Items = allAreaList;
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so its messages run there; this lets the worker thread open the picker and show
     * toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    showAddressPickView();
                    break;
                case MSG_LOAD_FAILED:
                    ToastUtils.showToast("解析地区数据失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last region chosen in the picker, joined with "-"; commitData sends this value, not the text
     * shown in et_address.
     */
    private String selectAddress;

    /**
     * Builds a new options picker each time and feeds it the three lists; the selection callback
     * indexes all three with the same province and city positions.
     */
    private void showAddressPickView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectAddress = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(options2)
                        + "-" + options3Items.get(options1).get(options2).get(options3);
                // The field shows the region without separators: choosing province P, city C and
                // area A gives "P-C-A" in selectAddress and "PCA" on screen.
                String replace = selectAddress.replace("-", "");
                et_address.setText(replace);
            }
        }).setTitleText("设置常驻")
                .setTitleColor(ContextCompat.getColor(this, R.color.black_1))
                .setDividerColor(ContextCompat.getColor(this, R.color.line))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_1))
                .setCancelColor(ContextCompat.getColor(this, R.color.orange))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Parses the JSON array element by element with Gson. On any exception it prints the trace,
     * posts MSG_LOAD_FAILED and returns the entries parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Checks the nickname and sends the profile. An empty nickname shows a toast, and more than 12
     * characters after trim switches to error mode; otherwise the data is posted. Example: a
     * 13-character name sets isSave to false, clears the field and shows the limit as a red hint.
     */
    private void commitData() {
        // Leaves any earlier error mode before the field is read and checked again.
        isSave = true;
        nick_name = et_nick.getText().toString().trim();
        String birthday = et_birthday.getText().toString().trim();
        // An empty birthday and a region that was never picked (null) are both sent as empty
        // strings, so neither is required.
        if (TextUtils.isEmpty(birthday)) {
            birthday = "";
        }
        String address = selectAddress;
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        if (TextUtils.isEmpty(nick_name)) {
            ToastUtils.showToast("请给自己一个昵称");
        } else if (nick_name.length() > 12) {
            // isSave goes false before setText("") so the text watcher does not overwrite
            // nick_name with the empty text.
            isSave = false;
            et_nick.setText("");
            et_nick.setHint("最多输入12个字符");
            et_nick.setHintTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.err_hint));
            line_nick.setBackgroundColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.err_hint));
        } else {
            fillInfomation(nick_name, address, birthday);
        }

    }

    /**
     * Sends the profile fields with the stored user id and lid. With no connection it shows a
     * toast and returns before the progress dialog opens.
     */
    private void fillInfomation(String nickname, String scope, String birthday) {
        String id = SpUtil.getStringData("id");
        lid = SpUtil.getStringData("lid", "");
        String sex = this.sex;
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }
        showDialog("保存中...");
        // No picture is sent here: the call passes null and a form-data part with empty name and
        // value, while the avatar is uploaded separately in showHeader.
        MultipartBody.Part body = MultipartBody.Part.createFormData("", "");
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // views and toasts are touched.
        RetrofitController.getInstance().fillInformation(id, lid, nickname, sex, birthday, scope, null, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FillInfomationBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept in compositeDisposable with the activity's other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FillInfomationBean fillInfomationBean) {
                        // hintDialog closes the saving dialog on both the reply path and the error
                        // path.
                        hintDialog();
                        dealWithData(fillInfomationBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        ToastUtils.showToast("保存信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The save counts as done only when status equals "success" and data is present. Then the
     * server's values are stored, MainActivity opens and this screen finishes. A failure reply
     * shows tipMsg when the server sent one, otherwise a generic message.
     */
    private void dealWithData(FillInfomationBean fillInfomationBean) {
        if (fillInfomationBean == null) {
            ToastUtils.showToast("保存信息失败");
        } else {
            String status = fillInfomationBean.status;
            String tipMsg = fillInfomationBean.tipMsg;
            if (!"success".equals(status)) {
                if (TextUtils.isEmpty(tipMsg)) {
                    ToastUtils.showToast("保存信息失败");
                } else {
                    ToastUtils.showToast(tipMsg);
                }
            } else {
                FillInfomationBean.FillData data = fillInfomationBean.data;
                if (data == null) {
                    ToastUtils.showToast("保存信息失败");
                } else {
                    // The stored values come from the reply, not from the form fields.
                    SpUtil.saveStringData("nickname", data.nickname);
                    SpUtil.saveStringData("sex", data.sex);
                    SpUtil.saveStringData("birth", data.birth);
                    SpUtil.saveStringData("scope", data.scope);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Acts only on the ImagePicker result with RESULT_OK and a data intent; a cancelled pick
     * leaves the avatar unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            List<ImageBean> resultList = bundle.getParcelableArrayList(ImagePicker.INTENT_RESULT_DATA);
            showHeader(resultList);
        }
    }

    /**
     * Uploads the first picked image right away. An empty list or path shows a toast, and a file
     * that is not on disk leads to no action at all.
     */
    private void showHeader(List<ImageBean> resultList) {
        if (resultList == null || resultList.size() == 0) {
            ToastUtils.showToast("修改头像失败");
        } else {
            ImageBean imageBean = resultList.get(0);
            String url = imageBean.getImagePath();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast("修改头像失败");
            } else {
                File file = new File(url);
                if (FileUtil.isFileExist(url)) {
                    if (!NetUtil.isConnected()) {
                        ToastUtils.showToast("网络异常");
                        return;
                    }
                    showDialog("上传中");
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // Sent as the multipart part "upload" with the file's own name, for the user
                    // id read from storage.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
                    RetrofitController.getInstance().sendImage(SpUtil.getStringData("id"), body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<UploadPicBean>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(@NonNull UploadPicBean uploadPicBean) {
                                    hintDialog();
                                    if (uploadPicBean == null) {
                                        ToastUtils.showToast("上传失败，请重试");
                                    } else {
                                        String status = uploadPicBean.status;
                                        if (!"success".equals(status)) {
                                            ToastUtils.showToast("上传失败，请重试");
                                        } else {
                                            // On success the reply's data string is stored under
                                            // "avator" and loaded into the round header view,
                                            // which replaces the placeholder layout.
                                            String data = uploadPicBean.data;
                                            SpUtil.saveStringData("avator", data);
                                            ll_header.setVisibility(View.GONE);
                                            image_header.setVisibility(View.VISIBLE);
                                            // Memory and disk caches are skipped so the freshly
                                            // uploaded image is fetched rather than an earlier
                                            // cached one.
                                            Glide.with(CompleteInfoActivity.this).load(data)
                                                    .transform(new GlideCircleTransform(CompleteInfoActivity.this))
                                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .crossFade().into(image_header);
                                        }
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    hintDialog();
                                    ToastUtils.showToast("上传失败，请重试");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        }
    }

    /**
     * Highlights the chosen sex: "1" marks male and any other value, null included, marks female;
     * images and text colors swap together.
     */
    private void showSex(String flag) {
        if ("1".equals(flag)) {
            iamge_male.setBackgroundResource(R.mipmap.male_selected);
            text_male.setTextColor(ContextCompat.getColor(this, R.color.orange));
            image_felame.setBackgroundResource(R.mipmap.female);
            text_female.setTextColor(ContextCompat.getColor(this, R.color.hint_color));
        } else {
            iamge_male.setBackgroundResource(R.mipmap.male);
            text_male.setTextColor(ContextCompat.getColor(this, R.color.hint_color));
            image_felame.setBackgroundResource(R.mipmap.female_selected);
            text_female.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }
    }

}
