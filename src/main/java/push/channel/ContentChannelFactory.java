/*
 * Builds the notification channel for a local alarm entry. It looks up the entry's content by
 * content id, resolves the content's sound name to a raw app resource URI, and creates a channel
 * whose id reflects the sound and the vibrate flag.
 */
package push.channel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import pushdata.AlarmEntity;

import app.coroutine.ComposeUtils;

import com.minovex.push.local.data.db.NotificationContentEntity;

public class ContentChannelFactory extends BaseChannelFactory<AlarmEntity> {

    @Override
    public ChannelInfo createChannel(
        AlarmEntity entity, Context context, NotificationManagerCompat manager, String channelId, String channelName
    ) {
        NotificationContentEntity contentEntity;
        // With no content map, or no content for this id, a channel with the requested id is
        // created without sound or vibration. That id is returned unchanged, with no "-v" part.
        if (entity.getContentDataMap() == null
            || (contentEntity = entity.getContentDataMap().get(entity.getContentId())) == null) {
            createChannelWithSound(manager, channelId, channelName, null, false);
            return new ChannelInfo(channelId, null);
        } else {
            String sound = contentEntity.getSound();
            Uri uri = null;
            if (!TextUtils.isEmpty(sound)) {
                try {
                    // The extension is cut at the last dot, so "chime.mp3" looks up raw resource
                    // "chime". getIdentifier returns 0 when no such resource exists, which leaves
                    // uri null.
                    int index = sound.lastIndexOf(".");
                    String fileName = index == -1 ? sound : sound.substring(0, index);
                    int id = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
                    uri = id == 0 ? null : Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // The suffix is keyed by the full sound name with its extension, so "chime.mp3" and
            // "chime.ogg" get separate suffixes. A sound with no matching resource uses the plain
            // requested id.
            channelId = ComposeUtils.newBuilderTwo(uri == null ? channelId : getSoundChannelId(channelId, sound), "-v")
                .append(contentEntity.isVibrate() ? "1" : "0")
                .toString();
            createChannelWithSound(manager, channelId, channelName, uri, contentEntity.isVibrate());
            return new ChannelInfo(channelId, uri);
        }
    }

}
