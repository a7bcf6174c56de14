/*
 * Holds one comment, plus a second set of parent_ fields for a parent comment. Equality and hash
 * code use only id, so two beans with the same id count as the same comment in sets, maps and list
 * lookups, even if their other fields differ.
 */
package com.pribevan.xsb_news_common.bean;

public class NewsCommentBean {
    public String id;
    public String url;//评论地址
    public String title;
    public String channel_article_id;
    public String channel_id;
    public String channel_name;
    public String mlf_id;
    public String content;
    public String remark;//我的评论里的动态说明
    public String region;
    public String sort_number;
    public long created_at;
    public String account_id;
    public String nick_name;
    public String portrait_url;
    public String video_url;
    public int status;
    /**
     * Defaults to -1 until it is set, which keeps "not set" apart from zero likes.
     */
    public long like_count=-1;//点赞数
    public boolean liked;//是否点过赞
    public boolean own;//如果该评论为自己的评论,则为true;
    public int account_type;
    public int top_status;

    public boolean isLastOne;

    public String parent_id;
    public String parent_nick_name;
    public String parent_portrait_url;
    public String parent_account_id;
    public String parent_content;
    public long parent_created_at;
    public long parent_like_count;
    public int parent_status;
    public boolean parent_liked;
    public int parent_account_type;
    public boolean parent_own;//是否是自己


    public String read_count_general;
    public String like_count_general;
    public String comment_count_general;
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }if (o == null || getClass() != o.getClass()){
            return false;
        }
        NewsCommentBean that = (NewsCommentBean) o;
        return !(id != null ? !id.equals(that.id) : that.id != null);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every bean with a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }


}
