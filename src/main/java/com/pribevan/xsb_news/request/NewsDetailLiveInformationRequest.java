package com.pribevan.xsb_news.request;

public class NewsDetailLiveInformationRequest {
}
