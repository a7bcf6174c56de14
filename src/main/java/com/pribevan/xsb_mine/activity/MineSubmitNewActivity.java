/*
 * Builds and sends either a broke-news report or, when the type extra is 2, a feedback message.
 * initView sets the mode and the media grid, and for reports it fetches the tag list under request
 * code 2 for the category picker. The title button validates the text: feedback goes straight to
 * submitSuggest, while a report first uploads the picked images and videos with MediaUploader and
 * then sends their URLs in addMcnRevelation. Both submissions answer under request code 1, which
 * closes the screen on success.
 */
package com.pribevan.xsb_mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MediaGridAdapter;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.utils.MineApiFactory;
import com.pribevan.xsb_mine.utils.MineUtils;
import com.pribevan.xsb_uploader_media.IMediaUploadListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻爆料；type为2时是意见反馈（不选栏目与地点，显示反馈电话）。标题右侧提交。
 * 九宫格：点添加按钮选图片或视频，点已选的预览，长按移除；提交时先上传附件
 */
public class MineSubmitNewActivity extends BaseActivity<IBasePresenter> {
    /**
     * The content limit is checked on submit and counted down in the words-left label.
     */
    private static final int MAX_WORDS = 500;
    /**
     * The grid capacity passed to MediaGridAdapter.
     */
    private static final int MAX_PHOTOS = 9;
    /**
     * Request code for the media picker, checked in onActivityResult.
     */
    private static final int PICK_MEDIA = 1;

    EditText mEtContent;
    TextView mTvWordsTotal;
    TextView mTvWordsLeft;
    View mContactView;
    EditText mEtContact;
    EditText mEtPhone;
    RecyclerView mRvPhotos;
    View mDeleteBtn;
    RelativeLayout rl_category;
    TextView tv_category;
    TextView et_location;
    CircleImageView tv_arraw;
    View category_divider;
    View ll_feedBackNum;
    TextView rtv_feedBackNum;
    View ll_feedClick;

    boolean isFeedback;
    /**
     * Tags from onTagsSuccess. This stays null until that reply arrives, and chooseCategory does
     * nothing while it is null or empty.
     */
    List<MineBrokeNewsBean.TagBean> tags;
    /**
     * Stays null when no category has been picked, and the report is then sent with a null tag_id.
     */
    MineBrokeNewsBean.TagBean selectedTag;
    MediaGridAdapter mediaAdapter;

    @Override
    public void initView(IBasePresenter presenter) {
        isFeedback = JumpUtils.getInt("type", getIntent()) == 2;
        titleView.setTitle(getString(isFeedback ? R.string.xsb_mine_feedback : R.string.xsb_mine_broke_news_submit));
        titleView.setRightOneText(getString(R.string.xsb_mine_submit));
        mTvWordsTotal.setText("/" + MAX_WORDS);
        // Fills the words-left label once at start; with empty content it reads 500.
        afterTextChanged(mEtContent.getText());
        MineUtils.setVisibility(mDeleteBtn, View.GONE);

        // Each cell is a quarter of the screen width minus 30 dp. For example, on a 1080 px screen
        // at 3x density, 30 dp is 90 px, giving (1080 - 90) / 4 = 247 px.
        int size = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 30)) / 4;
        OnItemClickListener<MediaBean> itemClick = (view, item, position) -> {
            // A null item is the add button. Any other item opens the preview at its grid
            // position.
            if (item == null) pickMedia();
            else MineBrokeNewsPreviewActivity.start(this, appendix(), position);
        };
        mediaAdapter = new MediaGridAdapter(this, R.layout.xsb_mine_item_media_grid, size, MAX_PHOTOS, itemClick, position -> mediaAdapter.removeItem(position));
        mediaAdapter.setData(new ArrayList<>());
        mediaAdapter.reset();
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPhotos.setAdapter(mediaAdapter);

        String feedbackPhone = JumpUtils.getString(MineFragment.feedback_phoneNumKey, getIntent());
        MineUtils.setVisibility(ll_feedBackNum, isFeedback && !TextUtils.isEmpty(feedbackPhone) ? View.VISIBLE : View.GONE);
        rtv_feedBackNum.setText(feedbackPhone);
        MineUtils.setVisibility(rl_category, isFeedback ? View.GONE : View.VISIBLE);
        MineUtils.setVisibility(category_divider, isFeedback ? View.GONE : View.VISIBLE);
        MineUtils.setVisibility(et_location, isFeedback ? View.GONE : View.VISIBLE);
        // Only reports have a category, so the tag request and the picker are set up only in that
        // mode.
        if (!isFeedback) {
            rl_category.setOnClickListener(v -> chooseCategory());
            getHttpData(MineApiFactory.getInstance().getApi().getMcnChannelsTags(), 2);
        }
    }

    public void afterTextChanged(Editable s) {
        int length = s == null ? 0 : s.length();
        // The count never goes below zero; for example, 520 characters shows 0 rather than -20.
        mTvWordsLeft.setText(String.valueOf(Math.max(0, MAX_WORDS - length)));
    }

    /**
     * 反馈电话：拨号
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ll_feedClick) {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rtv_feedBackNum.getText())));
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(isFeedback ? R.string.xsb_mine_feedback_empty : R.string.xsb_mine_broke_news_empty));
            return;
        }
        // The trimmed length is checked, so leading and trailing spaces do not count toward the
        // 500.
        if (content.length() > MAX_WORDS) {
            ToastUtils.show(this, getString(R.string.xsb_mine_words_too_many));
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // Feedback sends no attachments, contact, location or tag, and the phone number may be
        // empty here.
        if (isFeedback) {
            SubmitRequest request = new SubmitRequest();
            request.content = content;
            request.phone = phone;
            request.type = 2;
            getHttpData(MineApiFactory.getInstance().getApi().submitSuggest(request), 1);
            return;
        }
        // A phone number is required only for reports.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.xsb_mine_phone_empty));
            return;
        }
        ReportMcnNewsRequest request = new ReportMcnNewsRequest();
        request.content = content;
        request.contact = mEtContact.getText().toString().trim();
        request.phone = phone;
        request.location = et_location.getText().toString().trim();
        request.tag_id = selectedTag == null ? null : selectedTag.id;
        // 先上传附件，地址随爆料提交
        new MediaUploader().upload(paths(0), paths(1), new IMediaUploadListener() {
            @Override
            public void onSuccess(List<String> imgUrls, List<UploadedVideo> videos) {
                List<String> videoUrls = new ArrayList<>();
                // Only each uploaded video's url is sent. Both lists are joined with commas; for
                // example, two images become "a,b", and no videos give an empty string.
                for (UploadedVideo video : videos) videoUrls.add(video.url);
                request.files = TextUtils.join(",", imgUrls);
                request.videos = TextUtils.join(",", videoUrls);
                // This is sent from the uploader's callback under the same request code 1 as
                // feedback, so both share the success and failure handlers.
                getHttpData(MineApiFactory.getInstance().getApi().addMcnRevelation(request), 1);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // An upload error stops the submission, and the report is not sent.
                ToastUtils.show(MineSubmitNewActivity.this, errmsg);
            }
        }, 0);
    }

    private void pickMedia() {
        // setType allows any type, and EXTRA_MIME_TYPES narrows the choice to images and videos.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"}), PICK_MEDIA);
    }

    /**
     * 选中的图片或视频复制到缓存目录，加在添加按钮前
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored; in those cases data can be null.
        if (requestCode != PICK_MEDIA || resultCode != RESULT_OK) return;
        String type = String.valueOf(getContentResolver().getType(data.getData()));
        boolean video = type.startsWith("video/");
        // The file is named by the current time plus the MIME subtype, so image/jpeg gives
        // <millis>.jpeg. An unknown type becomes the text "null"; it has no slash, so indexOf
        // returns -1 and the whole string becomes the extension, and the file is treated as an
        // image.
        File file = new File(getCacheDir(), System.currentTimeMillis() + "." + type.substring(type.indexOf('/') + 1));
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The picked content is copied into the app's cache so the grid, the preview and the
            // uploader can work from a plain file path.
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            ToastUtils.show(this, e.getMessage());
            return;
        }
        long duration = 0;
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back in milliseconds as text, and a missing value leaves 0.
            duration = ms == null ? 0 : Long.parseLong(ms);
        }
        // The new item is inserted just before the last cell. For example, with two media plus the
        // add button the count is 3, so the new item goes to index 2.
        mediaAdapter.insertItem(mediaAdapter.getItemCount() - 1, new MediaBean(file, video ? MediaBean.Type.Video : MediaBean.Type.Image, duration));
    }

    /**
     * 选中的图片、视频（添加按钮除外），fileType 0图片 1视频
     */
    private List<MineBrokeAppendixMsgBean> appendix() {
        List<MineBrokeAppendixMsgBean> list = new ArrayList<>();
        for (MediaBean media : mediaAdapter.getData()) {
            // Null entries are the add button and are skipped.
            if (media == null) continue;
            MineBrokeAppendixMsgBean bean = new MineBrokeAppendixMsgBean();
            bean.fileType = media.getType() == MediaBean.Type.Video ? 1 : 0;
            bean.filePath = media.getFile().getPath();
            // Videos also get their local path as url, while images keep url null.
            bean.url = bean.fileType == 1 ? bean.filePath : null;
            list.add(bean);
        }
        return list;
    }

    private List<String> paths(int fileType) {
        List<String> paths = new ArrayList<>();
        // The attachment list is rebuilt on each call. paths(0) gives the image files and paths(1)
        // the video files, the order in which MediaUploader.upload takes them.
        for (MineBrokeAppendixMsgBean bean : appendix()) if (bean.fileType == fileType) paths.add(bean.filePath);
        return paths;
    }

    private void chooseCategory() {
        if (MineUtils.isEmpty(tags)) return;
        String[] names = new String[tags.size()];
        // The dialog rows use each tag's secondTagName in list order, so which indexes straight
        // into tags.
        for (int i = 0; i < names.length; i++) names[i] = tags.get(i).secondTagName;
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            selectedTag = tags.get(which);
            tv_category.setText(selectedTag.secondTagName);
        }).show();
    }

    @MvpNetResult(netRequestCode = 2)
    public void onTagsSuccess(TagsAndChannelsResponse response) {
        // Replaces any earlier list; a null response leaves the picker doing nothing.
        tags = response == null ? null : response.tags;
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSubmitSuccess(BaseResponse response) {
        ToastUtils.show(this, getString(R.string.xsb_mine_submit_success));
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSubmitFail(String msg, int code) {
        // The form stays filled, so the user can submit again.
        ToastUtils.show(this, msg);
    }
}
