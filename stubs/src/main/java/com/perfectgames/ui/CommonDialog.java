// Stand-in for the maker's UI library (com.perfectgames.ui): the first-launch privacy consent dialog and its second
// prompt. Shown as soon as it is set up; confirm/cancel run the listeners set afterwards. A cancel
// with no listener (the second prompt) closes the screen.
package com.perfectgames.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class CommonDialog {
    private final Activity activity;
    private AlertDialog dialog;
    private View.OnClickListener confirm, cancel;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    public CommonDialog setPrivacyDialog() {
        return show("用户协议与隐私政策", "欢迎使用！在使用前，请阅读并同意" + links()
                + "。我们仅在提供服务所需的范围内收集和使用您的信息。", "不同意");
    }

    public CommonDialog setPrivacyDialogAgain() {
        return show("温馨提示", "您需要同意" + links() + "后才能继续使用本应用。", "不同意并退出");
    }

    public CommonDialog setConfirmClick(View.OnClickListener listener) {
        confirm = listener;
        return this;
    }

    public CommonDialog setCancelClick(View.OnClickListener listener) {
        cancel = listener;
        return this;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    private static String links() {
        return "<a href=\"" + PrivacyDialog.getUserUrl() + "\">《用户协议》</a>和<a href=\""
                + PrivacyDialog.getPrivacyUrl() + "\">《隐私政策》</a>";
    }

    private CommonDialog show(String title, String html, String no) {
        dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(Html.fromHtml(html)).setCancelable(false)
                .setPositiveButton("同意", (d, w) -> {
                    if (confirm != null) confirm.onClick(dialog.getButton(w));
                })
                .setNegativeButton(no, (d, w) -> {
                    if (cancel != null) cancel.onClick(dialog.getButton(w));
                    else activity.finish();
                }).show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
