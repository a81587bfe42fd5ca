/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a dialog built in
 * code from a title, a custom view, a choice list, a progress bar and a row of buttons, on a card
 * styled by an RKDialogProfile.
 */
package com.ruking.frame.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog made by {@link Builder}. Centred dialogs are 85% of the screen width, bottom ones the
 * full width; both are as tall as their content. A custom view fills the card's width (its own
 * root layout size is not used).
 */
public class RKDialog extends Dialog {

    private RKDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    public static class Builder {
        private final Context context;
        private RKDialogProfile profile = new RKDialogProfile();
        private CharSequence title;
        private int iconRes;
        private View customView;
        private RKDialogChoiceList choiceList;
        private RKDialogProgress progress;
        private final List<RKDialogButton> buttons = new ArrayList<>();
        private boolean cancelable = true;
        private boolean bottomDisplay;
        private boolean allowPopSoftKey;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Look of the dialog's card. */
        public Builder addProfile(RKDialogProfile profile) {
            if (profile != null) {
                this.profile = profile;
            }
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Icon shown before the title. */
        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** Whether the back key and a tap outside close the dialog. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether the soft keyboard may open with the dialog, which then moves up above it. */
        public Builder setAllowPopAoftKey(boolean allowPopSoftKey) {
            this.allowPopSoftKey = allowPopSoftKey;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setDialogChoiceList(RKDialogChoiceList choiceList) {
            this.choiceList = choiceList;
            return this;
        }

        public Builder setDialogProgress(RKDialogProgress progress) {
            this.progress = progress;
            return this;
        }

        public Builder addButton(RKDialogButton button) {
            if (button != null) {
                buttons.add(button);
            }
            return this;
        }

        /** Shows the dialog at the foot of the screen, full width, sliding up. */
        public Builder setBottomDisplay(boolean bottomDisplay) {
            this.bottomDisplay = bottomDisplay;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /** Makes the dialog without showing it. */
        public RKDialog build() {
            final RKDialog dialog = new RKDialog(context);
            dialog.setContentView(buildCard(dialog));
            dialog.setCancelable(cancelable);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            if (progress != null) {
                final RKDialogProgress shownProgress = progress;
                dialog.setOnShowListener(d -> shownProgress.notifyShown(dialog));
            }
            setUpWindow(dialog.getWindow());
            return dialog;
        }

        /** Makes the dialog and shows it. */
        public RKDialog show() {
            RKDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void setUpWindow(Window window) {
            if (window == null) {
                return;
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (bottomDisplay) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            } else {
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
                lp.gravity = Gravity.CENTER;
            }
            window.setAttributes(lp);
            window.setSoftInputMode(allowPopSoftKey
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        private View buildCard(RKDialog dialog) {
            float[] radii = profile.radiiPx(context);
            int strokeWidth = profile.strokeWidthPx(context);
            CardLayout card = new CardLayout(context, radii);
            if (profile.getId() != View.NO_ID) {
                card.setId(profile.getId());
            }
            GradientDrawable background = new GradientDrawable();
            background.setColor(profile.backgroundColor(context, Color.WHITE));
            background.setCornerRadii(radii);
            if (strokeWidth > 0) {
                background.setStroke(strokeWidth, profile.strokeColor(context));
            }
            card.setBackground(background);
            card.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            card.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (!TextUtils.isEmpty(title) || iconRes != 0) {
                body.addView(buildHeader(), matchWidth());
            }
            if (customView != null) {
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                body.addView(customView, matchWidth());
            }
            if (choiceList != null) {
                body.addView(choiceList.buildView(dialog), matchWidth());
            }
            if (progress != null) {
                body.addView(progress.buildView(), matchWidth());
            }
            if (!buttons.isEmpty()) {
                if (body.getChildCount() > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(0x1F000000);
                    body.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                int height = RKDialogProfile.px(context, 88);
                for (RKDialogButton button : buttons) {
                    row.addView(button.buildView(dialog), new LinearLayout.LayoutParams(0, height, 1));
                }
                body.addView(row, matchWidth());
            }
            return card;
        }

        private View buildHeader() {
            int padding = RKDialogProfile.px(context, 30);
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER);
            header.setPadding(padding, padding, padding, padding / 2);
            if (iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                int size = RKDialogProfile.px(context, 48);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = padding / 2;
                header.addView(icon, lp);
            }
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RKDialogProfile.px(context, 34));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                header.addView(titleView);
            }
            return header;
        }

        private static LinearLayout.LayoutParams matchWidth() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The dialog's card: clips what it holds to its rounded corners. */
    private static class CardLayout extends FrameLayout {
        private final float[] radii;
        private final boolean uniform;
        private final Path clip = new Path();
        private final RectF bounds = new RectF();

        CardLayout(Context context, float[] radii) {
            super(context);
            this.radii = radii;
            boolean same = true;
            for (float r : radii) {
                same &= r == radii[0];
            }
            uniform = same;
            if (uniform && radii[0] > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radii[0]);
                    }
                });
                setClipToOutline(true);
            }
        }

        private boolean needsPathClip() {
            if (uniform && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            for (float r : radii) {
                if (r > 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (!needsPathClip()) {
                super.dispatchDraw(canvas);
                return;
            }
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clip);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
