/*
 * Carries the single playback address returned for an audio or video topic.
 */
package com.torsadex.familyeducation.bean;

/**
 * 音视频话题的播放地址
 */
public class VideoPathBean {
    public String url;
}
