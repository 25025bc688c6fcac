/*
 * Stand-in for the game's server (see GameServer), the push token server (see PushServer), the
 * user tag server (see UserTagServer), the A/B test server (see AbTestServer), the analytics event
 * server (see EventServer), the GRT config server (see GrtConfigServer) and the ad SDK's config
 * server (see AdConfigServer):
 * starts them with the program, the way a library's start-up provider runs before the
 * application's onCreate.
 */
package standin.gameserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class GameServerProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        GameServer.start();
        standin.pushserver.PushServer.start();
        standin.usertagserver.UserTagServer.start();
        standin.abtestserver.AbTestServer.start();
        standin.eventserver.EventServer.start();
        standin.grtserver.GrtConfigServer.start();
        standin.adconfigserver.AdConfigServer.start();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
