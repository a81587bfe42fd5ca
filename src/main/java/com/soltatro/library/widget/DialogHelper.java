/*
 * Static helpers that build and show RKDialog popups from inflated layouts: a centered message
 * dialog with one or two buttons, a bottom sheet with one action and a close image, and a dialog
 * with an input field. Each showMessage variant and showTwoButtonMessage forwards, directly or
 * through another, to showTwoButtonMessageCancelable. Unused listeners or the second label are
 * passed as null, and the cancel flag is true when the caller gives none. Button handlers first
 * check ClickUtil.isClickAllowed, then run the caller's listener if there is one, then dismiss.
 * Each show method stores its dialog in the static currentDialog so dismissCurrent can close the
 * latest one later.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

@SuppressLint("HandlerLeak")
public class DialogHelper {

    @SuppressLint("StaticFieldLeak")
    private static RKDialog currentDialog;

    public static void showMessage(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence sureName) {
        // Single button with no listener, so the button only closes the dialog.
        showMessageWithListener(context, title, message, sureName, null);
    }

    public static void showMessageCancelable(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence sureName, boolean canceledOnTouchOutside) {
        showMessageWithListenerCancelable(context, title, message, sureName, null, canceledOnTouchOutside);
    }

    public static void showMessageWithButton(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence sureName, CharSequence cancelName, View.OnClickListener listener) {
        // Labels follow the call order: sureName becomes the first button with no listener, while
        // the caller's listener goes to the second button, labelled cancelName.
        showTwoButtonMessage(context, title, message, sureName, null, cancelName, listener);
    }

    public static void showMessageWithButtonCancelable(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence sureName, CharSequence cancelName, View.OnClickListener listener, boolean canceledOnTouchOutside) {
        showTwoButtonMessageCancelable(context, title, message, sureName, null, cancelName, listener, canceledOnTouchOutside);
    }

    public static void showMessageWithListener(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence buttonValue, View.OnClickListener listener) {
        showTwoButtonMessage(context, title, message, buttonValue, listener, null, null);
    }

    public static void showMessageWithListenerCancelable(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence buttonValue, View.OnClickListener listener, boolean canceledOnTouchOutside) {
        showTwoButtonMessageCancelable(context, title, message, buttonValue, listener, null, null, canceledOnTouchOutside);
    }

    public static void showTwoButtonMessage(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence buttonValue1, View.OnClickListener listener1, CharSequence buttonValue2, View.OnClickListener listener2) {
        // Passes true as the cancel flag.
        showTwoButtonMessageCancelable(context, title, message, buttonValue1, listener1, buttonValue2, listener2,true);

    }

    @SuppressLint("SetTextI18n")
    public static void showTwoButtonMessageCancelable(Activity context, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence buttonValue1, View.OnClickListener listener1, CharSequence buttonValue2, View.OnClickListener listener2 , boolean canceledOnTouchOutside) {
        // Inflated without a parent; the dialog receives it as its custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvMessage = view.findViewById(R.id.dialog_message);
        TextView tvButton1 = view.findViewById(R.id.but1);
        View butLine = view.findViewById(R.id.but_line);
        TextView tvButton2 = view.findViewById(R.id.but2);

        // The cancel flag goes to the builder's setCancelable. The dialog is shown before its
        // views are filled, and the views filled below belong to that shown custom view.
        RKDialog dialog = new RKDialog.Builder(context)
                .addProfile(
                        new RKDialogProfile(11380343)
                                .setStrokeWidth(0)
                                .setBackgroundColorRes(android.R.color.transparent)
                )
                .setAllowPopAoftKey(true)
                .setCancelable(canceledOnTouchOutside)
                .setCustomView(view)
                .show();


        // A null or empty title hides the title row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // Without a message, the title takes its place: it allows up to 8 lines, gets a line break
        // on each side, and the message row is hidden.
        if (TextUtils.isEmpty(message)) {
            if(!TextUtils.isEmpty(title)) {
                tvTitle.setMaxLines(8);
                tvTitle.setText("\n" + title + "\n");
            }
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            // LinkMovementMethod lets link spans inside a styled message respond to taps.
            tvMessage.setMovementMethod(new LinkMovementMethod());
        }
        tvButton1.setText(buttonValue1);
        // Its click runs listener1, if set, and then closes the dialog.
        tvButton1.setOnClickListener(v -> onButtonOneClick(listener1, dialog, v));

        // With no second label, the divider and second button are hidden and the lone button gets
        // its own text color.
        if (TextUtils.isEmpty(buttonValue2)) {
            butLine.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            tvButton1.setTextColor(Color.parseColor("#3388FF"));
        } else {
            butLine.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText(buttonValue2);
            tvButton2.setOnClickListener(v -> onButtonTwoClick(listener2, dialog, v));
        }
        currentDialog = dialog;
    }

    private static void onButtonOneClick(View.OnClickListener listener1, RKDialog dialog, View v) {
        // A blocked click neither calls the listener nor closes the dialog; an allowed click calls
        // the listener first and then dismisses.
        if (!ClickUtil.isClickAllowed()) return;
        if(listener1!=null) {
            listener1.onClick(v);
        }
        dialog.dismiss();
    }

    private static void onButtonTwoClick(View.OnClickListener listener2, RKDialog dialog, View v) {
        // Uses the same guard, then listener, then dismiss order as onButtonOneClick.
        if (!ClickUtil.isClickAllowed()) return;
        if(listener2 !=null) {
            listener2.onClick(v);
        }
        dialog.dismiss();
    }

    public static void showBottomDialog(Activity activity, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence buttonValue1, View.OnClickListener listener1) {

        // Bottom sheet variant: the title and message are set without empty checks, and the method
        // takes no cancel flag.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom, null);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvMessage = view.findViewById(R.id.dialog_message);
        RKAnimationButton tvButton1 = view.findViewById(R.id.but);
        ImageView tvButton2 = view.findViewById(R.id.hint);

        RKDialog dialog = new RKDialog.Builder(activity)
                .addProfile(
                        new RKDialogProfile(11380343)
                                .setStrokeWidth(0)
                                .setRoundCornerTopLeft(30)
                                .setRoundCornerTopRight(30)
                )
                .setBottomDisplay(true)
                .setAllowPopAoftKey(true)
                .setCustomView(view)
                .show();

        // Fields are filled after show, as in showTwoButtonMessageCancelable.
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvButton1.setText(buttonValue1);
        tvButton1.setOnClickListener(v -> onBottomButtonClick(listener1, dialog, v));
        // The hint image acts as a close control that calls no listener.
        tvButton2.setOnClickListener(v -> onBottomCloseClick(dialog, v));
        currentDialog = dialog;
    }

    private static void onBottomButtonClick(View.OnClickListener listener1, RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if(listener1!=null) {
            listener1.onClick(v);
        }
        dialog.dismiss();
    }

    private static void onBottomCloseClick(RKDialog dialog, View v) {
        // Even the plain close is subject to the click guard.
        if (!ClickUtil.isClickAllowed()) return;
        dialog.dismiss();
    }

    public static void dismissCurrent(){
        // Dismisses the stored dialog and drops the reference. Button handlers don't clear the
        // reference, so the dialog may already be closed, and any exception thrown here is
        // ignored.
        try{
            if(currentDialog!=null)currentDialog.dismiss();
            currentDialog = null;
        }catch (Exception e){}
    }

    @SuppressLint("SetTextI18n")
    public static void showEditDialog(Activity activity, CharSequence title, @NonNull CharSequence message, @NonNull CharSequence sureName, View.OnClickListener listener, CharSequence cancelName, View.OnClickListener listener2) {

        // Input dialog: message becomes the hint of the edit field, and both listeners receive
        // that field rather than the clicked button, so they can read the typed text.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        ClearWriteEditText tvMessage = view.findViewById(R.id.editText);
        TextView tvButton1 = view.findViewById(R.id.but1);
        View butLine = view.findViewById(R.id.but_line);
        TextView tvButton2 = view.findViewById(R.id.but2);

        // On dismiss, a new Handler hides the activity's keyboard 100 ms later, whichever way the
        // dialog was closed.
        RKDialog dialog = new RKDialog.Builder(activity)
                .addProfile(
                        new RKDialogProfile(11380343)
                                .setStrokeWidth(0)
                                .setBackgroundColorRes(android.R.color.transparent)
                )
                .setAllowPopAoftKey(true)
                .setCustomView(view)
                .setOnDismissListener(dialogInterface -> new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        EventTracker.hideKeyboard(activity);
                    }
                }.sendEmptyMessageDelayed(1,100))
                .show();


        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setHint(message);
        tvButton1.setText(sureName);
        // Confirm hides the keyboard, then waits 100 ms before calling listener and dismissing.
        // The field is not checked here, so empty text still reaches listener.
        tvButton1.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            EventTracker.hideKeyboard(tvMessage);
            new Handler().postDelayed(() -> {
                if(listener!=null) {
                    listener.onClick(tvMessage);
                }
                dialog.dismiss();
            }, 100);
        });

        // Without cancelName, only the confirm button remains.
        if (TextUtils.isEmpty(cancelName)) {
            butLine.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
        } else {
            butLine.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText(cancelName);
            tvButton2.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) return;
                EventTracker.hideKeyboard(tvMessage);
                new Handler().postDelayed(() -> {
                    if(listener2 !=null) {
                        // With listener2 set, an empty field shows the hint as a toast and leaves
                        // the dialog open; with no listener2, the button just closes the dialog.
                        if (tvMessage.length() > 0) {
                            listener2.onClick(tvMessage);
                        } else {
                            ToastUtil.show(activity, tvMessage.getHint().toString());
                            return;
                        }
                    }
                    dialog.dismiss();
                }, 100);
            });
        }
        // Stored like the other dialogs so dismissCurrent can reach it.
        currentDialog = dialog;
    }

}
