/*
 * Agreement dialog that shows the dialog_agree layout and handles its four buttons. Confirm stores
 * false under "FIRSTStart" in the "SHARE_APP_TAG" preferences and closes the dialog. Cancel calls
 * the registered callback and closes, but only when a callback is set. The two agreement links
 * open AgreeActivity with a title and address and leave the dialog open.
 */
package com.dalvorio.underwaterrobot.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.agree.AgreeActivity;

public class AgreeDialog extends Dialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
   @BindView(R.id.tv_login_agree)
    TextView tvLoginAgree;
   @BindView(R.id.tv_person_agree)
    TextView tvPersonAgree;
   @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CallBack mCallBack;
    public AgreeDialog(Context context) {
        super(context,R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_agree);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.tv_cancel, R.id.tv_confirm,R.id.tv_login_agree,R.id.tv_person_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mCallBack!=null){
                    mCallBack.cancel();
                    dismiss();
                }
                break;
            case R.id.tv_confirm:
                // commit writes the flag synchronously, so it is stored before the dialog is
                // dismissed.
                getContext().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit().putBoolean("FIRSTStart", false).commit();
                dismiss();
                break;
            case R.id.tv_login_agree:
                getContext().startActivity(AgreeActivity.newIntent(getContext(),"用户协议","http://203.0.113.10:8008/rp"));
                break;
            case R.id.tv_person_agree:
                getContext().startActivity(AgreeActivity.newIntent(getContext(),"隐私协议","http://203.0.113.10:8008/rp#sercert"));
                break;
        }
    }

    /**
     * Must be set before cancel is pressed; until then the cancel button neither notifies anyone
     * nor closes the dialog.
     */
    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }
    public interface CallBack{
        void cancel();
    }

}
