/*
 * Shows four staged rewards, reads their status from a server, lets the user claim them one stage
 * at a time, and moves a read-only SeekBar to the last claimed stage. initView resets the panels,
 * sizes the bar from the screen width and starts getLaughTaskInfo. That response, like each claim
 * response, goes through dealWithTotalData, which caches the stage statuses in douTaskTotalData
 * and repaints the four stage buttons and the bar. Stage taps are ignored until that cache is
 * filled, then pass status checks that force in-order claiming before requsetUpdateTaskInfo sends
 * the claim; load failures show ll_error, whose errType decides whether a tap retries.
 */
package com.seldania.foryou.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.DouTaskTotalBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MoneyLaughTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.iv_error)
    ImageView iv_error;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.rl_task_get_success)
    RelativeLayout rl_task_get_success;
    @BindView(R.id.tv_money_number)
    TextView tv_money_number;
    @BindView(R.id.tv_get_money)
    TextView tv_get_money;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_seven)
    TextView tv_seven;
    @BindView(R.id.tv_fifth)
    TextView tv_fifth;
    /**
     * Width of one of four equal slots across the bar, in pixels. It is set once in initWidth and
     * is the unit for every progress stop.
     */
    private int imageWidth;
    //0-网路异常，1-没有任务，2-异常错误
    private int errType = -1;
    /**
     * Stage statuses from the last successful response, null until the first load succeeds; fir,
     * thi, sev and fif each hold 0, 1 or 2 as read by changeTypeShow.
     */
    private DouTaskTotalBean.DouTaskTotalData douTaskTotalData;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_money_laugh_task;
    }

    @Override
    protected void initView() {
        text_title.setText("逗笑奖励");
        rl_sava.setVisibility(View.INVISIBLE);
        // The bar is only a display; disabling it keeps the user from dragging it away from the
        // value set by showSeekBarProgress.
        seekBar.setEnabled(false);
        ll_error.setVisibility(View.GONE);
        rl_task_get_success.setVisibility(View.GONE);
        // Runs before any request is sent, because showSeekBarProgress relies on the bar max and
        // imageWidth set here.
        initWidth();
        //加载任务列表
        getLaughTaskInfo();
    }

    /**
     * 获取图片的宽度和seekBar进度条总宽度
     * 图片和seekBar图片的宽度一致
     */
    private void initWidth() {
        //程序当前窗口
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        // Removes 36dp on each side. Example: a 1080 px screen at density 3 loses 108 px per side,
        // giving width 864, imageWidth 216 and a bar max of 864.
        width = width - dip2px(this, 36) * 2;
        imageWidth = width / 4;
        seekBar.setMax(width);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 36dp at
        // density 1.33 is 47.88, which becomes 48 instead of a truncated 47.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        tv_first.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_seven.setOnClickListener(this);
        tv_fifth.setOnClickListener(this);
        ll_error.setOnClickListener(this);
        rl_task_get_success.setOnClickListener(this);
        tv_get_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            // The four stage buttons pass their counts 1, 3, 7 or 15 to upDateTaskInfo, which
            // turns them into stage request ids 1 to 4.
            case R.id.tv_first:
                upDateTaskInfo(1);
                break;
            case R.id.tv_three:
                upDateTaskInfo(3);
                break;
            case R.id.tv_seven:
                upDateTaskInfo(7);
                break;
            case R.id.tv_fifth:
                upDateTaskInfo(15);
                break;
            // With errType 1 the panel stays visible and taps on it do nothing.
            case R.id.ll_error:
                //0-网路异常，2-异常错误
                if (errType == 0 || errType == 2) {
                    // Hidden before the reload so that a fresh failure can show it again through
                    // errNetWork or errFailure.
                    ll_error.setVisibility(View.GONE);
                    getLaughTaskInfo();
                }
                break;
            // Listening on the success overlay makes it take taps itself without closing; only
            // tv_get_money hides it.
            case R.id.rl_task_get_success:
                //do nothing
                break;
            case R.id.tv_get_money:
                rl_task_get_success.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param number 逗笑的次数:1，3，7，15
     */
    private void upDateTaskInfo(int number) {
        // Taps are ignored without feedback before the first successful load or after a response
        // left the cache null; numbers other than 1, 3, 7 or 15 are also ignored.
        if (douTaskTotalData != null) {
            if (number == 1) {
                //一次领取
                firstUpdateTaskInfo();
            } else if (number == 3) {
                //三次领取
                threeUpdateTaskInfo();
            } else if (number == 7) {
                //七次领取
                sevenUpdateTaskInfo();
            } else if (number == 15) {
                //第十五次领取
                fifthUpdateTaskInfo();
            }
        }
    }

    /**
     * 第十五次领取
     */
    private void fifthUpdateTaskInfo() {
        int fif = douTaskTotalData.fif;
        if (fif == 0) {
            //未达标
            upDataTaskInfo(fif, 4);
        } else if (fif == 1) {
            //待领取,首先判断上一阶段奖励是否领取
            int sev = douTaskTotalData.sev;
            // Ordering rule: a claimable stage is sent only if sev is already 2. If sev is 0 the
            // tap is dropped silently, and if it is 1 the user is told to claim it first.
            if (sev == 0) {
                //未达标 不处理
            } else if (sev == 1) {
                //待领取 阻止当前领取
                ToastUtils.showToast("请先领取上一阶段奖励");
            } else if (sev == 2) {
                //已领取 当前可领取
                upDataTaskInfo(fif, 4);
            }
        } else if (fif == 2) {
            //已领取 不可重复领取
            upDataTaskInfo(fif, 4);
        }
    }

    /**
     * 第七次领取
     */
    private void sevenUpdateTaskInfo() {
        int sev = douTaskTotalData.sev;
        if (sev == 0) {
            //未达标
            upDataTaskInfo(sev, 3);
        } else if (sev == 1) {
            //待领取,首先判断上一阶段奖励是否领取
            int thi = douTaskTotalData.thi;
            // Same ordering rule as fifthUpdateTaskInfo, with thi as the earlier stage.
            if (thi == 0) {
                //未达标 不处理
            } else if (thi == 1) {
                //待领取 阻止当前领取
                ToastUtils.showToast("请先领取上一阶段奖励");
            } else if (thi == 2) {
                //已领取 当前可领取
                upDataTaskInfo(sev, 3);
            }
        } else if (sev == 2) {
            //已领取 不可重复领取
            upDataTaskInfo(sev, 3);
        }
    }

    /**
     * 第三次领取
     *
     */

    private void threeUpdateTaskInfo() {
        int thi = douTaskTotalData.thi;
        if (thi == 0) {
            //未达标
            upDataTaskInfo(thi, 2);
        } else if (thi == 1) {
            //待领取,首先判断上一阶段奖励是否领取
            int fir = douTaskTotalData.fir;
            // Same ordering rule, with fir as the earlier stage.
            if (fir == 0) {
                //未达标 不处理
            } else if (fir == 1) {
                //待领取 阻止当前领取
                ToastUtils.showToast("请先领取上一阶段奖励");
            } else if (fir == 2) {
                //已领取 当前可领取
                upDataTaskInfo(thi, 2);
            }
        } else if (thi == 2) {
            //已领取 不可重复领取
            upDataTaskInfo(thi, 2);
        }
    }

    /**
     * 第一次领取
     */
    private void firstUpdateTaskInfo() {
        int fir = douTaskTotalData.fir;
        // The first stage has no earlier stage to wait for, so its status goes straight to
        // upDataTaskInfo.
        upDataTaskInfo(fir, 1);
    }


    /**
     * 更新数据
     *
     * @param status 状态值0，1，2
     * @param value  待领取时 领取的类型
     */
    private void upDataTaskInfo(int status, int value) {
        // Only status 1 reaches the network, with value sent as the moduleid. Statuses 0 and 2
        // only show a toast, and any other value does nothing.
        if (status == 0) {
            //未达标
            ToastUtils.showToast("未达标，无法领取");
        } else if (status == 1) {
            //待领取
            requsetUpdateTaskInfo(value);
        } else if (status == 2) {
            //已领取
            ToastUtils.showToast("无法重复领取");
        }
    }

    /**
     * 请求更新该条奖励
     *
     * @param moduleid 该条奖励的id
     */
    private void requsetUpdateTaskInfo(int moduleid) {
        // An offline claim stops here with a toast and leaves the error panel alone, unlike
        // getLaughTaskInfo.
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常");
            return;
        }
        showDialog("领取中...");
        String userId = SpUtil.getStringData("userId", "");
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can touch views. The subscription is added to compositeDisposable from BaseActivity.
        RetrofitController.getInstance()
                .updateDouTaskTotal(userId, moduleid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DouTaskTotalBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull DouTaskTotalBean douTaskTotalBean) {
                        hintDialog();
                        // false selects the claim path in dealWithTotalData, and moduleid picks
                        // the amount shown on success.
                        dealWithTotalData(douTaskTotalBean, false, moduleid);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        // A failed claim leaves douTaskTotalData and the buttons unchanged, so the
                        // user can tap again.
                        ToastUtils.showToast("领取失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getLaughTaskInfo() {
        if (!NetUtil.isConnected()) {
            // No request is sent; errType becomes 0, so tapping the error panel retries.
            errNetWork();
            return;
        }

        showDialog("加载中...");

        String userid = SpUtil.getStringData("userId", "");
        RetrofitController.getInstance()
                .getDouTaskTotal(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DouTaskTotalBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull DouTaskTotalBean douTaskTotalBean) {
                        hintDialog();
                        dealWithTotalData(douTaskTotalBean, true, -1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        // The empty message makes errFailure fall back to its generic failure
                        // text.
                        errFailure("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 数据处理
     *
     * @param douTaskTotalBean 返回数据
     * @param type             true-加载数据（需要显示异常提示） false-领取数据
     * @param moduleid         领取的数据id
     */
    private void dealWithTotalData(DouTaskTotalBean douTaskTotalBean, boolean type, int moduleid) {
        // All three failure checks follow one rule: a load (type true) shows the error panel with
        // errType 2, while a claim only shows a toast and leaves the screen as it was.
        if (douTaskTotalBean == null) {
            if (type) {
                errFailure("");
            } else {
                ToastUtils.showToast("领取奖励失败");
            }
            return;
        }
        String status = douTaskTotalBean.status;
        String tipMsg = douTaskTotalBean.tipMsg;
        if (!"success".equals(status)) {
            if (type) {
                // A non-success status shows the server's tipMsg when it is non-empty.
                errFailure(tipMsg);
            } else {
                ToastUtils.showToast("领取奖励失败");
            }
            return;
        }

        // Assigned before the null check, so a successful response without data clears the cache
        // and upDateTaskInfo then ignores stage taps.
        douTaskTotalData = douTaskTotalBean.data;
        if (douTaskTotalData == null) {
            if (type) {
                errFailure("");
            } else {
                ToastUtils.showToast("领取奖励失败");
            }
            return;
        }

        int fir = douTaskTotalData.fir;
        // Every response carries all four statuses, so all buttons and the bar are redrawn, not
        // only the claimed stage.
        changeTypeShow(fir, tv_first);

        int thi = douTaskTotalData.thi;
        changeTypeShow(thi, tv_three);

        int sev = douTaskTotalData.sev;
        changeTypeShow(sev, tv_seven);

        int fif = douTaskTotalData.fif;
        changeTypeShow(fif, tv_fifth);

        //显示的进度条
        showSeekBarProgress(fir, thi, sev, fif);

        // The success overlay appears only for claims; moduleid 1 to 4 selects its amount text,
        // and any other id shows nothing.
        if (!type) {
            //领取成功 显示领取成功弹框
            if (moduleid == 1) {
                getMoneyTaskSucccess("0.2元");
            } else if (moduleid == 2) {
                getMoneyTaskSucccess("0.3元");
            } else if (moduleid == 3) {
                getMoneyTaskSucccess("0.5元");
            } else if (moduleid == 4) {
                getMoneyTaskSucccess("0.8元");
            }
        }
    }

    /**
     * 显示的进度条
     *
     * @param fir 第一阶段
     * @param thi 第二阶段
     * @param sev 第三阶段
     * @param fif 第四阶段
     */
    private void showSeekBarProgress(int fir, int thi, int sev, int fif) {
        //2-已领取
        if (fif == 2) {
            // Checks run from the last stage backwards, so the highest claimed stage sets the
            // position whatever the earlier statuses are.
            seekBar.setProgress(seekBar.getMax());
        } else {
            showSeekBarProgress(fir, thi, sev);
        }
    }

    private void showSeekBarProgress(int fir, int thi, int sev) {
        if (sev == 2) {
            // Stops sit at slot middles: with imageWidth 216, sev claimed gives 108 + 216 + 216 =
            // 540, and thi claimed gives 108 + 216 = 324.
            seekBar.setProgress(imageWidth / 2 + imageWidth + imageWidth);
        } else {
            showSeekBarProgress(fir, thi);
        }
    }

    private void showSeekBarProgress(int fir, int thi) {
        if (thi == 2) {
            seekBar.setProgress(imageWidth / 2 + imageWidth);
        } else {
            showSeekBarProgress(fir);
        }
    }

    private void showSeekBarProgress(int fir) {
        //第一阶段特殊处理
        if (fir == 2) {
            // The first stop sits 10 px before the middle of the first slot, 98 for imageWidth
            // 216. If fir is not 2 the bar resets to 0.
            seekBar.setProgress(imageWidth / 2 - 10);
        } else {
            seekBar.setProgress(0);
        }
    }

    /**
     * 状态值显示不同的样式
     *
     * @param type ：0，1，2
     * @param tv
     */
    private void changeTypeShow(int type, TextView tv) {
        //0-未达标，1-待领取，2-已领取
        if (type == 0) {
            tv.setText("未达标");
            tv.setBackgroundResource(R.drawable.bg_rectangle_orange2);
            tv.setTextColor(getResources().getColor(R.color.gray_2));
        } else if (type == 1) {
            tv.setText("待领取");
            tv.setBackgroundResource(R.drawable.bg_rectangle_orange);
            tv.setTextColor(getResources().getColor(R.color.white));

        } else if (type == 2) {
            tv.setText("已领取");
            tv.setBackgroundResource(R.drawable.bg_rectangle_gray);
            tv.setTextColor(getResources().getColor(R.color.gray_2));
        }
    }

    /**
     * 网络异常 0
     */
    private void errNetWork() {
        // errType is what the ll_error click handler reads to decide whether a retry is allowed.
        errType = 0;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_network);
        tv_error.setText(R.string.error_network);
    }

    /**
     * 无数据 1
     */
    private void errEmpty() {
        // errType 1 is not one of the values the ll_error handler retries on.
        errType = 1;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_empty);
        tv_error.setText(R.string.error_empty);
    }


    /**
     * 异常 2
     */
    private void errFailure(String msg) {
        // errType 2 allows a retry tap. The panel shows msg when it is non-empty and the failure
        // string resource otherwise.
        errType = 2;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_fail);
        if (!TextUtils.isEmpty(msg)) {
            tv_error.setText(msg);
        } else {
            tv_error.setText(R.string.error_fail);
        }
    }

    /**
     * 领取奖励成功
     */
    private void getMoneyTaskSucccess(String moneyNumber) {
        // The overlay stays up until tv_get_money is tapped.
        rl_task_get_success.setVisibility(View.VISIBLE);
        tv_money_number.setText(moneyNumber);

    }
}
