/*
 * Runnable that deletes all cached files through the owner's resource cache manager, read when it
 * runs.
 */
package app.helpcenter;

public final class CacheClearTask implements Runnable {
  public final CollectionUtils owner;

  public CacheClearTask(CollectionUtils collectionVar) {
    this.owner = collectionVar;
  }

  @Override
  public void run() {
    this.owner.resourceCacheManager.deleteAllCachedFiles();
  }
}
