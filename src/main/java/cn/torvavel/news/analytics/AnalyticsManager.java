/*
 * Holds one static, mutable configuration. Its enabled flag is fixed at construction, while the
 * account id can be set later; nothing here synchronizes access to it.
 */
package cn.torvavel.news.analytics;

/**
 * 统计SDK配置：gsConfig为空时统计关闭
 */
public class AnalyticsManager {
    public static GSConfig gsConfig;

    public static class GSConfig {
        boolean enabled;
        String accountId;

        public GSConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}
