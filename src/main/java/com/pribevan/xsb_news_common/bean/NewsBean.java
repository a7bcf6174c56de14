/*
 * Holds a single news list entry, including nested lists of child entries, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor read and write
 * every field in the same fixed order, so adding, removing or reordering a field must be done
 * identically in both. The IPlayerBean getters expose id, title, channel, audio address, a detail
 * router URL and a cover image to the audio player. The getRouterUrl and urlByIndex getters read
 * app-wide resources through XSBCoreApplication.getInstance(). The static getHeightWidthProportion
 * turns width and height strings into a rounded aspect ratio.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.torvavel.news.listen.IPlayerBean;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;

import java.util.List;

/**
 * Parcelable and IPlayerBean are the only two contracts implemented here. Every field is public
 * and mutable, so callers read and set them directly.
 */
public class NewsBean implements Parcelable, IPlayerBean {
    public String display;
    public String banner_icon;
    public int banner_type;
    public String banner_url;
    public String title;
    public List<NewsBean> banner_list;
    /**
     * Both camelCase and snake_case width/height pairs exist, and each one is parcelled
     * separately.
     */
    public String customImgWidth, customImgHeight;
    public String custom_img_width;
    public String custom_img_height;
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsMoreLocalNumberBean> local_number_classifications;
    public String share_url;
    public long video_duration;
    public long video_size;
    public String video_url;
    public String id;
    public String mlf_id;
    public String list_title;
    public List<String> list_pics;
    public String list_tag;
    public int list_type;
    public int doc_type;
    public String url;//url地址，
    public int fixed_number;
    public String original_id;
    public String src_metadata_id;
    public boolean like_enabled;//是否允许点赞
    public int comment_level;
    public String channel_id;
    public String channel_name;
    public String channel_code;
    public String category_code;
    public String channel_url;
    public String source_channel_id;
    public String doc_title;
    public String summary;
    public String web_link;
    public String sort_number;
    public long published_at;//发布时间
    public String tenant_id;
    /**
     * These counts start at -1, not 0, for beans made with the public constructors, which keeps
     * "not set" apart from a real zero. The Parcel constructor overwrites them with whatever was
     * written.
     */
    public long read_count = -1;//阅读量，
    public long comment_count = -1;//评论量，
    public long like_count = -1;//点赞量
    public long activity_start;
    public long activity_end;
    public int activity_status = -1;
    public int live_status = -1;
    public String live_reminder_set;
    public int show_type;
    public String subtitle;
    public String remark;
    public String icon_url;
    public int related_count;//往期
    public List<NewsBean> column_news_list;
    public int custom_style;
    public List<CommunityVideoBean> video_news_list;
    public String read_count_general;
    public String like_count_general;
    public String comment_count_general;
    public String activity_register_count;
    public String place_number_name;
    public String live_notice;
    public int mark_read;
    public boolean followed;
    public int video_pos;
    public List<NewsLocalNumberBean> recommend_list;
    public List<NewsLocalNumberBean> localNumberChildren;
    public int live_show_type = -1;
    public boolean vr;//是否显示vr模式的图标
    public boolean cycle_carousel;//是否循环轮播
    public String audio_url;//音频地址
    /**
     * This is written and read as a plain int like the other fields, so a bean keeps its playing
     * status after a Parcel round trip.
     */
    public int voicePlayingStatus;//音频播放状态
    public boolean isUseSelfChannelId;
    public int banner_style;//轮播图样式
    public int custom_show_num = -1;
    public String play_count_general;
    public int custom_title_position;

    public boolean isNewLocalNumber;

    public String currentLocalNumTabChoose;
    public List<NewsBeanLabelBean> label_list;
    public NewsLocalNumberBean place_number;
    public String carousel_img_width, img_width, header_img_width;
    public String carousel_img_height, img_height, header_img_height;

    public String group_name;
    public long group_Id;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A single mismatch shifts every
     * later read and corrupts the rest of the bean.
     */
    protected NewsBean(Parcel in) {
        display = in.readString();
        banner_icon = in.readString();
        banner_type = in.readInt();
        banner_url = in.readString();
        title = in.readString();
        // A list written as null comes back as null rather than as an empty list. Nested NewsBean
        // lists recurse through this same constructor.
        banner_list = in.createTypedArrayList(NewsBean.CREATOR);
        customImgWidth = in.readString();
        customImgHeight = in.readString();
        custom_img_width = in.readString();
        custom_img_height = in.readString();
        channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        local_number_classifications = in.createTypedArrayList(NewsMoreLocalNumberBean.CREATOR);
        share_url = in.readString();
        video_duration = in.readLong();
        video_size = in.readLong();
        video_url = in.readString();
        id = in.readString();
        mlf_id = in.readString();
        list_title = in.readString();
        list_pics = in.createStringArrayList();
        list_tag = in.readString();
        list_type = in.readInt();
        doc_type = in.readInt();
        url = in.readString();
        fixed_number = in.readInt();
        original_id = in.readString();
        src_metadata_id = in.readString();
        // Booleans go through the Parcel as one byte each: 1 or 0 when written, and any non-zero
        // value reads as true.
        like_enabled = in.readByte() != 0;
        comment_level = in.readInt();
        channel_id = in.readString();
        channel_name = in.readString();
        channel_code = in.readString();
        category_code = in.readString();
        channel_url = in.readString();
        source_channel_id = in.readString();
        doc_title = in.readString();
        summary = in.readString();
        web_link = in.readString();
        sort_number = in.readString();
        published_at = in.readLong();
        tenant_id = in.readString();
        read_count = in.readLong();
        comment_count = in.readLong();
        like_count = in.readLong();
        activity_start = in.readLong();
        activity_end = in.readLong();
        activity_status = in.readInt();
        live_status = in.readInt();
        live_reminder_set = in.readString();
        show_type = in.readInt();
        subtitle = in.readString();
        remark = in.readString();
        icon_url = in.readString();
        related_count = in.readInt();
        column_news_list = in.createTypedArrayList(NewsBean.CREATOR);
        custom_style = in.readInt();
        video_news_list = in.createTypedArrayList(CommunityVideoBean.CREATOR);
        read_count_general = in.readString();
        like_count_general = in.readString();
        comment_count_general = in.readString();
        activity_register_count = in.readString();
        place_number_name = in.readString();
        live_notice = in.readString();
        mark_read = in.readInt();
        followed = in.readByte() != 0;
        video_pos = in.readInt();
        recommend_list = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        localNumberChildren = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        live_show_type = in.readInt();
        vr = in.readByte() != 0;
        cycle_carousel = in.readByte() != 0;
        audio_url = in.readString();
        voicePlayingStatus = in.readInt();
        isUseSelfChannelId = in.readByte() != 0;
        banner_style = in.readInt();
        custom_show_num = in.readInt();
        play_count_general = in.readString();
        custom_title_position = in.readInt();
        isNewLocalNumber = in.readByte() != 0;
        currentLocalNumTabChoose = in.readString();
        label_list = in.createTypedArrayList(NewsBeanLabelBean.CREATOR);
        // writeParcelable records the concrete class, so this read needs a class loader that can
        // find it, and a null place_number comes back as null.
        place_number = in.readParcelable(NewsLocalNumberBean.class.getClassLoader());
        carousel_img_width = in.readString();
        img_width = in.readString();
        header_img_width = in.readString();
        carousel_img_height = in.readString();
        img_height = in.readString();
        header_img_height = in.readString();
        group_name = in.readString();
        group_Id = in.readLong();
    }


    /**
     * Leaves every field at its declared default, including the -1 counts and statuses.
     */
    public NewsBean() {
    }


    /**
     * Sets only the list type and title; all other fields keep their defaults.
     */
    public NewsBean(int list_type, String list_title) {
        this.list_type = list_type;
        this.list_title = list_title;
    }

    @Override
    public String getList_title() {
        return list_title;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAudio_url() {
        return audio_url;
    }

    @Override
    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public String getRouterUrl() {
        // For example, with id "42" and a null channel_id, the result is the string resource
        // followed by "?id=42&from_channel=". A null value becomes an empty parameter instead of
        // the text "null".
        String reference = XSBCoreApplication.getInstance().getResources().getString(R.string.NewsVoiceDetailActivity);
        return reference + "?id=" + (id == null ? "" : id) + "&from_channel=" + (channel_id == null ? "" : channel_id);
    }

    @Override
    public String urlByIndex() {
        // Returns no cover when there are no pictures at all.
        if (list_pics == null || list_pics.size() == 0) {
            return null;
        }
        // If the boolean resource news_voice_use_default is true, the cover is suppressed even
        // when pictures exist, so the player falls back to its own default.
        if (XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.news_voice_use_default)) {
            return null;
        }
        // Only the first picture is used as the cover.
        return list_pics.get(0);
    }


    public String getListTag() {
        return list_tag;
    }

    /**
     * Same first-picture rule as urlByIndex, but without the resource flag, so list views still
     * get an image when the player cover is turned off.
     */
    public String getImagePic() {
        if (list_pics == null || list_pics.size() == 0) {
            return null;
        }
        return list_pics.get(0);
    }

    public String getListTitle() {
        return list_title;
    }



    /**
     * Returns the height divided by the width, rounded to four decimals. For example, "750" and
     * "422" give 422/750 = 0.56266…, times 10000 is 5626.66, which rounds to 5627, so the result
     * is 0.5627.
     */
    public static float getHeightWidthProportion(String img_width, String img_height) {
        try {
            if (!TextUtils.isEmpty(img_width) && !TextUtils.isEmpty(img_height)) {
                float width = Float.parseFloat(img_width);
                float height = Float.parseFloat(img_height);
                return Math.round((height / width) * 10000f) / 10000f;
            }
        } catch (Exception e) {
        }
        // Returns -1 when either string is empty or null, or when parsing throws, so callers can
        // tell that the ratio is unknown.
        return -1f;
    }

    @Override
    public String toString() {
        return "NewsBean{}"+url;
    }



    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor. Keep both in step.
        dest.writeString(display);
        dest.writeString(banner_icon);
        dest.writeInt(banner_type);
        dest.writeString(banner_url);
        dest.writeString(title);
        // writeTypedList writes a null list as a marker, and createTypedArrayList turns it back
        // into null.
        dest.writeTypedList(banner_list);
        dest.writeString(customImgWidth);
        dest.writeString(customImgHeight);
        dest.writeString(custom_img_width);
        dest.writeString(custom_img_height);
        dest.writeTypedList(channel_children);
        dest.writeTypedList(local_number_classifications);
        dest.writeString(share_url);
        dest.writeLong(video_duration);
        dest.writeLong(video_size);
        dest.writeString(video_url);
        dest.writeString(id);
        dest.writeString(mlf_id);
        dest.writeString(list_title);
        // A null picture list round-trips as null, and getImagePic and urlByIndex both handle that
        // case.
        dest.writeStringList(list_pics);
        dest.writeString(list_tag);
        dest.writeInt(list_type);
        dest.writeInt(doc_type);
        dest.writeString(url);
        dest.writeInt(fixed_number);
        dest.writeString(original_id);
        dest.writeString(src_metadata_id);
        dest.writeByte((byte) (like_enabled ? 1 : 0));
        dest.writeInt(comment_level);
        dest.writeString(channel_id);
        dest.writeString(channel_name);
        dest.writeString(channel_code);
        dest.writeString(category_code);
        dest.writeString(channel_url);
        dest.writeString(source_channel_id);
        dest.writeString(doc_title);
        dest.writeString(summary);
        dest.writeString(web_link);
        dest.writeString(sort_number);
        dest.writeLong(published_at);
        dest.writeString(tenant_id);
        dest.writeLong(read_count);
        dest.writeLong(comment_count);
        dest.writeLong(like_count);
        dest.writeLong(activity_start);
        dest.writeLong(activity_end);
        dest.writeInt(activity_status);
        dest.writeInt(live_status);
        dest.writeString(live_reminder_set);
        dest.writeInt(show_type);
        dest.writeString(subtitle);
        dest.writeString(remark);
        dest.writeString(icon_url);
        dest.writeInt(related_count);
        dest.writeTypedList(column_news_list);
        dest.writeInt(custom_style);
        dest.writeTypedList(video_news_list);
        dest.writeString(read_count_general);
        dest.writeString(like_count_general);
        dest.writeString(comment_count_general);
        dest.writeString(activity_register_count);
        dest.writeString(place_number_name);
        dest.writeString(live_notice);
        dest.writeInt(mark_read);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeInt(video_pos);
        dest.writeTypedList(recommend_list);
        dest.writeTypedList(localNumberChildren);
        dest.writeInt(live_show_type);
        dest.writeByte((byte) (vr ? 1 : 0));
        dest.writeByte((byte) (cycle_carousel ? 1 : 0));
        dest.writeString(audio_url);
        dest.writeInt(voicePlayingStatus);
        dest.writeByte((byte) (isUseSelfChannelId ? 1 : 0));
        dest.writeInt(banner_style);
        dest.writeInt(custom_show_num);
        dest.writeString(play_count_general);
        dest.writeInt(custom_title_position);
        dest.writeByte((byte) (isNewLocalNumber ? 1 : 0));
        dest.writeString(currentLocalNumTabChoose);
        dest.writeTypedList(label_list);
        // flags is passed through so the nested bean sees the same write flags as this one.
        dest.writeParcelable(place_number, flags);
        dest.writeString(carousel_img_width);
        dest.writeString(img_width);
        dest.writeString(header_img_width);
        dest.writeString(carousel_img_height);
        dest.writeString(img_height);
        dest.writeString(header_img_height);
        dest.writeString(group_name);
        dest.writeLong(group_Id);
    }


    /**
     * Android requires a public static CREATOR to rebuild beans from a Parcel, for example when
     * they travel in an Intent or Bundle, or inside the typed lists above.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields back in write order.
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            // Used when an array of beans is unparcelled; the slots are filled afterwards.
            return new NewsBean[size];
        }
    };


}
