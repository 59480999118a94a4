/*
 * Shows a blocking disclaimer dialog that plays a bundled video, then a title and notice text in a
 * custom font, then two buttons. The video asset is first copied into the app's private files
 * directory by copyVideoFromAssets, because VideoView is given a file path. createRoundButton
 * builds the shared rounded button backgrounds. The dialog cannot be cancelled, so it closes only
 * through the agree button.
 */
package com.jallalio.iran;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CustomVideoDialog {
    public static void showVideoDialog(Context context) {
        VideoView videoView = new VideoView(context);
        TextView txtDisclaimer = new TextView(context);

        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.addView(videoView);
        dialogLayout.addView(txtDisclaimer);

        // 创建圆角背景
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30}); // 设置圆角半径

        // 加载视频
        try {
            // The video is copied from assets to a real file because setVideoPath takes a
            // filesystem path. Any failure is only printed, and the dialog still appears without
            // video.
            File videoFile = copyVideoFromAssets(context, "JallaLio.mp4");
            videoView.setVideoPath(videoFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.requestFocus();

        // 设置视频播放器准备监听器
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the player is prepared and plays once, with no
                // looping.
                mp.start();
            }
        });

        // This one typeface is reused for the title, the notice and both buttons.
        Typeface f = Typeface.createFromAsset(context.getAssets(), "JallaLioFont.ttf");
        txtDisclaimer.setText("免责申明");
        txtDisclaimer.setPadding(12, 12, 12, 12);
        txtDisclaimer.setGravity(Gravity.CENTER);
        txtDisclaimer.setTextSize(28);
        txtDisclaimer.setTypeface(f);
        // Colours are ARGB hex strings, so the leading FF means fully opaque.
        txtDisclaimer.setTextColor(Color.parseColor("#FF3DFF1E"));

        // 创建一个文本视图并设置文本颜色
        TextView txtNotice = new TextView(context);
        // The fragments are joined into a single string and wrapped by the TextView, centred with
        // the gravity set below.
        txtNotice.setText("本人非作者  " + "资源来源于网络  " + "切勿在该资源任何位置登录自己的账号及身份信息  "
                + "以免遭造成信息泄露或财产损失  " + "若遇见收费等异常情况  " + "请立即删除该资源  " + "否则  " + "一切后果请用户自负。"
                + "本人非资源创作者  " + "所发布的一切资源仅限用于学习和研究目的  " + "不得将上述内容用于商业或者非法用途  " + "否则  " + "一切后果请用户自负。"
                + "本资源来自网络  " + "版权争议与本人无关。您必须在下载后的24个小时之内  " + "从您的设备中彻底删除上述内容。"
                + "如果您喜欢该程序  " + "请支持正版软件。");
        txtNotice.setPadding(12, 12, 12, 12);
        txtNotice.setGravity(Gravity.CENTER);
        txtNotice.setTypeface(f);
        txtNotice.setTextSize(18);
        txtNotice.setTextColor(Color.parseColor("#FF0AB0B6")); // 设置文本颜色

        dialogLayout.addView(txtNotice);

// 创建白色背景
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.WHITE); // 设置背景颜色为白色

// 创建水平布局容器
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        final Button btnDisagree = new Button(context);
        btnDisagree.setText("退出");
        btnDisagree.setPadding(12, 12, 12, 12);
        btnDisagree.setTypeface(f);
        btnDisagree.setTextColor(Color.WHITE);
        // The alpha 0x8D (141 of 255) makes the button fill about 55% opaque over the white
        // dialog.
        btnDisagree.setBackground(createRoundButton("#8DFF94F7"));

// 设置按钮大小
        LinearLayout.LayoutParams disagreeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f); // 将权重设置为1.0f以使按钮等宽
        // Margin values are raw pixels, not dp, so the spacing shrinks on dense screens.
        disagreeParams.setMargins(8, 8, 8, 8);
        btnDisagree.setLayoutParams(disagreeParams);

        // Exit opens the URL in an external viewer through ACTION_VIEW but does not dismiss the
        // dialog. Because it is not cancelable, the dialog is still there when the user returns.
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://downloads.example/s/placeholder";

                // 创建 Intent，设置 ACTION_VIEW，并传入 URL
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // 启动 Intent
                v.getContext().startActivity(intent);
            }
        });
// 创建同意按钮
        final Button btnAgree = new Button(context);

        btnAgree.setText("同意");
        btnAgree.setPadding(12, 12, 12, 12);
        btnAgree.setTypeface(f);
        btnAgree.setTextColor(Color.WHITE);
        btnAgree.setBackground(createRoundButton("#8DFF94F7"));

// 设置按钮大小，与退出按钮共用布局参数
        btnAgree.setLayoutParams(disagreeParams);

// 将按钮添加到水平布局容器中
        buttonLayout.addView(btnDisagree);
        buttonLayout.addView(btnAgree);
        // This white rectangle is the dialog content's only background.
        dialogLayout.setBackground(shape);
// 将水平布局容器添加到主线性布局中
        dialogLayout.addView(buttonLayout);

// 创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        // With cancelable false, Back and outside taps do nothing, so the agree listener is the
        // only way to close the dialog.
        builder.setCancelable(false);
        final Dialog customDialog = builder.create();

        // 显示Dialog
        customDialog.show();
        // The listener is attached after create() because it needs the customDialog reference, and
        // create() is what produces that dialog.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss(); // 关闭 Dialog
            }
        });
    }

    /**
     * The copy happens only when the target file is missing, so later calls reuse the existing
     * file as it is. read returns -1 at end of stream, which ends the loop, and each pass writes
     * only the bytesRead bytes actually filled.
     */
    private static File copyVideoFromAssets(Context context, String videoFileName) throws Exception {
        File file = new File(context.getFilesDir(), videoFileName);
        if (!file.exists()) {
            try (InputStream inputStream = context.getAssets().open(videoFileName);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
            }
        }
        return file;
    }

    // 创建按钮背景
    private static Drawable createRoundButton(String strColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Eight values give an x and y radius for each of the four corners, here 60 pixels for all
        // of them.
        shape.setCornerRadii(new float[]{60, 60, 60, 60, 60, 60, 60, 60}); // 设置圆角半径
        shape.setColor(Color.parseColor(strColor)); // 设置按钮颜色
        return shape;
    }
}
