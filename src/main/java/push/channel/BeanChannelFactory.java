/*
 * Builds the notification channel for an online push bean. It derives a file name from the bean's
 * sound URL and downloads the sound into app storage when the file is missing and privacy is
 * agreed. It then exposes the file through a FileProvider URI and creates a channel whose id
 * reflects the sound and the vibrate setting.
 */
package push.channel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import app.coroutine.ComposeUtils;

import app.sound.SoundDownloader;

import app.util4.PrivacyManager;

import com.minovex.push.data.NotificationBean;

import java.io.File;
import java.net.URL;

public class BeanChannelFactory extends BaseChannelFactory<NotificationBean> {

	/**
	 * Returns the last path segment without its extension: a URL path /a/ding.mp3 gives "ding". A
	 * name whose only dot is at index 0 keeps it, since idx must be above 0. Empty input, or a
	 * malformed URL caught below, yields null.
	 */
	public static String getSoundFileName(String soundUrl) {
		try {
			if (!TextUtils.isEmpty(soundUrl)) {
				URL url = new URL(soundUrl);
				String path = url.getPath();
				int idx = path.lastIndexOf('/');
				String name = path.substring(idx + 1);
				idx = name.lastIndexOf('.');
				if (idx > 0) {
					name = name.substring(0, idx);
				}
				return name;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	@Override
	public ChannelInfo createChannel(
		NotificationBean bean, Context context, NotificationManagerCompat manager, String channelId, String channelName
	) {
		String soundUrl = bean.getSoundUrl();
		String soundFileName = getSoundFileName(soundUrl);
		Uri uri = null;
		if (!TextUtils.isEmpty(soundFileName)) {
			String soundFile = context.getFilesDir() + "/hms/sound/" + soundFileName;
			File soundNotFile = new File(soundFile);
			// The download starts only once privacy is agreed. The second exists check alone
			// decides whether the file is used, so if it is still absent the channel is made
			// without sound.
			if (!soundNotFile.exists()) {
				if (PrivacyManager.isPrivacyAgreed()) {
					SoundDownloader.get().download(soundUrl, soundFile);
				}
			}
			if (soundNotFile.exists()) {
				try {
					// The authority is the package name plus ".pushfileprovider". Any failure
					// here, such as a file outside the provider's configured paths, is printed and
					// leaves uri null.
					uri = FileProvider.getUriForFile(
						context, context.getPackageName() + ".pushfileprovider", soundNotFile
					);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		// With no sound, the requested id is the base; otherwise the sound-specific id from
		// getSoundChannelId is. It is followed by "-v" and then "1" or "0" for the vibrate flag,
		// so channels that differ in sound or vibration get distinct ids.
		channelId = ComposeUtils.newBuilderTwo(uri == null ? channelId : getSoundChannelId(channelId, soundFileName), "-v")
			.append(bean.isVibrate() ? "1" : "0")
			.toString();
		createChannelWithSound(manager, channelId, channelName, uri, bean.isVibrate());
		return new ChannelInfo(channelId, uri);
	}

}
