/*
 * Holds one shared Encryptor for the whole process and starts its initialization on a new
 * single-thread executor, passing the application context instead of the caller's context. The
 * volatile flag makes later calls to initializeOnWorkerThread return early.
 */
package auth.login;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;

import encryption.Encryptor;
import encryption.EncryptorApi;

public final class EncryptorProvider {
  @NonNull public static final Encryptor ENCRYPTOR = new Encryptor();

  @NonNull
  public static EncryptorApi getEncryptor() {
    return ENCRYPTOR;
  }

  public static volatile boolean initialized;

  public static void initializeOnWorkerThread(@NonNull Context context) {
    if (initialized) {
      return;
    }
    // The flag is set before the task is queued, so getEncryptor can hand out the encryptor before
    // initialize has finished.
    initialized = true;
    Executors.newSingleThreadExecutor().execute(new InitializeTask(context.getApplicationContext()));
  }

  public static final class InitializeTask implements Runnable {
    @NonNull public final Context context;

    public InitializeTask(@NonNull Context context) {
      this.context = context;
    }

    @Override
    public void run() {
      ENCRYPTOR.initialize(context);
    }
  }
}
