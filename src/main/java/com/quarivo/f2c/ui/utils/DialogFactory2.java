package com.quarivo.f2c.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

/**
 * 一些对话框的生成器,返回系统Dialog,它可以在外面show出来,不需进行再包装操作
 */
public class DialogFactory2 {
    /**
     * 上下文,资源字符建议值取Resources,清单的文字等建议值在外部维护
     */
    public static Dialog createImageDialog(Context context, int imageId, String checkList, int listTitle,
                                           int txtConfirm, int txtCancel, DialogCallback2 confirmClickListener) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_layout2, null);
        Resources res = context.getResources();
        dialog.setContentView(view);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        TextView listView = (TextView) view.findViewById(R.id.checkList);
        TextView title = (TextView) view.findViewById(R.id.listtitle);
        ImageDialogClickListener clickListener = new ImageDialogClickListener(confirmClickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        image.setImageResource(imageId);
        listView.setText(checkList);
        title.setText(res.getString(listTitle));
        btnConfirm.setText(res.getString(txtConfirm));
        btnCancel.setText(res.getString(txtCancel));
        return dialog;
    }

    /**
     * 上下文,资源字符建议值取Resources,清单的文字等建议值在外部维护
     */
    public static Dialog createTwoButtonDialog(Context context, String checkList, int txtConfirm, int txtCancel,
                                               DialogCallback2 confirmClickListener) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_layout2, null);
        Resources res = context.getResources();
        dialog.setContentView(view);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        TextView listView = (TextView) view.findViewById(R.id.checkList);
        TextDialogClickListener clickListener = new TextDialogClickListener(confirmClickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        btnConfirm.setText(res.getString(txtConfirm));
        btnCancel.setText(res.getString(txtCancel));
        listView.setText(checkList);
        return dialog;
    }

}
