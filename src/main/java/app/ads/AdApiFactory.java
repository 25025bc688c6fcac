/*
 * Factory contract with one method each for splash, audio, inter, reward, native and banner, each
 * taking a tag and returning an AdController.
 */
package app.ads;

public interface AdApiFactory {
    AdController createSplashAdLoadApi(String tag);

    AdController createAudioLoadApi(String tag);

    AdController createInterLoadApi(String tag);

    AdController createRewardLoadApi(String tag);

    AdController createNativeLoadApi(String tag);

    AdController createBannerLoadApi(String tag);

}
