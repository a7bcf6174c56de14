/*
 * Lists the files attached to a news item: each row shows the name, the formatted size and an icon
 * chosen from file_type. Tapping a row starts the activity named by
 * R.string.news_NewsPreviewFileActivity, with the Appendix parcelled under APPENDIX_KEY.
 * setFileIcon and isImageExtension are static and need no adapter instance, so they can map a type
 * to an icon for any ImageView.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.Appendix;

/** 新闻详情 新闻附件列表
 */
public class NewsDetailAppendixAdapter extends BaseRecyclerAdapter<Appendix, BaseRecycleViewHolder> {
    /**
     * Bundle key for the tapped Appendix; the receiving screen has to read it back with this same
     * key.
     */
    public static final String APPENDIX_KEY="appendixKey";
    public NewsDetailAppendixAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final Appendix appendix, int position) {
        holder.setText(R.id.rtv_title, appendix.name);
        holder.setText(R.id.rtv_fileMsg, "文件大小：" + Utils.formatFileSize(appendix.size));
        ImageView imageView = holder.getView(R.id.civ_fileImg);
        // The icon depends only on file_type; the mapping is in setFileIcon.
        setFileIcon(imageView,appendix.file_type);
        // The listener is set on ll_appendix rather than the whole item view. appendix is final so
        // that the anonymous listener captures this row's item.
        holder.getView(R.id.ll_appendix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putParcelable needs Appendix to be Parcelable, and the whole object is put into
                // the Bundle.
                bundle.putParcelable(APPENDIX_KEY,appendix);
                JumpUtils.activityJump(v.getContext(), R.string.news_NewsPreviewFileActivity,bundle);
            }
        });
    }

    /**
     * Checks file_type against groups of extensions in a fixed order, sets the first matching icon
     * and returns at once. For example, "DOCX" hits the word group because that comparison ignores
     * case. A null type never throws, because each call is made on the literal, so null falls
     * through every check to the unknown icon.
     */
    public static void setFileIcon(ImageView imageView,String file_type) {
        if("doc".equalsIgnoreCase(file_type) ||
                "docx".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_word_icon);
            return;
        }
        if( "xsl".equalsIgnoreCase(file_type) ||
                "xls".equalsIgnoreCase(file_type) ||
                "xlsx".equalsIgnoreCase(file_type) ||
                "xsn".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_excel_icon);
            return;
        }
        if( "ppt".equalsIgnoreCase(file_type) ||
                "pptx".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_ppt_icon);
            return;
        }
        if( "pdf".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_pdf_icon);
            return;
        }
        if("txt".equalsIgnoreCase(file_type) ) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_txt_icon);
            return;
        }
        if("zip".equalsIgnoreCase(file_type) ||"rar".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_zip_icon);
            return;
        }
        // Image types go through isImageExtension, so a change to that list also changes which
        // files get the picture icon here.
        if(isImageExtension(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_pic_icon);
            return;
        }
        if("mp3".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_audio_icon);
            return;
        }
        if("mp4".equalsIgnoreCase(file_type) || "flv".equals(file_type) || "3gp".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_video_icon);
            return;
        }
        if("shtm".equalsIgnoreCase(file_type) || "shtml".equalsIgnoreCase(file_type) ||
                "html".equalsIgnoreCase(file_type) || "htm".equalsIgnoreCase(file_type) ||
                "js".equalsIgnoreCase(file_type) ||"css".equalsIgnoreCase(file_type) ||"xml".equalsIgnoreCase(file_type)) {
            imageView.setImageResource(R.mipmap.newsdetailspage_accessory_html_icon);
            return;
        }

        // Reached only when no group above matched, including when file_type is null.
        imageView.setImageResource(R.mipmap.newsdetailspage_accessory_unknown_icon);
    }

    /** 判断文件类型是否是图片类型
     * */
    public static boolean isImageExtension(String extension) {
        // Returns true when extension is one of the listed image extensions. null yields false
        // because each comparison is called on the literal.
        return "webp".equalsIgnoreCase(extension) ||
                "jpg".equalsIgnoreCase(extension) ||
                "jpeg".equalsIgnoreCase(extension) ||
                "jpe".equalsIgnoreCase(extension) ||
                "png".equalsIgnoreCase(extension) ||
                "ico".equals(extension) ||
                "gif".equalsIgnoreCase(extension) ||
                "bmp".equalsIgnoreCase(extension);
    }

}
