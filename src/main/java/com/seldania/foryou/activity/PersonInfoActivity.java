/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, an id that can be set
 * only while empty, sex, birthday, home region and signature. Values start from SharedPreferences
 * through SpUtil, are edited in place, and on save only the fields that differ from the stored
 * copy are sent to the server. A successful save writes the server's full record back to
 * SharedPreferences and then mirrors it into the local greenDAO avatar table. The region picker's
 * data is parsed from an assets JSON file on a worker thread, which reports back through a
 * main-thread Handler that then opens the picker. Avatar changes go through ImagePicker, come back
 * in onActivityResult and are uploaded as multipart.
 */
package com.seldania.foryou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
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
import com.seldania.foryou.util.CommonUtils;
import com.seldania.foryou.util.FileUtil;
import com.seldania.foryou.util.GetJsonDataUtil;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;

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
 * 个人信息
 */

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to ImagePicker.start; onActivityResult handles a result only when it
     * carries this code.
     */
    private final int REQUEST_CODE = 111;
    private String nick;
    private String foryouId;
    private String lid;
    /**
     * "1" selects the male option; showSexImage treats any other value, including "0", as female.
     */
    private String sex;
    private String birthday;
    /**
     * Stored as "province-city-district" with dash separators; the separators are stripped only
     * for display in et_address.
     */
    private String selectAddress;
    private String introduce;
    private TimePickerView birthdayPickView;
    /**
     * Parallel picker lists: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * What values the worker thread can post to handler; the handler opens the picker on success
     * and shows a toast on failure.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Avatar URL read from SharedPreferences; it may be null, because it is read without a
     * default.
     */
    private String avator;


    @BindView(R.id.ll_male)
    LinearLayout ll_male;
    @BindView(R.id.image_male)
    ImageView image_male;
    @BindView(R.id.text_male)
    TextView text_male;
    @BindView(R.id.ll_female)
    LinearLayout ll_female;
    @BindView(R.id.image_female)
    ImageView image_female;
    @BindView(R.id.text_female)
    TextView text_female;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.et_lid)
    EditText et_lid;
    @BindView(R.id.tv_lid)
    TextView tv_lid;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.image_header)
    ImageView image_header;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.et_nick)
    EditText et_nick;
    @BindView(R.id.et_birthday)
    EditText et_birthday;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_sign)
    EditText et_sign;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_person_info;
    }

    /**
     * Created during activity construction on the main thread, so the messages posted by the
     * parsing thread in initJsonData are handled on the UI thread, where the picker can be shown.
     */
    @SuppressLint("HandlerLeak")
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
            }
        }
    };

    /**
     * Fills every view from SharedPreferences and builds the birthday picker; setOnClick's
     * birthday branch needs birthdayPickView to be non-null before it opens it.
     */
    @Override
    protected void initView() {
        text_title.setText(R.string.person);
        avator = SpUtil.getStringData("avator");
        nick = SpUtil.getStringData("nickname", "");
        foryouId = SpUtil.getStringData("userId", "");
        lid = SpUtil.getStringData("lid", "");
        // With no stored sex the screen starts on "1", but savePersonInfo compares against "", so
        // an untouched default is still sent on the first save.
        sex = SpUtil.getStringData("sex", "1");
        birthday = SpUtil.getStringData("birth", "");
        selectAddress = SpUtil.getStringData("scope", "");
        introduce = SpUtil.getStringData("intro", "");


        // TextUtils.isEmpty is true for both null and "", so a missing avatar falls back to the
        // bundled default image.
        if (TextUtils.isEmpty(avator)) {
            image_header.setImageResource(R.mipmap.default_head);
        } else {
            Glide.with(PersonInfoActivity.this).load(avator).into(image_header);
        }

        et_nick.setText(nick);

        // An empty id stays editable in et_lid; once set, it is shown read-only in tv_lid.
        // savePersonInfo reads whichever of the two is visible.
        if (TextUtils.isEmpty(lid)) {
            et_lid.setVisibility(View.VISIBLE);
            tv_lid.setVisibility(View.GONE);
            et_lid.setText(lid);
            tv_lid.setText(lid);
        } else {
            tv_lid.setText(lid);
            et_lid.setVisibility(View.GONE);
            tv_lid.setVisibility(View.VISIBLE);
        }
        showSexImage(sex);
        et_birthday.setText(birthday);
        // For example, a stored "A-B-C" is shown as "ABC".
        if (!TextUtils.isEmpty(selectAddress)) {
            String replace = selectAddress.replace("-", "");
            et_address.setText(replace);
        } else {
            et_address.setText("");
        }
        et_sign.setText(introduce);
        initTimePickView();
    }

    /**
     * The row and its EditText share a case for both birthday and address, so tapping either opens
     * the same picker.
     */
    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        ll_male.setOnClickListener(this);
        ll_female.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        et_birthday.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        et_address.setOnClickListener(this);
        rl_sava.setOnClickListener(this);
        image_header.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.image_header:
                // Single pick with a 1:1 crop to 400x400; the result arrives in onActivityResult
                // under REQUEST_CODE.
                new ImagePicker()
                        .pickType(ImagePickType.SINGLE)//设置选取类型(拍照、单选、多选)
                        .maxNum(1) //设置最大选择数量(只支持拍照和多选)
                        .needCamera(true)//是否需要在界面中显示相机入口(类似微信那样)
                        .cachePath(FileUtil.getCacheDir() + File.separator + "avator")//自定义缓存路径
                        .doCrop(new ImagePickerCropParams(1, 1, 400, 400))//裁剪功能需要调用这个设置裁剪参数
                        .displayer(new GlideImagePickerDisplayer()) //自定义图片加载器
                        .start(PersonInfoActivity.this, REQUEST_CODE); //REQEST_CODE为Activity中识别码
                break;
            case R.id.ll_male:
                CommonUtils.hintKeyboard(PersonInfoActivity.this);
                // Moves focus to ll_content so that no EditText keeps the cursor while the sex
                // choice changes.
                cleanEditTextFocus();
                sex = "1";
                showSexImage(sex);
                break;
            case R.id.ll_female:
                CommonUtils.hintKeyboard(PersonInfoActivity.this);
                cleanEditTextFocus();
                sex = "0";
                showSexImage(sex);
                break;
            case R.id.rl_birthday:
            case R.id.et_birthday:
                CommonUtils.hintKeyboard(PersonInfoActivity.this);
                // Preselects the date already in the field, or today when it is empty, before
                // showing the picker.
                if (birthdayPickView != null) {
                    String birth = et_birthday.getText().toString();
                    if (!TextUtils.isEmpty(birth)) {
                        birthdayPickView.setDate(CalendarUtils.getCalendar(birth));
                    } else {
                        birthdayPickView.setDate(Calendar.getInstance());
                    }
                    birthdayPickView.show();
                }
                break;
            case R.id.rl_address:
            case R.id.et_address:
                CommonUtils.hintKeyboard(PersonInfoActivity.this);
                // Runs asynchronously: it only starts the parse thread, and the picker appears
                // later through handler.
                setAddress();
                break;

            case R.id.rl_sava:
                // Focus is cleared first so the field being edited does not keep the cursor while
                // the save runs.
                cleanEditTextFocus();
                savePersonInfo();

                break;
        }
    }

    //返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE that comes with an Intent is used; the picked list
        // goes to sendHeaderImage.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<ImageBean> result = data.getExtras().getParcelableArrayList(
                    ImagePicker.INTENT_RESULT_DATA); //返回数据
            // Only the first picked image is used; SINGLE mode with maxNum(1) means the list
            // should hold at most one.
            sendHeaderImage(result);
        }
    }

    /**
     * Checks the result in stages: a non-empty list, a non-empty path, an existing file, then
     * network access. Any failed check shows a toast and stops there. Only when all pass is the
     * file uploaded, with a progress dialog shown during the upload.
     */
    private void sendHeaderImage(List<ImageBean> result) {
        if (result == null || result.size() == 0) {
            ToastUtils.showToast("修改头像失败");
        } else {
            ImageBean imageBean = result.get(0);
            String url = imageBean.getImagePath();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast("修改头像失败");
            } else {
                File file = new File(url);
                if (!FileUtil.isFileExist(url)) {
                    ToastUtils.showToast("修改头像失败");
                } else {
                    if (!NetUtil.isConnected()) {
                        ToastUtils.showToast("网络异常");
                    } else {
                        showDialog("上传中");
                        // The whole file becomes the request body; the form field name "upload"
                        // and the original file name go in the part header.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
                        // The upload is keyed by the "id" preference, not "userId"; the network
                        // call runs on the io scheduler and the callbacks run on the main thread.
                        RetrofitController.getInstance()
                                .sendImage(SpUtil.getStringData("id"), body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<UploadPicBean>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        // Adding the Disposable to compositeDisposable ties the
                                        // request to the shared container, so it can be cancelled
                                        // along with the other requests.
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(@NonNull UploadPicBean uploadPicBean) {
                                        // The dialog is dismissed before the response is checked,
                                        // so it closes on success and on failure alike.
                                        hintDialog();
                                        if (uploadPicBean == null) {
                                            ToastUtils.showToast("修改头像失败，请重试");
                                        } else {
                                            // Anything other than the exact status "success",
                                            // including null, counts as failure.
                                            String status = uploadPicBean.status;
                                            if (!"success".equals(status)) {
                                                ToastUtils.showToast("修改头像失败，请重试");
                                            } else {
                                                ToastUtils.showToast("修改成功");
                                                // The server returns the new avatar URL in data; it
                                                // is saved before changeDaoInfo runs, because
                                                // changeDaoInfo reads the URL back from
                                                // SharedPreferences.
                                                String data = uploadPicBean.data;
                                                SpUtil.saveStringData("avator", data);
                                                changeDaoInfo();
                                                //因为URL 有可能是相同的 强制加载新的图片
                                                Glide.with(PersonInfoActivity.this)
                                                        .load(data)
                                                        .skipMemoryCache(true)  //不走内存缓存
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)  //不走磁盘缓存
                                                        .crossFade()    //渐显
                                                        .into(image_header);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // Network or parsing errors end up here instead of in
                                        // onNext, so the dialog must be dismissed here too.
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
    }

    /**
     * Validates the input, then builds a partial update: every field equal to its stored value is
     * sent as null. The result is handled in dealwithData.
     */
    private void savePersonInfo() {
        String select_nick = et_nick.getText().toString().trim();
        String select_lid;
        // Reads the id from whichever view initView made visible; a read-only id is still compared
        // below.
        if (et_lid.getVisibility() == View.VISIBLE) {
            select_lid = et_lid.getText().toString().trim();
        } else {
            select_lid = tv_lid.getText().toString().trim();
        }
        String select_sex = sex;
        String select_birth = et_birthday.getText().toString().trim();
        // The region comes from the field, still dash-separated, not from et_address, so it
        // matches the stored "scope" format.
        String select_address = selectAddress;
        String select_sign = et_sign.getText().toString().trim();

        if (TextUtils.isEmpty(select_nick)) {
            ToastUtils.showToast("请给自己一个昵称");
            return;
        }
        // Checks the trimmed length: 16 characters pass and 17 are rejected.
        if (select_nick.length() > 16) {
            ToastUtils.showToast("昵称最长16个字符");
            return;
        }
        // Applies only to an editable, non-empty id. An empty editable id skips validation, and an
        // id already set is never revalidated.
        if (et_lid.getVisibility() == View.VISIBLE && select_lid.length() > 0) {
            // Needs 6 to 15 characters and at least one letter and one digit: "abc123" passes,
            // "abcdef" fails for lack of a digit, and "a1b2" fails on length. The regexes only
            // test that these characters are present.
            if (select_lid.length() < 6 || select_lid.length() > 15) {
                ToastUtils.showToast("喜逗id长度6-15个字符");
                return;
            } else {
                String regex1 = ".*[a-zA-Z].*";
                boolean letterRes = select_lid.matches(regex1);
                String regex2 = ".*[0-9].*";
                boolean numberRes = select_lid.matches(regex2);
                if (!letterRes || !numberRes) {
                    ToastUtils.showToast("喜逗id必须是字母和数字组合");
                    return;
                }
            }
        }

        // Stored values use "" as the default here, so a key that is missing compares as empty.
        String id = SpUtil.getStringData("id", "");
        String sp_lid = SpUtil.getStringData("lid", "");
        String sp_nick = SpUtil.getStringData("nickname", "");
        String sp_sex = SpUtil.getStringData("sex", "");
        String sp_birth = SpUtil.getStringData("birth", "");
        String sp_scope = SpUtil.getStringData("scope", "");
        String sp_intro = SpUtil.getStringData("intro", "");

        // A null value means the field has not changed, so it goes out as null.
        String request_lid = null;
        String request_nick = null;
        String request_sex = null;
        String request_birth = null;
        String request_scope = null;
        String request_intro = null;

        // Example: a stored nickname "Tom" with "Tom" typed gives a null request_nick, while
        // "Tommy" sends "Tommy".
        if (!sp_lid.equals(select_lid)) {
            request_lid = select_lid;
        }

        if (!sp_nick.equals(select_nick)) {
            request_nick = select_nick;
        }
        if (!sp_sex.equals(select_sex)) {
            request_sex = select_sex;
        }
        if (!sp_birth.equals(select_birth)) {
            request_birth = select_birth;
        }
        if (!sp_scope.equals(select_address)) {
            request_scope = select_address;
        }
        if (!sp_intro.equals(select_sign)) {
            request_intro = select_sign;
        }
        // The request is sent even when nothing has changed; in that case each field is null.
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络连接");
        } else {
            showDialog("保存中...");
            // An empty form-data part is passed along with the fields to fillInformation.
            MultipartBody.Part body = MultipartBody.Part.createFormData("", "");
            RetrofitController.getInstance()
                    .fillInformation(id, request_lid, request_nick, request_sex, request_birth, request_scope, request_intro, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FillInfomationBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Registered like the upload, so the save request shares the same
                            // lifetime.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull FillInfomationBean fillInfomationBean) {
                            // The dialog is closed before the response is handled, so every
                            // outcome dismisses it.
                            hintDialog();
                            dealwithData(fillInfomationBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hintDialog();
                            ToastUtils.showToast("保存失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }

    /**
     * Shows the server's tipMsg on a failure status when one is present, and a generic failure
     * toast otherwise.
     */
    private void dealwithData(FillInfomationBean fillInfomationBean) {
        if (fillInfomationBean == null) {
            ToastUtils.showToast("保存失败");
        } else {
            String status = fillInfomationBean.status;
            String tipMsg = fillInfomationBean.tipMsg;
            if (!"success".equals(status)) {
                if (TextUtils.isEmpty(tipMsg)) {
                    ToastUtils.showToast("保存失败");
                } else {
                    ToastUtils.showToast(tipMsg);
                }
            } else {//如果成功
                // The order matters: savaChangeInfo must write SharedPreferences before
                // changeDaoInfo reads them back.
                ToastUtils.showToast("保存成功");
                // 保存到sp中
                savaChangeInfo(fillInfomationBean.data);
                changeDaoInfo();
            }
        }
    }

    /**
     * Overwrites every listed preference key with the server's copy, including credential-related
     * keys, so later screens read the saved values.
     */
    private void savaChangeInfo(FillInfomationBean.FillData data) {
        SpUtil.saveStringData("avator", data.avator);
        SpUtil.saveStringData("birth", data.birth);
        SpUtil.saveStringData("createTime", data.createTime);
        SpUtil.saveStringData("hpwd", data.hpwd);
        SpUtil.saveStringData("husername", data.husername);
        SpUtil.saveStringData("id", data.id);
        SpUtil.saveStringData("intro", data.intro);
        SpUtil.saveStringData("lid", data.lid);
        SpUtil.saveStringData("nickname", data.nickname);
        SpUtil.saveStringData("pwd", data.pwd);
        SpUtil.saveStringData("salt", data.salt);
        SpUtil.saveStringData("scope", data.scope);
        SpUtil.saveStringData("secret", data.secret);
        SpUtil.saveStringData("sex", data.sex);
        SpUtil.saveStringData("tel", data.tel);
        SpUtil.saveStringData("userId", data.userId);
        SpUtil.saveStringData("username", data.username);
    }

    //保存到数据库中
    private void changeDaoInfo() {
        // Builds the row from SharedPreferences, not from the server response, so it reflects
        // whatever the preferences hold at this point. The timestamp records when the write
        // happened.
        AvatorImageBean avatorImageBean = new AvatorImageBean(null,
                SpUtil.getStringData("husername", ""),
                SpUtil.getStringData("nickname", ""),
                SpUtil.getStringData("avator", ""),
                SpUtil.getStringData("lid", ""),
                SpUtil.getStringData("id", ""),
                SpUtil.getStringData("userId", ""),
                System.currentTimeMillis());
        AvatorImageBeanDao avatorImageBeanDao = DaoHelper.getDaoSession().getAvatorImageBeanDao();
        // insertOrReplace replaces the existing row when the key conflicts and inserts a new one
        // otherwise.
        avatorImageBeanDao.insertOrReplace(avatorImageBean);
    }

    /**
     * Runs on the main thread through handler after initJsonData has filled the three option
     * lists.
     */
    private void showAddressPickView() {
        String address = selectAddress;
        if (!TextUtils.isEmpty(address)) {
            // Only a value that splits into exactly three parts, such as "A-B-C", is looked up in
            // the lists.
            String[] split = address.split("-");
            if (split != null && split.length == 3) {
                String province = split[0];
                String city = split[1];
                String district = split[2];

                int province_pos = getProvincePos(province);
                int city_pos = getCityPos(province_pos, city);
                getDistrictPos(province_pos, city_pos, district);
            }
        }

        // The selection callback rebuilds selectAddress from the three chosen indices into the
        // parallel lists.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(PersonInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectAddress = options1Items.get(options1).getPickerViewText() + "-"
                        + options2Items.get(options1).get(options2) + "-"
                        + options3Items.get(options1).get(options2).get(options3);
                // A city with no areas has the placeholder "" as its only area, so the stored
                // value then ends in a dash, as in "A-B-".
                String replace = selectAddress.replace("-", "");
                et_address.setText(replace);
            }
        })
                .setTitleText("设置常驻")
                .setTitleColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_1))
                .setDividerColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.line))
                .setTextColorCenter(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_1)) //设置选中项文字颜色
                .setCancelColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.orange))
                .setSubmitColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.orange))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        // The three lists must line up index by index; the "" placeholder for cities without areas
        // keeps the third level from ever being empty.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * A linear search for the area name within one city; it returns 0 when no name matches.
     */
    private int getDistrictPos(int province_pos, int city_pos, String district) {
        ArrayList<ArrayList<String>> cityLists = options3Items.get(province_pos);
        ArrayList<String> districtLists = cityLists.get(city_pos);
        int district_size = districtLists.size();
        for (int i = 0; i < district_size; i++) {
            String district_name = districtLists.get(i);
            if (district.equals(district_name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A linear search in the given province's city list; it returns 0 when the name is missing, so
     * the first city is used.
     */
    private int getCityPos(int province_pos, String city) {
        ArrayList<String> city_list = options2Items.get(province_pos);
        int city_size = city_list.size();
        for (int i = 0; i < city_size; i++) {
            String city_name = city_list.get(i);
            if (city.equals(city_name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Compares against JsonBean.getName and returns 0, the first province, when nothing matches.
     */
    private int getProvincePos(String province) {
        int province_list_size = options1Items.size();
        for (int i = 0; i < province_list_size; i++) {
            JsonBean jsonBean = options1Items.get(i);
            String name = jsonBean.getName();
            if (province.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    //设置地址
    private void setAddress() {

        // A new thread on every tap, so that reading and parsing the assets JSON stays off the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();

    }

    /**
     * Turns the parsed provinces into the three parallel picker lists, then signals the handler to
     * show the picker.
     */
    private void initJsonData() {

        String JsonData = new GetJsonDataUtil().getJson(PersonInfoActivity.this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        // Each tap parses into its own lists, which replace the fields once complete.
        ArrayList<ArrayList<String>> allCityList = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> allAreaList = new ArrayList<>();

        // For each province, collects its city names and, for each city, its area names, so the
        // indices line up across the three levels.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // An empty or null area list gets a single "" entry, so each city has at least
                    // one area.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            allCityList.add(CityList);
            /**
             * 添加地区数据
             */
            allAreaList.add(Province_AreaList);
        }
        // The new lists replace the fields in one step, so the picker is never given half-built
        // levels.
        options2Items = allCityList;
        options3Items = allAreaList;

        // Posted even when parseData hit an error; in that case the lists built from the parsed
        // entries are shown.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses each element of the top-level JSON array into a JsonBean using Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // An element that is not an object gives null from optJSONObject, and the
                // NullPointerException that follows lands in the catch block.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure to the main thread and returns the entries parsed before the
            // error, which may be none.
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Builds the birthday picker once, with the day as its smallest unit and empty unit labels.
     */
    private void initTimePickView() {
        //Calendar范围
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        //创建结束日期-当前的后100年
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months start at 0, so 11 is December: with current year Y, the range ends on 31
        // December of Y+100.
        endCalendar.set(currentYear + 100, 11, 31);
        //创建起始日期-当前的前100年
        Calendar startCalendar = Calendar.getInstance();
        // Month 0 is January, so the range starts on 1 January of Y-100, giving about two hundred
        // years in total.
        startCalendar.set(currentYear - 100, 0, 1);

        // 时间选择器
        birthdayPickView = new TimePickerView.Builder(PersonInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the text field changes here; the value reaches the server when
                // savePersonInfo reads et_birthday.
                et_birthday.setText(CalendarUtils.getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setTitleText("设置生日")
                .setTitleColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_1))
                .setDividerColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.line))
                .setCancelColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.orange))
                .setSubmitColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.orange))
                .setContentSize(18)
                .isDialog(false)
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    /**
     * Sets both options together so that exactly one of them is highlighted: "1" highlights male
     * and any other value highlights female.
     */
    private void showSexImage(String sex) {
        if ("1".equals(sex)) {
            image_male.setBackgroundResource(R.mipmap.male_selected);
            text_male.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.orange));
            image_female.setBackgroundResource(R.mipmap.female);
            text_female.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.hint_color));
        } else {
            image_male.setBackgroundResource(R.mipmap.male);
            text_male.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.hint_color));
            image_female.setBackgroundResource(R.mipmap.female_selected);
            text_female.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.orange));
        }
    }

    /**
     * Makes the container able to take focus in touch mode and requests it, which takes focus from
     * whichever EditText had it.
     */
    private void cleanEditTextFocus() {
        ll_content.setFocusable(true);
        ll_content.setFocusableInTouchMode(true);
        ll_content.requestFocus();
    }

}
