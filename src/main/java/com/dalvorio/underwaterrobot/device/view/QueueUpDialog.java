/*
 * Shows a waiting dialog with cancel, save and close controls and a countdown message that ends by
 * dismissing the dialog. setContentTv parses a start time and computes the seconds left until five
 * minutes after it. It then runs a CountDownHelper whose ticks rewrite the message through change,
 * and diss pauses that countdown. Cancel and save are passed to the caller's callback.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.CountDownHelper;

import com.dalvorio.underwaterrobot.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class QueueUpDialog extends Dialog {
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.quxiao_tv)
    TextView quxiaoTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.x_tv)
    ImageView xTv;
    private Context mContext;

    public QueueUpDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_queue_up);
        ButterKnife.bind(this);
        // This fixed starting text stays until setContentTv starts a countdown.
        contentTv.setText(Html.fromHtml(context.getResources().getString(R.string.paiduihaoddengdaizhe, "04:59")));
    }

    private CountDownHelper mCountDownHelper;

    @OnClick({R.id.quxiao_tv, R.id.save_tv, R.id.x_tv})
    public void onViewClicked(View view) {
        // Cancel and save dismiss only when a callback is set. The close icon always dismisses and
        // notifies no one.
        switch (view.getId()) {
            case R.id.quxiao_tv:
                if (mCallBack != null) {
                    mCallBack.quxiao();
                    dismiss();
                }
                break;
            case R.id.save_tv:
                if (mCallBack != null) {
                    mCallBack.save();
                    dismiss();
                }

                break;
            case R.id.x_tv:
                dismiss();
                break;
        }
    }

    /**
     * The string must match yyyy-MM-dd HH:mm:ss and is read in the default time zone. If parsing
     * fails, only the stack trace is printed and any running countdown keeps going. Example: a
     * start of 10:00:00 with the time now at 10:01:30 gives an end of 10:05:00 and an interval of
     * 210 seconds. A start more than five minutes ago gives an interval of zero or less.
     */
    public void setContentTv(String content) {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 24小时制
        try {
            Date startTimeFormat = time.parse(content);
            long endTime = startTimeFormat.getTime() + 300000;
            Log.i("lxk", "setContentTv: " + endTime);
            long interval = (endTime - nowTime) / 1000;
            // The previous helper is paused before it is replaced, so the old countdown stops
            // writing to the message.
            if (mCountDownHelper != null) {
                mCountDownHelper.pause();

            }


            mCountDownHelper = new CountDownHelper(interval, 1, TimeUnit.SECONDS) {
                @Override
                public void onTick(long time) {
                    // The tick value is divided by 1000 and passed to change as whole seconds. Any
                    // exception while updating the text is caught and only logged.
                    try {
                        String s = change((int) (time / 1000));

                        contentTv.setText(Html.fromHtml(mContext.getResources().getString(R.string.paiduihaoddengdaizhe, s)));
                    } catch (Exception e) {
                        new Throwable("报空我就try-catch").printStackTrace();
                    }

                }

                @Override
                public void onFinish() {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        new Throwable("报空我就try-catch").printStackTrace();
                    }

                }

            };
            mCountDownHelper.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void diss() {
        if (mCountDownHelper != null) {
            mCountDownHelper.pause();

        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds with no zero padding; hours appear
     * only when the count is above 3600. Example: 3725 gives 1 hour, 2 minutes and 5 seconds.
     * Exactly 3600 takes the else branch and gives 60 minutes and 0 seconds. 65 gives 1 minute and
     * 5 seconds.
     */
    public String change(int interval) {
        int hours;
        int minute = 0;
        int second = 0;
        int xs = interval % 3600;
        if (interval > 3600) {
            hours = interval / 3600;
            if (xs != 0) {
                if (xs >= 60) {
                    minute = xs / 60;
                    xs = xs % 60;
                    if (xs != 0) {
                        second = xs;
                    }
                } else {
                    second = xs;
                }

            }
        } else {
            minute = interval / 60;
            xs = interval % 60;
            if (xs != 0) {
                second = xs;
            }
            hours = 0;
        }

        if (hours != 0) {
            return hours + "小时" + minute + ":" + second + "秒后";
        } else {
            return minute + "分钟" + second + "秒后";
        }
    }


    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void quxiao();

        void save();
    }
}
