/*
 * Shows a bottom sheet with a user name and three share targets. Each target passes the title,
 * description, note and either the thumbnail or the url to the WX or Share helper. The type
 * argument only chooses the position tag sent along with the share. Any exception from a share
 * call is caught and shown as a red toast. Share taps leave the sheet open, touching outside does
 * nothing, and the cancel button dismisses it.
 */
package com.dordario.piano.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dordario.piano.R;
import com.dordario.piano.Tool.Share;
import com.dordario.piano.wxapi.WX;
import com.perfectgames.mysdk.Util;

public class ShareDialog
{
    public static final int SHARE_PACKAGE = 0;
    public static final int SHARE_MOMENT = 1;

    /**
     * Only the QQ target uses url, and only the two WeChat targets use thumb; username fills the
     * name label.
     */
    public static void showDialog(final Context mContext, final String mTitle, final Bitmap thumb, final String url, String username, final String desc, String note, int type)
    {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = View.inflate(mContext,R.layout.share_dialog,null);
        TextView name = view.findViewById(R.id.name);
        name.setText(username);
        Button cancel = (Button)view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RelativeLayout wechat = (RelativeLayout)view.findViewById(R.id.wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // SHARE_MOMENT gives the moment_ prefix and any other type gives package_, so
                    // type 0 sends "package_wx".
                    String pos = type == SHARE_MOMENT ? "moment_wx" : "package_wx";
                    WX.shareToWXSceneSession(mContext,mTitle,desc,note,thumb, pos);
                }catch (Exception e){
                    // This is the only handler whose toast appends the exception message.
                    Util.showRedToast("未安装微信:"+e.getMessage());
                }
            }
        });


        RelativeLayout wxSocial = (RelativeLayout) view.findViewById(R.id.wxSocial);
        wxSocial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 try{
                     String pos = type == SHARE_MOMENT ? "moment_tl" : "package_tl";
                     WX.shareToWXSceneTimeline(mContext,mTitle,desc,note,thumb, pos);
                }catch (Exception e){
                     Util.showRedToast("未安装微信");
                }
            }
        });

        RelativeLayout qq = (RelativeLayout) view.findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String pos = type == SHARE_MOMENT ? "moment_qq" : "package_qq";
                    // The cast needs mContext to be an Activity. A ClassCastException is caught
                    // below and shows the same QQ toast as a failed share.
                    Share.shareToQQ((Activity)mContext,url, mTitle,desc,note, pos);
                }catch (Exception e){
                    Util.showRedToast("未安装QQ");
                }
            }
        });



        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }
}
