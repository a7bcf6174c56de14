/*
 * Dialog with one button that toggles audio recording. The first click starts a MediaRecorder
 * writing an AAC file in the cache dir. The second click stops it, passes an id and the file path
 * to jsInterface.getVoice, and dismisses the dialog. The id comes from the "id" key of the JSON
 * given to newInstance, or else from the file name. A null recorder means idle, and the button,
 * stop and onDestroyView all check for it.
 */
package com.pribevan.web;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.utils.ToastUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

import java.io.File;

/**
 * 网页录音弹窗：点击开始录音，再次点击结束，把录音文件交给网页（get_voice）
 */
public class AudioDialogFragment extends DialogFragment {
    private static final String KEY_JSON = "json";
    private NewsJavaScriptObjectInterface jsInterface;
    private MediaRecorder recorder;
    private File file;

    public static AudioDialogFragment newInstance(String json) {
        AudioDialogFragment fragment = new AudioDialogFragment();
        Bundle bundle = new Bundle();
        // The JSON is stored in the arguments so it survives fragment recreation; jsInterface is
        // only a field and has to be set again.
        bundle.putString(KEY_JSON, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AudioDialogFragment setJsInterface(NewsJavaScriptObjectInterface jsInterface) {
        this.jsInterface = jsInterface;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText("开始录音");
        button.setOnClickListener(v -> {
            if (recorder == null) {
                start();
                button.setText("结束录音");
            } else {
                stop();
                dismiss();
            }
        });
        return button;
    }

    private void start() {
        file = new File(requireContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any setup failure releases the recorder and sets it back to null, so the next click
            // tries start again.
            recorder.release();
            recorder = null;
            ToastUtils.show(getContext(), "录音失败");
        }
    }

    private void stop() {
        try {
            // stop throws when no valid audio was captured, for example right after start; the
            // file is then dropped and nothing is sent.
            recorder.stop();
        } catch (Exception e) {
            file = null;
        }
        recorder.release();
        recorder = null;
        if (jsInterface != null && file != null) {
            JSONObject json = null;
            try {
                json = JSON.parseObject(getArguments().getString(KEY_JSON));
            } catch (Exception e) {
            }
            // A missing or unparsable JSON, or one without an id, falls back to the file name,
            // e.g. voice_<millis>.aac.
            String id = json != null && json.containsKey("id") ? json.getString("id") : file.getName();
            jsInterface.getVoice(id, file.getAbsolutePath());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the recorder if the dialog closes while still recording; no file is sent in
        // that case.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroyView();
    }
}
