package adsdk;

/**
 * How an audio ad is shown: its icon, the sound-on and muted drawables, and the corner it sits in.
 */
public class AudioAdConfig {

    public enum AudioAdPosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public final int audioIcon;
    public final int soundDrawableRes;
    public final int mutedDrawableRes;
    public final AudioAdPosition position;

    public AudioAdConfig(int audioIcon, int soundDrawableRes, int mutedDrawableRes, AudioAdPosition position) {
        this.audioIcon = audioIcon;
        this.soundDrawableRes = soundDrawableRes;
        this.mutedDrawableRes = mutedDrawableRes;
        this.position = position;
    }

    /**
     * No drawables, top right.
     */
    public static AudioAdConfig getDefault() {
        return new AudioAdConfig(0, 0, 0, AudioAdPosition.TOP_RIGHT);
    }

    public int getAudioIcon() {
        return audioIcon;
    }

    public int getSoundDrawableRes() {
        return soundDrawableRes;
    }

    public int getMutedDrawableRes() {
        return mutedDrawableRes;
    }

    public AudioAdPosition getPosition() {
        return position;
    }
}
