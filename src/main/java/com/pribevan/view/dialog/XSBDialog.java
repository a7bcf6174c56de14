/*
 * Builds a title/subtitle dialog with up to two text buttons, optionally on a caller-supplied
 * layout or view. The texts, layout id and custom view only sit in fields until the dialog's
 * onCreate runs on first show. There, the content view is chosen, the views are looked up by fixed
 * ids, the texts are bound (a null text hides its view), and the two buttons are wired to onClick,
 * which forwards to the listener. So every setter must be called before show(), and the view
 * getters return null until then.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.pribevan.view.R;

public class XSBDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * A value of 0 means unset: onCreate then uses the default layout unless a custom view is set.
     */
    private int layoutId;
    private View customView;
    private CharSequence titleText;
    private CharSequence subTitleText;
    private CharSequence leftText;
    private CharSequence rightText;
    /**
     * These stay null until onCreate, and remain null when the chosen layout lacks the matching
     * id.
     */
    private TextView titleView;
    private TextView subTitleView;
    private TextView leftView;
    private TextView rightView;
    /**
     * While null, button taps are ignored.
     */
    OnDialogClickListener clickListener;

    public XSBDialog(@NonNull Context context) {
        this(context, R.style.xsb_view_dialog);
    }

    public XSBDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 根据不定参数个数 {@param text} 构造弹窗。数组的使用请认真参考下参数注释。若需要进一步复杂的效果，请使用{@link #XSBDialog(Context)}
     * 构造对象，并自己设置或者直接使用自定义view的{@link #setCustomView(View)}
     * @param text 参考传入参数数组的长度，0，不设置；1设置title；2，设置 title，subTitle；3，设置 title，subTitle,left；4，设置 title，subTitle,left,right
     * @return 已设置的弹窗对象.
     */
    public static XSBDialog create(Context context, String... text) {
        XSBDialog dialog = new XSBDialog(context);
        if (text != null && text.length != 0) {
            // The cases fall through on purpose: with three strings, case 3 sets left to text[2],
            // then the subtitle to text[1] and the title to text[0]. More than four strings reach
            // default and set nothing.
            switch (text.length) {
                case 4:
                    dialog.setRightText(text[3]);
                case 3:
                    dialog.setLeftText(text[2]);
                case 2:
                    dialog.setSubTitleText(text[1]);
                case 1:
                    dialog.setTitleText(text[0]);
                    break;
                case 0:
                default:
                    break;
            }
        }
        return dialog;
    }

    /**
     * A null TextView occurs when a custom layout omits that id; a null text hides the view with
     * GONE.
     */
    private void bindText(TextView textView, CharSequence text) {
        if (textView == null) return;
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public static XSBDialog createAndShow(Context context, String... text) {
        XSBDialog dialog = create(context, text);
        dialog.show();
        return dialog;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public XSBDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public XSBDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public XSBDialog setLeftText(CharSequence leftText) {
        this.leftText = leftText;
        return this;
    }

    public XSBDialog setRightText(CharSequence rightText) {
        this.rightText = rightText;
        return this;
    }

    public XSBDialog setSubTitleText(CharSequence subTitleText) {
        this.subTitleText = subTitleText;
        return this;
    }

    public XSBDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Stretches the window to fill the screen in both directions; showWithFullWidth calls it only
     * after show().
     */
    public void expandWindow() {
        if(getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public XSBDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Nothing here dismisses the dialog, so the listener must do that if needed.
        if(clickListener == null) return;
        int id = v.getId();
        // tv_left reports false and tv_right reports true; taps on other views are ignored.
        if(id == R.id.tv_left) clickListener.onDialogClick(this,false);
        if(id == R.id.tv_right) clickListener.onDialogClick(this,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom view wins over layoutId, and layoutId wins over the default layout.
        if(customView != null) setContentView(customView);
        else if(layoutId != 0) setContentView(layoutId);
        else setContentView(R.layout.xsb_view_dialog_layout);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_subTitle);
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);
        View middleLine = findViewById(R.id.v_middleLine);
        // The texts are read once here; setters called after the dialog was first shown only
        // change the fields.
        bindText(titleView, titleText);
        bindText(subTitleView, subTitleText);
        bindText(leftView, leftText);
        bindText(rightView, rightText);
        // The divider is only shown when both button texts exist.
        if(middleLine != null) middleLine.setVisibility((leftText != null && rightText != null) ? View.VISIBLE : View.GONE);
        if(leftView != null) leftView.setOnClickListener(this);
        if(rightView != null) rightView.setOnClickListener(this);
    }

    /**
     * 根据{@code fullWidth}的值，是否充满屏幕。和{@link #show()}最终结果是一样的，只是多了一步而已。另当dialog默认布局或者没有作宽度修改的情况下，
     * 仅当 {@code fullWidth } == true 时才设置充满屏幕宽度。
     */
    public XSBDialog showWithFullWidth(boolean fullWidth) {
        show();
        if(fullWidth) expandWindow();
        return this;
    }

    public interface OnDialogClickListener{
        void onDialogClick(XSBDialog dialog, boolean left);
    }
}
