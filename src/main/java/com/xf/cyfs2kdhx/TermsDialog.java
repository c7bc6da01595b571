/*
 * Builds and shows a modal consent dialog for the user agreement and the privacy policy, which the
 * user must accept or else leave the app. The constructor reads the default display. builder then
 * inflates the layout and wires the exit button. It also assembles the agreement text with two
 * clickable ranges that each open a WebDialog, sizes the panel from the display and intercepts the
 * back key. setOkOnClickListener and show need builder to have run first, because they use the
 * views and the dialog it creates. Accepting runs the caller's listener and then dismisses;
 * exiting finishes the Activity and ends the process.
 */
package com.xf.cyfs2kdhx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.zdkh.R;

public class TermsDialog {
    private Context context;
    private Dialog dialog;
    private TextView game_terms_text_msg;
    private Button game_terms_btn_ok;
    private Button game_terms_btn_exit;
    private LinearLayout game_terms_main;
    /**
     * Captured in the constructor and read in builder to size the panel relative to the screen.
     */
    private Display display;

    /**
     * context must be an Activity, since the exit button casts it to one before finishing it.
     */
    public TermsDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TermsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.game_view_dialog_terms, null);

        // 获取自定义Dialog布局中的控件
        game_terms_main = view.findViewById(R.id.game_terms_main);
        game_terms_text_msg = view.findViewById(R.id.game_terms_text_msg);
        game_terms_btn_ok = view.findViewById(R.id.game_terms_btn_ok);
        game_terms_btn_exit = view.findViewById(R.id.game_terms_btn_exit);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.GameDialogStyle);
        dialog.setContentView(view);
        // A tap outside the panel does not dismiss the dialog, leaving the buttons and the key
        // listener below to decide how it closes.
        dialog.setCanceledOnTouchOutside(false);

        game_terms_btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((Activity) context).finish();
                // killProcess on the app's own pid ends the process right after the Activity is
                // asked to finish; System.exit follows as a second stop.
                android.os.Process
                        .killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });

        // Joins the resource strings in order: the intro, the user agreement title in 《》, the
        // middle text, the privacy title in 《》, the closing text, then two more lines. The span
        // offsets below count characters from the start of this combined text, so they depend on
        // the lengths of game_terms_1, the agreement title and game_terms_2.
        SpannableString spanableInfo = new SpannableString(
                context.getResources().getString(R.string.game_terms_1)
                        + "《" + context.getResources().getString(R.string.game_terms_user_agreement) + "》"
                        + context.getResources().getString(R.string.game_terms_2)
                        + "《" + context.getResources().getString(R.string.game_terms_privacy_agreement) + "》"
                        + context.getResources().getString(R.string.game_terms_3)
                        + "\n" + context.getResources().getString(R.string.game_terms_4)
                        + "\n" + context.getResources().getString(R.string.game_terms_5)
        );

        // The clickable range 6 to 10 sits one character inside the styled range 5 to 11. Each tap
        // builds and shows a new WebDialog for the agreement page.
        spanableInfo.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(View widget) {
                                     WebDialog webDialog = new WebDialog(context).builder()
                                             .setUrl("https://www.app-terms.example/policy/useragreement.html");
                                     webDialog.show();
                                 }
                             }
                , 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Despite its class, this span turns underlining off and paints the text in the TextView's
        // link color, so the range looks colored but not underlined.
        spanableInfo.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFEA135")),  5,  11,  0);


        // Same pattern for the privacy policy: the clickable range 13 to 17 sits inside the styled
        // range 12 to 18, and each tap opens the policy page in a new WebDialog.
        spanableInfo.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(View widget) {
                                     WebDialog webDialog = new WebDialog(context).builder()
                                             .setUrl("https://www.app-terms.example/policy/policy.html");
                                     webDialog.show();
                                 }
                             }
                , 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFEA135")), 12, 18, 0);
        game_terms_text_msg.append(spanableInfo);
        // The TextView needs a movement method to pass taps on to ClickableSpans; without one the
        // two links would not respond.
        game_terms_text_msg.setMovementMethod(GameLinkMovementMethod.getInstance());

        // 调整dialog背景大小
        game_terms_main.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.90), (int) (display.getHeight() * 0.36)));

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back key events whose repeat count is zero, so a normal back press does
                // not close the dialog. Repeats from a held key return false and are left to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        return this;
    }

    /**
     * Requires builder to have run, since dialog is created there.
     */
    public void show() {
        dialog.show();
    }

    /**
     * 设置确定按钮
     *
     * @param mOnClickListener
     * @return
     */
    public TermsDialog setOkOnClickListener(final View.OnClickListener mOnClickListener) {

        // Call only after builder, which creates the button. The caller's listener runs first and
        // the dialog is dismissed afterwards, so an exception thrown by the listener leaves the
        // dialog open.
        game_terms_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

}
