/*
 * Provides one process-wide UtilConfig instance backed by its own file, globalconfig.ini, kept
 * apart from the module's config.ini.
 */
package com.selvotec.android.base.modules.config;

/**
 * 全局配置, 不算做config模块的内容
 */

class TransitionGlobalConfig extends UtilConfig {
    private TransitionGlobalConfig() {

    }

    private static TransitionGlobalConfig mInstance;

    /**
     * Created lazily on first call. The lock and second null check stop two threads that both saw
     * null from each building an instance.
     */
    public static TransitionGlobalConfig getInstance() {
        if (mInstance == null) {
            synchronized (TransitionGlobalConfig.class) {
                if (mInstance == null) {
                    mInstance = new TransitionGlobalConfig();
                }
            }
        }
        return mInstance;
    }

    private static final String GLOBAL = "global";

    @Override
    protected String getConfigName() {
        return "globalconfig.ini";
    }
}
