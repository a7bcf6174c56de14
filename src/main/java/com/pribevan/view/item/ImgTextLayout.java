/*
 * A compound item that inflates an image plus either a text label (type 0) or a number badge (any
 * other type), configured from XML attributes in the constructor. The image and text can be laid
 * out side by side or stacked. setChoose swaps between the normal and the chosen image and text
 * colour. The setters return this for chaining. Colour, size and text changes ignore 0 or empty
 * values, and only reach the label when type is 0.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.R;

public class ImgTextLayout extends FrameLayout {
    public RelativeLayout fl_img;
    CircleImageView civ_img;
    TextView rtv_text;
    View fl_point;
    TextView tv_point;

    //type：0--默认，显示文本；1--显示消息数 数量<=0不显示
    int type;

    //图标与文字是横向排列还是纵向排列
    boolean ItemImg_horizontal;

    /* 当前布局的正常状态时的无点击图标和字体颜色*/
    int leftImg;
    /**
     * With 0 here, setChoose(true) leaves the image unchanged, because setImg skips 0.
     */
    int img_choose;
    int textColor_choose;
    int normalColor;

    /* 扩展功能--布局是否居中  */
    boolean ImgTextLayout_TypeCenter;

    public ImgTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // below resolve them.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_img_text_layout, this,true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgTextLayout);
        type = typedArray.getInt(R.styleable.ImgTextLayout_ImgTextLayout_Type,0);
        LinearLayout linearLayout = findViewById(R.id.ll_layout);
        fl_img = findViewById(R.id.fl_img);
        civ_img = findViewById(R.id.civ_img);
        rtv_text = findViewById(R.id.rtv_text);
        tv_point = findViewById(R.id.tv_point);
        fl_point = findViewById(R.id.fl_point);
        ItemImg_horizontal = typedArray.getBoolean(R.styleable.ImgTextLayout_ItemImg_horizontal,true);
        /*此处是扩展功能，该布局是原本横向布局的，想要改成纵向，需要手动改成竖向布局*/
        if(!ItemImg_horizontal){
            // In stacked mode, the image container wraps its content for type 0 and fills the
            // height otherwise.
            fl_img.getLayoutParams().height = type == 0 ? LayoutParams.WRAP_CONTENT:LayoutParams.MATCH_PARENT;
            fl_img.setLayoutParams(fl_img.getLayoutParams());
            rtv_text.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            rtv_text.setLayoutParams(rtv_text.getLayoutParams());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        }

        leftImg = typedArray.getResourceId(R.styleable.ImgTextLayout_ItemImg, 0);
        String text = typedArray.getString(R.styleable.ImgTextLayout_ItemText);
        // A missing size gives 0, which setTextSize treats as unset.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.ImgTextLayout_ItemTextSize , 0);
        // The gap becomes left padding when side by side and top padding when stacked, e.g. 8px
        // side by side gives padding (8,0,0,0).
        float space = typedArray.getDimension(R.styleable.ImgTextLayout_ItemSpace, 0);
        normalColor = typedArray.getColor(R.styleable.ImgTextLayout_ItemTextColor,getResources().getColor(R.color.xsb_view_itemLayout_subTitle));
        img_choose = typedArray.getResourceId(R.styleable.ImgTextLayout_ItemImg_Choose,0);
        textColor_choose = typedArray.getColor(R.styleable.ImgTextLayout_ItemTextColor_Choose,context.getResources().getColor(R.color.xsb_view_switch_open));
        ImgTextLayout_TypeCenter = typedArray.getBoolean(R.styleable.ImgTextLayout_ImgTextLayout_TypeCenter,true);
        typedArray.recycle();
        // For badge types the label is hidden; whether the badge shows is left to later setText
        // calls.
        if (type == 0) {
            rtv_text.setVisibility(VISIBLE);
            tv_point.setVisibility(GONE);
            fl_point.setVisibility(GONE);
        } else {
            rtv_text.setVisibility(GONE);
        }
        setImg(leftImg);
        if (type == 0)
            setText(text).setTextColor(normalColor).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        if (space > 0 && type == 0)
            rtv_text.setPadding(ItemImg_horizontal?(int) space:0,ItemImg_horizontal?0:(int) space, 0, 0);
        if(normalColor != 0 && type == 0) rtv_text.setTextColor(normalColor);
        // Takes a colour resource id, not a colour int, and only takes effect when the badge
        // background is a GradientDrawable.
        setPointColor(R.color.xsv_view_point_bg_color);
        /*如果是居中的 ，布局背景要居中对齐*/
        if(ImgTextLayout_TypeCenter){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the row's right edge is also
            // anchored to the parent.
            layoutParams.rightToRight = 0;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    public CircleImageView getCiv_img() {
        return civ_img;
    }

    public TextView getRtv_text() {
        return rtv_text;
    }

    public TextView getTv_point() { return tv_point;}

    public int getType() {
        return type;
    }

    public ImgTextLayout setChoose(boolean choose) {
        setImg(choose?img_choose:leftImg);
        return setTextColor(choose?textColor_choose:normalColor);
    }

    public ImgTextLayout setImg(int leftImg) {
        // A 0 id keeps the current image.
        if(leftImg != 0) civ_img.setImageResource(leftImg);
        return this;
    }

    public void setLeftImg(int leftImg) {
        // The normal image is stored only when non-zero, so a later setChoose(false) restores it.
        if(leftImg != 0) this.leftImg = leftImg;
        setImg(leftImg);
    }

    public void setPointColor(int color) {
        if (fl_point != null && (fl_point.getBackground() instanceof GradientDrawable))
            ((GradientDrawable) fl_point.getBackground()).setColor(getResources().getColor(color));
    }

    public ImgTextLayout setText(CharSequence title) {
        // Badge mode: an empty title changes nothing. A title starting with a digit shows the
        // badge, except exactly "0", which hides it. Any other title hides it. E.g. "12" shows 12,
        // "0" hides, "new" hides, and "05" shows 05.
        if (type == 1) {
            if (!TextUtils.isEmpty(title)) {
                if (Character.isDigit(title.charAt(0))) {
                    if (tv_point.getVisibility() == GONE) {
                        fl_point.setVisibility(VISIBLE);
                        tv_point.setVisibility(VISIBLE);
                    }
                    if ("0".contentEquals(title)){
                        fl_point.setVisibility(GONE);
                        tv_point.setVisibility(GONE);
                    } else
                        tv_point.setText(title);
                } else {
                    fl_point.setVisibility(GONE);
                    tv_point.setVisibility(GONE);
                }
            }
        } else {
            // In label mode an empty title is ignored and the previous text stays.
            if (!TextUtils.isEmpty(title)) {
                rtv_text.setText(title);
            }
        }
        return this;
    }

    public ImgTextLayout setTextColor(@ColorInt int colorInt) {
        // A colour int of 0 is treated as unset and ignored.
        if(colorInt != 0 && type == 0) rtv_text.setTextColor(colorInt);
        return this;
    }

    public ImgTextLayout setTextSize(int unit, float size) {
        if(size != 0 && type == 0) rtv_text.setTextSize(unit, size);
        return this;
    }

    public void setType(int type) {
        // Only stores the value; the visibilities set in the constructor are not re-applied, but
        // later setText and setter calls follow the new type.
        this.type = type;
    }

    public ImgTextLayout setTextSize(float size) {
        // TextView.setTextSize(float) interprets the size in sp.
        if(size != 0 && type == 0) rtv_text.setTextSize(size);
        return this;
    }
}
