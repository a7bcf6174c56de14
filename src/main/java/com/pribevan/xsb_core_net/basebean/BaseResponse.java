/*
 * Carries the code and message shared by responses, plus an optional score notice, through public
 * fields that also have getters and setters; score_notify is null unless set.
 */
package com.pribevan.xsb_core_net.basebean;

public class BaseResponse {
    public int code;
    public String message;
    public ScoreNotify score_notify;
    
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
    public ScoreNotify getScore_notify() {
        return score_notify;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setScore_notify(ScoreNotify score_notify) {
        this.score_notify = score_notify;
    }
    
    
    /**
     * Nested holder for the score notice; its int fields stay 0 unless set.
     */
    public static class ScoreNotify {
        /**
         * 任务名称
         */
        public String name;
        /**
         * 积分
         */
        public int integral;
        /**
         * 经验
         */
        public int experience;
        /**
         * 完成次数
         */
        public int frequency;
        
    }
}
