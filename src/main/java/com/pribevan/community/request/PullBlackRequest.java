package com.pribevan.community.request;

public class PullBlackRequest {
}
