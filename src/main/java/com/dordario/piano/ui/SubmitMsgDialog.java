/*
 * Shows a notice after a submission, with a button that opens the VIP screen and a cancel button.
 * The constructor builds and shows the dialog at once. setType can then swap the message, and it
 * returns the same instance so it can be chained onto the constructor call.
 */
package com.dordario.piano.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.home.activity.VIPActivity;
import com.perfectgames.mysdk.Util;

public class SubmitMsgDialog {

    public static final String VOICE = "voice";
    public static final String MOMENT = "moment";

    String type = MOMENT;

    Activity mActivity;
    AlertDialog mDialog;
    TextView tv_info;
    String voiceText = "预计1-2个工作日完成审核，可在“我的”->“我的作品”中查看审核结果，审核通过可获得金币、荣誉和经验奖励。";
    String momentText = "审核通过后其他人才能看见，可在“我的”->“我的作品”中查看审核结果，审核通过可获得金币、荣誉和经验奖励。";

    SubmitMsgDialog mSubmitMsgDialog = this;
    public SubmitMsgDialog(Activity mActivity)
    {
        this.mActivity = mActivity;

        View mv = View.inflate(mActivity, R.layout.submit_msg_dialog,null);

        tv_info = (TextView)mv.findViewById(R.id.tv_info);
        // The voice text is shown until setType is called with MOMENT.
        tv_info.setText(voiceText);

        // Records a use_module event, opens VIPActivity, then closes the dialog.
        mv.findViewById(R.id.btn_vip).setOnClickListener(v->{
            MyApplication.mSdk.onEvent(mActivity,"use_module","submit_vip");
            mActivity.startActivity(new Intent(mActivity, VIPActivity.class));
            mDialog.dismiss();
        });

        mv.findViewById(R.id.btn_cancel).setOnClickListener(v->{
            mDialog.dismiss();
        });

        mDialog = new AlertDialog.Builder(mActivity).create();
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setView(mv);
        mDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; only the two buttons do.
        mDialog.setCancelable(false);
        mDialog.show();
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // Width is fixed at 300dp converted to pixels and is written to the window after show().
        layoutParams.width = Util.dpToPx(300);
        mDialog.getWindow().setAttributes(layoutParams);
    }

    public AlertDialog getDialog()
    {
        return mDialog;
    }

    public SubmitMsgDialog setType(String type)
    {
        this.type = type;
        // Any other value, including VOICE, leaves the current text unchanged. A null type throws
        // here.
        if(type.equals(MOMENT))
        {
            tv_info.setText(momentText);
        }
        return mSubmitMsgDialog;
    }
}
