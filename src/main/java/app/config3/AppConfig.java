/*
 * Process-wide holder of debug and test settings, reached through get, which lazily creates one
 * shared instance. Its methods only ever set the boolean modes to true. The two test-config checks
 * depend on whether the matching name string is set.
 */
package app.config3;

import android.text.TextUtils;

public final class AppConfig {

    public String testAdConfigName;
    public String testAlgorithmAdConfigName;

    public boolean algorithmTestMode;
    public boolean forceAlgorithmFlowDomain;
    public boolean devMode;

    public int debugRam;
    public String learningsId;

    /**
     * The JVM initializes this nested class on its first access from get, so the instance is built
     * once, lazily, and without explicit locking.
     */
    public static final class InstanceHolder{
        public static final AppConfig instance;

        static {
            AppConfig config = new AppConfig();
            // Starts debugRam at -1 instead of Java's default 0, while the other fields keep their
            // defaults of false and null.
            config.debugRam = -1;
            instance = config;
        }
    }

    public static AppConfig get(){
        return InstanceHolder.instance;
    }

    public void forceAlgorithmFlowDomain() {
        this.forceAlgorithmFlowDomain = true;
    }

    public int getDebugRam() {
        return debugRam;
    }

    public String getLearningsId() {
        return learningsId;
    }

    public String getTestAdConfigName() {
        return testAdConfigName;
    }

    public String getTestAlgorithmAdConfigName() {
        return testAlgorithmAdConfigName;
    }

    public boolean isAlgorithmTestMode() {
        return algorithmTestMode;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public boolean isForceAlgorithmFlowDomain() {
        return forceAlgorithmFlowDomain;
    }

    public boolean isTestAdConfig() {
        // True only for a non-null, non-empty name: null and "" both give false, while a single
        // space gives true.
        return !TextUtils.isEmpty(getTestAdConfigName());
    }

    public boolean isTestAlgorithmAdConfig() {
        return !TextUtils.isEmpty(getTestAlgorithmAdConfigName());
    }

    public void openAlgorithmTestMode() {
        this.algorithmTestMode = true;

    }

    public void openDevMode() {
        this.devMode = true;
    }

    public void setDebugRam(int debugRam) {
        this.debugRam = debugRam;
    }

    public void setLearningsId(String learningsId) {
        this.learningsId = learningsId;
    }

    public void setTestAdConfigName(String testAdConfigName) {
        this.testAdConfigName = testAdConfigName;
    }

    public void setTestAlgorithmAdConfigName(String testAlgorithmAdConfigName) {
        this.testAlgorithmAdConfigName = testAlgorithmAdConfigName;
    }
}
