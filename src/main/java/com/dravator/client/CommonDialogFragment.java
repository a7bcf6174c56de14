/*
 * Shows a configurable two-button dialog whose look comes from public fields. The fields are read
 * once, in onCreateView and onStart. Callers set them after construction and before the dialog is
 * shown; later changes do not reach views already built. onCreateView inflates the layout and
 * applies margins, texts, colours and divider sizes, and onStart positions and sizes the window.
 * Both buttons only dismiss the dialog.
 */
package com.dravator.client;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * If set before creation, this drawable is used as-is and cornerRadius and backgroundColor are
     * ignored. Otherwise onCreateView builds one from them and caches it here, so a recreated view
     * keeps the first colour and radius.
     */
    public GradientDrawable backgroundDrawable;
    public FragmentManager fragmentManager;
    public String tag;
    public View container;
    public View horizontalLine;
    public View verticalLine;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public LinearLayout buttonContainer;
    public String titleText;
    public String contentText;
    public String cancelText;
    public String confirmText;
    /**
     * Text sizes go to TextView.setTextSize(float), so they are in sp. Margins are written
     * straight into layout params, so they are raw pixels: a 50 px margin is about 17 dp at
     * density 3.
     */
    public int titleTextSize = 16;
    public int titleTextColor = Color.parseColor("#333333");
    public int titleTopMargin = 34;
    public int titleBottomMargin = 20;
    public int titleLeftMargin = 50;
    public int titleRightMargin = 50;
    public int contentTextSize = 14;
    public int contentTextColor = Color.parseColor("#333333");
    public int contentTopMargin = 0;
    public int contentBottomMargin = 30;
    public int contentLeftMargin = 50;
    public int contentRightMargin = 50;
    public int cancelTextSize = 16;
    public int cancelTextColor = Color.parseColor("#4766F9");
    public int confirmTextSize = 16;
    public int confirmTextColor = Color.parseColor("#4766F9");
    /**
     * Zero in the line and button-container fields means "keep the layout's value", so these
     * fields cannot apply a colour whose int value is 0.
     */
    public int horizontalLineHeight = 0;
    public int horizontalLineColor = 0;
    public int verticalLineWidth = 0;
    public int verticalLineColor = 0;
    public int buttonContainerHeight = 0;
    public int gravity = Gravity.CENTER;
    /**
     * Window width in pixels, computed when the fragment is constructed. For example, 250 dp is
     * 750 px at density 3.
     */
    public int dialogWidth = dpToPx(250);
    // 圆角
    public int cornerRadius = 40;

    /**
     * backgroundColor and cornerRadius matter only when backgroundDrawable is null. The radius is
     * in pixels because it goes straight to setCornerRadius.
     */
    public int backgroundColor = Color.WHITE;
    /**
     * Hides only the cancel button and the vertical divider; the confirm button stays visible.
     */
    public boolean buttonsHidden = false;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    /**
     * Sets the flag on the given dialog and returns the same value. It takes effect only if called
     * before onCreateView.
     */
    public static boolean setButtonsHidden(CommonDialogFragment dialog, boolean hidden) {
        dialog.buttonsHidden = hidden;
        return hidden;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    /**
     * Cancel and confirm both just dismiss; neither passes a result back.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.client_layout_dialog_common, viewGroup);
        container = contentView.findViewById(R.id.ll_container);
        horizontalLine = contentView.findViewById(R.id.v_line_horizontal);
        verticalLine = contentView.findViewById(R.id.v_line_vertical);
        titleView = contentView.findViewById(R.id.tv_title);
        this.contentView = contentView.findViewById(R.id.tv_content);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        buttonContainer = contentView.findViewById(R.id.ll_btn_container);
        if (backgroundDrawable == null) {
            GradientDrawable drawable = createBackgroundDrawable(cornerRadius, backgroundColor);
            drawable.setStroke(0, Color.WHITE);
            backgroundDrawable = drawable;
        }
        container.setBackground(backgroundDrawable);
        // 标题设置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // The casts to LinearLayout.LayoutParams assume these views sit directly inside
        // LinearLayouts in client_layout_dialog_common; any other parent type throws
        // ClassCastException.
        layoutParams.topMargin = titleTopMargin;
        layoutParams.leftMargin = titleLeftMargin;
        layoutParams.rightMargin = titleRightMargin;
        layoutParams.bottomMargin = titleBottomMargin;
        titleView.setLayoutParams(layoutParams);
        // An empty title hides the view with GONE so it takes no space. The margins set above
        // still apply if it is shown later.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
            titleView.setTextSize(titleTextSize);
            titleView.setTextColor(titleTextColor);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // 内容设置
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
        contentLayoutParams.topMargin = contentTopMargin;
        contentLayoutParams.leftMargin = contentLeftMargin;
        contentLayoutParams.rightMargin = contentRightMargin;
        contentLayoutParams.bottomMargin = contentBottomMargin;
        this.contentView.setLayoutParams(contentLayoutParams);
        if (!TextUtils.isEmpty(contentText)) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(contentText);
            this.contentView.setTextSize(contentTextSize);
            this.contentView.setTextColor(contentTextColor);
        } else {
            this.contentView.setVisibility(View.GONE);
        }
        // 取消设置
        if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
        // Without cancelText the label from the layout is kept. Size, colour and click listener
        // are applied either way, and the confirm button below follows the same rule.
        cancelView.setTextSize(cancelTextSize);
        cancelView.setTextColor(cancelTextColor);
        cancelView.setOnClickListener(this);
        // 确定设置
        if (!TextUtils.isEmpty(confirmText)) confirmView.setText(confirmText);
        confirmView.setTextSize(confirmTextSize);
        confirmView.setTextColor(confirmTextColor);
        confirmView.setOnClickListener(this);
        // Each divider and button-row override is applied only when its field is non-zero.
        if (horizontalLineHeight != 0) {
            LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) horizontalLine.getLayoutParams();
            lineLayoutParams.height = horizontalLineHeight;
            horizontalLine.setLayoutParams(lineLayoutParams);
        }
        if (horizontalLineColor != 0) {
            horizontalLine.setBackgroundColor(horizontalLineColor);
        }
        if (verticalLineWidth != 0) {
            LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) verticalLine.getLayoutParams();
            lineLayoutParams.width = verticalLineWidth;
            verticalLine.setLayoutParams(lineLayoutParams);
        }
        if (verticalLineColor != 0) {
            verticalLine.setBackgroundColor(verticalLineColor);
        }
        if (buttonContainerHeight != 0) {
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            buttonParams.height = buttonContainerHeight;
            buttonContainer.setLayoutParams(buttonParams);
        }
        if (buttonsHidden) {
            verticalLine.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
        // 设置是否可取消，及点击背景是否可取消
        setCancelable(cancelable);
        // setCancelable covers back-key cancelling. Outside-touch cancelling has to be set on the
        // Dialog itself, which is skipped when getDialog returns null.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // 设置展示回调
            dialog.setOnShowListener(null);
            // 设置按键回调
            dialog.setOnKeyListener(null);
        }
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is assumed non-null here, unlike in onCreateView.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().getLayoutParams();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // gravity and dialogWidth overwrite the window attributes on every start.
                attributes.gravity = gravity;
                attributes.width = dialogWidth;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Sets only radius and fill colour; onCreateView adds the zero-width stroke.
     */
    private GradientDrawable createBackgroundDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 250 dp at density 2.625 gives
     * 656.25 + 0.5 = 656.75, which becomes 656. It uses system resources, so it works without a
     * Context, even in field initialisers.
     */
    public static int dpToPx(float f) {
        return (int) (f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
