/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it notifies
 * an optional AppLifeListener and then passes the exception to the handler that was the default
 * before it.
 */
package lifecycle;

import androidx.annotation.NonNull;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public volatile static CrashHandler instance;
    public AppLifeListener appCrashListener;
    /**
     * 获取系统默认的UncaughtException处理器
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Field initializers run before this body, so defaultHandler holds the previous default
     * handler rather than this instance; each construction captures whichever handler is current
     * at that moment.
     */
    public CrashHandler() {
        /**
         * 设置该 UncaughtExceptionHandler为默认的未捕获异常处理器
         */
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void setAppCrashListener(AppLifeListener appCrashListener) {
        this.appCrashListener = appCrashListener;
    }

    /**
     * 当UncaughtExceptionHandler对应的线程所有的未捕获的异常都将被传递到
     * UncaughtExceptionHandler的uncaughtException方法中
     *
     * @param t 抛出异常的线程
     * @param e 抛出异常未处理的异常
     */
    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Only an Exception from the listener is caught, and the finally block still forwards the
        // crash to the previous handler so normal crash handling goes on; with no previous
        // handler, nothing more happens here.
        try {
            if(appCrashListener != null){
                appCrashListener.onCrashHappened();
            }
        } catch (final Exception e2) {
            e2.printStackTrace();
        } finally {
            /**
             * 是否将异常交给系统处理
             */
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
